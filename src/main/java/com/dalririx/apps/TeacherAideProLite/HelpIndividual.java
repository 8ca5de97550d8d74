/*
 * Builds a help screen in code from one or two bundled pictures and a text block, chosen by the
 * "helpType" extra on the launching intent. onCreate reads the extras, scales each picture to the
 * display width, and then arranges the views. When the display is taller than it is wide they go
 * in one vertical column; otherwise they go side by side in two half-width columns. All of this
 * sits inside a ScrollView. The options menu handles an exit item by finishing the activity.
 */
package com.dalririx.apps.TeacherAideProLite;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * This is the class that draws the help pages for the various parts of the app.
 * Included is a fork for landscape and portrait layouts
 *
 */
public class HelpIndividual  extends Activity{
	double tabletSpacing;
	int fontSize;
	String helpType;
	boolean titleBar;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        //  get spacing, font size and the requested help type
		Bundle b = getIntent().getExtras();
        // The launching intent must carry extras, because b is dereferenced with no null check.
        tabletSpacing = b.getDouble("tabletSpacing");
        fontSize = b.getInt("fontSize");
        // helpType must be non-null since every branch calls equals on it. Only "attendance",
        // "progressReport", "assignment" and "addStudent" add views, and any other value shows an
        // empty white scroll area.
        helpType = b.getString("helpType");
         //For formatting the pictures and text
        Display display = getWindowManager().getDefaultDisplay();
        // Every image scales from the display width. For example, a width of 480 gives the
        // attendance pictures sizes of 480x400 and 480x240.
        int screenWidth = display.getWidth();
        //Imageviews to hold help pics
        ImageView image1 = new ImageView(this);
        Bitmap image1Bitmap=null;
        ImageView image2 = new ImageView(this);
        Bitmap image2Bitmap=null;
        
        //The help text if necessary
        TextView Text = new TextView(this);
        Text.setTextColor(Color.BLACK);
		// Help text is four units larger than the passed font size, so 14 gives 18.
		Text.setTextSize(fontSize+4);


        //Load and scale the help pics for the requested help type
		if (helpType.equals("attendance")){
        	Drawable image1dr = getResources().getDrawable(R.drawable.startuphelp);
        	// The cast requires each help drawable to be a bitmap resource. image1Bitmap keeps the
        	// unscaled original, so the landscape branch later scales from it rather than from the
        	// portrait copy.
        	image1Bitmap = ((BitmapDrawable) image1dr).getBitmap();
        	Bitmap image1ScaledBitmap = Bitmap.createScaledBitmap(image1Bitmap, screenWidth, screenWidth*5/6, true);
        	image1.setImageBitmap(image1ScaledBitmap);

        	Drawable image2dr = getResources().getDrawable(R.drawable.attendancehelp);
        	image2Bitmap = ((BitmapDrawable) image2dr).getBitmap();
        	Bitmap image2ScaledBitmap = Bitmap.createScaledBitmap(image2Bitmap, screenWidth, screenWidth*3/6, true);
        	image2.setImageBitmap(image2ScaledBitmap);
        	
        	Text.setText(getString(R.string.AttendanceHelpText1));
        }else 
        if (helpType.equals("progressReport")){
        	Drawable image1dr = getResources().getDrawable(R.drawable.progressreporthelp);
        	image1Bitmap = ((BitmapDrawable) image1dr).getBitmap();
        	// Progress report help is one tall picture with no text. For example, a width of 480
        	// gives 480x640.
        	Bitmap image1ScaledBitmap = Bitmap.createScaledBitmap(image1Bitmap, screenWidth, screenWidth*8/6, true);
        	image1.setImageBitmap(image1ScaledBitmap);
        	// The text is cleared but never added to the layout for this type.
        	Text.setText("");
        }
        if (helpType.equals("assignment")){
        	Drawable image1dr = getResources().getDrawable(R.drawable.addassignmenthelp);
        	image1Bitmap = ((BitmapDrawable) image1dr).getBitmap();
        	// Integer division truncates. For example, 480*7/6 gives 560.
        	Bitmap image1ScaledBitmap = Bitmap.createScaledBitmap(image1Bitmap, screenWidth, screenWidth*7/6, true);
        	image1.setImageBitmap(image1ScaledBitmap);
        	Text.setText(getString(R.string.addAssignmentHelpText));
        }
        if (helpType.equals("addStudent")){
        	Drawable image1dr = getResources().getDrawable(R.drawable.addstudent);
        	image1Bitmap = ((BitmapDrawable) image1dr).getBitmap();
        	// Both add-student pictures use the same 8/6 height ratio.
        	Bitmap image1ScaledBitmap = Bitmap.createScaledBitmap(image1Bitmap, screenWidth, screenWidth*8/6, true);
        	image1.setImageBitmap(image1ScaledBitmap);
        	
        	Drawable image2dr = getResources().getDrawable(R.drawable.studentedit);
        	image2Bitmap = ((BitmapDrawable) image2dr).getBitmap();
        	Bitmap image2ScaledBitmap = Bitmap.createScaledBitmap(image2Bitmap, screenWidth, screenWidth*8/6, true);
        	image2.setImageBitmap(image2ScaledBitmap);
        	Text.setText(getString(R.string.AddStudentHelpText));   	
        }
        
        //Put pics and textv in a layout
        ScrollView scroll = new ScrollView(this);
        // llmain is the single direct child handed to the ScrollView in both orientations.
        LinearLayout llmain = new LinearLayout(this);
        llmain.setOrientation(LinearLayout.VERTICAL);
        llmain.setBackgroundColor(Color.WHITE);
        
        // llleft and llright are the half-width columns and are filled only in the landscape
        // branch.
        LinearLayout llleft = new LinearLayout(this);
        llleft.setOrientation(LinearLayout.VERTICAL);
        llleft.setBackgroundColor(Color.WHITE);
        
        LinearLayout llright = new LinearLayout(this);
        llright.setOrientation(LinearLayout.VERTICAL);
        llright.setBackgroundColor(Color.WHITE);
        
        LinearLayout llcombined = new LinearLayout(this);
        llcombined.setOrientation(LinearLayout.HORIZONTAL);
        llcombined.setBackgroundColor(Color.WHITE);
        
        
        //add text and pics, re scale for landscape screens
        
    	//Switch for formatting images if in landscape
        //OR portrait mode
        if (display.getWidth() < display.getHeight()){

            // In portrait the order is picture, text, then the second picture, top to bottom.
            if (helpType.equals("attendance")){
            	llmain.addView(image1);
            	llmain.addView(Text);
            	llmain.addView(image2);
            }else
            if (helpType.equals("progressReport")){
            	llmain.addView(image1);
            }
            if (helpType.equals("assignment")){
            	llmain.addView(image1);
            	llmain.addView(Text); 
            }
            if (helpType.equals("addStudent")){
            	llmain.addView(image1);
            	llmain.addView(Text); 
            	llmain.addView(image2);
            }

            scroll.addView(llmain);
        }
        else{
        	
        	if (helpType.equals("attendance")){
        		// Landscape sizes are the portrait ratios at half width, so aspect ratios are
        		// kept. For example, a width of 800 gives 400x333 (800*5/12 truncates 333.33) and
        		// 400x200.
        		image1Bitmap = Bitmap.createScaledBitmap(image1Bitmap, screenWidth/2, screenWidth*5/12, true);
        		image2Bitmap = Bitmap.createScaledBitmap(image2Bitmap, screenWidth/2, screenWidth*3/12, true);
            	image1.setImageBitmap(image1Bitmap);
            	image2.setImageBitmap(image2Bitmap);
        		// Limiting the text to half the width makes it wrap inside the left column under
        		// the first picture.
        		Text.setWidth(screenWidth/2);
        		llleft.addView(image1);
        		llleft.addView(Text);
        		llright.addView(image2);
        		llcombined.addView(llleft);
        		llcombined.addView(llright);
        		llmain.addView(llcombined);
        	}else
            if (helpType.equals("progressReport")){
        		image1Bitmap = Bitmap.createScaledBitmap(image1Bitmap, screenWidth/2, screenWidth*8/12, true);
            	image1.setImageBitmap(image1Bitmap);
        		llleft.addView(image1);
        		llcombined.addView(llleft);
        		// llright stays empty here, leaving the picture alone in the left half.
        		llcombined.addView(llright);
        		llmain.addView(llcombined);
            }else if (helpType.equals("assignment")){
        		image1Bitmap = Bitmap.createScaledBitmap(image1Bitmap, screenWidth/2, screenWidth*7/12, true);
            	image1.setImageBitmap(image1Bitmap);
        		llleft.addView(image1);
        		// For assignments the text fills the right column beside the picture.
        		llright.addView(Text);
        		llcombined.addView(llleft);
        		llcombined.addView(llright);
        		llmain.addView(llcombined);
            }
        	if (helpType.equals("addStudent")){
        		image1Bitmap = Bitmap.createScaledBitmap(image1Bitmap, screenWidth/2, screenWidth*8/12, true);
        		image2Bitmap = Bitmap.createScaledBitmap(image2Bitmap, screenWidth/2, screenWidth*8/12, true);
            	image1.setImageBitmap(image1Bitmap);
            	image2.setImageBitmap(image2Bitmap); 
        		Text.setWidth(screenWidth/2);
        		llleft.addView(image1);
        		// The add-student text sits above the second picture in the right column.
        		llright.addView(Text);
        		llright.addView(image2);
        		llcombined.addView(llleft);
        		llcombined.addView(llright);
        		llmain.addView(llcombined);
        	}

            scroll.addView(llmain);
        }
		this.setContentView(scroll);
	}
	//Menu Options and their actions
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		//Inflate
		MenuInflater inflater = getMenuInflater();
		// The menu comes from the menu_exit_only resource, whose exit id is handled below.
		inflater.inflate(R.menu.menu_exit_only, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Only the exit item closes the activity. Every selection, exit included, is still passed
		// to the superclass, and its result is returned.
		switch(item.getItemId()) {
			case R.id.exit:
				finish();
				break;
		}
		return(super.onOptionsItemSelected(item));
	}
}
