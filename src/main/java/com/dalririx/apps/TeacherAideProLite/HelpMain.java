/*
 * Builds a help screen in code: a grid of topic buttons and a scrollable area whose content each
 * button replaces. onCreate reads a font size from the launching intent, records the screen size
 * once, and picks a layout: in portrait the button rows sit above the scroll area, otherwise a
 * column of rows sits beside it. Every method the topic buttons call clears the shared llscroll
 * container and fills it with new images, text or buttons, so only the topic clicked last is
 * visible. The attendance and grade book images are scaled from screenWidth to the width the
 * scroll area was given, and video buttons open OpenYouTubePlayerActivity with a ytv URI.
 */
package com.dalririx.apps.TeacherAideProLite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

//Help screen: topic buttons plus a scroll area showing the selected topic


	public class HelpMain extends Activity implements View.OnClickListener{
		
		//to contain screen dimensions, etc.
		int screenWidth;
		/**
		 * Stored at creation, but the orientation tests below query display directly rather than
		 * comparing these fields.
		 */
		int screenHeight;
		 
		//to hold the font size
		int fontSize;	
		
		//Add a scrollview and layout to hold the information
		LinearLayout llscroll;
		/**
		 * Its only child is llscroll, since a ScrollView holds a single direct child; topic
		 * methods swap llscroll's children and never touch the ScrollView's own.
		 */
		ScrollView scroll;
	 
		//Display object for testing screen width:
		Display display;
	 
	/** Called when the activity is first created. */
		@Override
		public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//obtain all info from the calling intent
	    Bundle bundle = getIntent().getExtras();
	    // The launching intent must carry extras, since getExtras returns null without them and
	    // getInt would then throw; a missing "fontSize" key reads as 0. Buttons use this size and
	    // help text uses it plus 4.
	    fontSize = bundle.getInt("fontSize");

		//First, how is the user holding the device?,  Let's find out:
		display = getWindowManager().getDefaultDisplay();
		// Both values are taken once, at creation. Every width below is derived from screenWidth.
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

    // Root passed to setContentView; vertical in both orientations, holding either the rows and
    // scroll area directly or the single horizontal landscape container.
    LinearLayout llmain = new LinearLayout(this);

    llmain.setOrientation(LinearLayout.VERTICAL);

    llmain.setBackgroundColor(0xFFFFFFCC);

    // Only used in the landscape branch, where it puts the button column and the scroll area side
    // by side.
    LinearLayout llLandScapeMain = new LinearLayout(this);
    llLandScapeMain.setOrientation(LinearLayout.HORIZONTAL);
    // Width of the left button panel in landscape, two fifths of the screen. For example, 1280
    // gives 512. With scrollWidth (768), the panel and scroll area fill the width, though integer
    // division can drop a pixel: 1001 gives 400 + 600.
    int buttonPanelWidth = screenWidth * 2 / 5;


    LinearLayout llLandScapeLeft = new LinearLayout(this);
    llLandScapeLeft.setOrientation(LinearLayout.VERTICAL);

	// Fixes the button column at buttonPanelWidth and full height, leaving scrollWidth for the
	// scroll area next to it.
	LayoutParams parCon = new LinearLayout.LayoutParams(buttonPanelWidth, LayoutParams.MATCH_PARENT);
	llLandScapeLeft.setLayoutParams(parCon);

    //rows of buttons:
    LinearLayout llrow1 = new LinearLayout(this);
    llrow1.setOrientation(LinearLayout.HORIZONTAL);

    LinearLayout llrow2 = new LinearLayout(this);
    llrow2.setOrientation(LinearLayout.HORIZONTAL);

    LinearLayout llrow3 = new LinearLayout(this);
    llrow3.setOrientation(LinearLayout.HORIZONTAL);
    
    // The fourth row is filled only in landscape, where the buttons go two per row instead of
    // three.
    LinearLayout llrow4 = new LinearLayout(this);
    llrow4.setOrientation(LinearLayout.HORIZONTAL);
    
    //Width of the scroll area in landscape mode:
    int scrollWidth = screenWidth * 3 / 5;

    //Create scrollview
    scroll = new ScrollView(this);
    // The scrollbar stays drawn instead of fading out after each scroll.
    scroll.setScrollbarFadingEnabled(false);

    llscroll = new LinearLayout(this);
    
    llscroll.setOrientation(LinearLayout.VERTICAL);
    // White behind the help content, set apart from the root's background.
    llscroll.setBackgroundColor(Color.WHITE);
    // button parameters
    
    ViewGroup.LayoutParams param = new LinearLayout.LayoutParams(
    		LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
    
 //Create Buttons
    Button BAttendance = new Button(this);
    BAttendance.setText(getString(R.string.Attendance));
    BAttendance.setTextSize(fontSize);
    // All eight buttons share param: full width, wrapped height, weight 1. With equal weights the
    // buttons in a row split it evenly, so three buttons in a 720-wide row get about 240 each.
    BAttendance.setLayoutParams(param);
    BAttendance.setOnClickListener(new OnClickListener(){
           public void onClick(View v){
        	   // Each button gets its own listener that calls its topic method directly, so clicks
        	   // never reach the activity's onClick.
        	   showAttendance();
           }
       });
    
    Button BGradeBook = new Button(this);
    BGradeBook.setText(getString(R.string.GradeBook));
    BGradeBook.setTextSize(fontSize); 
    BGradeBook.setLayoutParams(param);
    BGradeBook.setOnClickListener(new OnClickListener(){
           public void onClick(View v){
        	   showGradeBook();
           }
       });
    
    Button BImportingNames = new Button(this);
    BImportingNames.setText(getString(R.string.Importing));
    BImportingNames.setTextSize(fontSize); 
    BImportingNames.setLayoutParams(param);
    BImportingNames.setOnClickListener(new OnClickListener(){
           public void onClick(View v){
        	   showImporting();
           }
       });
    
    Button BBackupAndRestore = new Button(this);
    BBackupAndRestore.setText(getString(R.string.Backup));
    BBackupAndRestore.setTextSize(fontSize); 
    BBackupAndRestore.setLayoutParams(param);
    BBackupAndRestore.setOnClickListener(new OnClickListener(){
           public void onClick(View v){
        	   showBackup();
           }
       });
    
    
    Button BMessaging = new Button(this);
    BMessaging.setText(getString(R.string.Messaging));
    BMessaging.setTextSize(fontSize); 
    BMessaging.setLayoutParams(param);
    BMessaging.setOnClickListener(new OnClickListener(){
           public void onClick(View v){
        	   showMessaging();
           }
       });
    
    Button BSettings = new Button(this);
    BSettings.setText(getString(R.string.Settings));
    BSettings.setTextSize(fontSize); 
    BSettings.setLayoutParams(param);
    BSettings.setOnClickListener(new OnClickListener(){
           public void onClick(View v){
        	   showSettings();
           }
       });
    
    
    Button BAdvanced = new Button(this);
    BAdvanced.setText(getString(R.string.FAQ));
    BAdvanced.setTextSize(fontSize); 
    BAdvanced.setLayoutParams(param);
    // Labelled with the FAQ string and wired to showFAQ, not to showAdvanced.
    BAdvanced.setOnClickListener(new OnClickListener(){
           public void onClick(View v){
        	   showFAQ();
           }
       });
    
    Button BVideos = new Button(this);
    BVideos.setText(getString(R.string.Videos));
    BVideos.setTextSize(fontSize); 
    BVideos.setLayoutParams(param);
    BVideos.setOnClickListener(new OnClickListener(){
           public void onClick(View v){
        	   showVideos();
           }
       });
    
     
    //Lay out the buttons depending on orientation
    if( display.getWidth() < display.getHeight() ){	
    	
        // Portrait means strictly taller than wide: rows of three, three and two buttons, with the
        // scroll area below at default width.
        llrow1.addView(BAttendance);
        llrow1.addView(BGradeBook);
        llrow1.addView(BImportingNames); 

        llrow2.addView(BBackupAndRestore);
        llrow2.addView(BMessaging);
        llrow2.addView(BSettings);
        
        llrow3.addView(BAdvanced);
        llrow3.addView(BVideos);
        
        llmain.addView(llrow1);
        llmain.addView(llrow2);
        llmain.addView(llrow3);
        
        // Added after the three rows, so it sits below them and takes the rest of the height.
        scroll.addView( llscroll);
        llmain.addView(scroll);
         
    }else{
    	// Width equal to or above height lands here, square screens included. Content and scroll
    	// view both get scrollWidth, the same 3/5 of screenWidth the topic methods scale images
    	// to.
    	llscroll.setLayoutParams(new LinearLayout.LayoutParams( scrollWidth,LayoutParams.MATCH_PARENT));
    	scroll.setLayoutParams(new LinearLayout.LayoutParams( scrollWidth,LayoutParams.MATCH_PARENT));
    	
        // Four rows of two, since the column is only two fifths of the screen wide.
        llrow1.addView(BAttendance);
        llrow1.addView(BGradeBook);

        llrow2.addView(BImportingNames);
        llrow2.addView(BBackupAndRestore);

        llrow3.addView(BMessaging);
        llrow3.addView(BSettings);
        
        llrow4.addView(BAdvanced);
        llrow4.addView(BVideos);
        
        llLandScapeLeft.addView(llrow1);
        llLandScapeLeft.addView(llrow2);
        llLandScapeLeft.addView(llrow3);
        llLandScapeLeft.addView(llrow4);
        
        // Added first, so the buttons take the left side and the scroll area, added next, the
        // right.
        llLandScapeMain.addView(llLandScapeLeft);
       
        scroll.addView( llscroll);
        llLandScapeMain.addView(scroll);
        
        llmain.addView(llLandScapeMain);
        
    }
       
        // Until a topic button is pressed the scroll area is empty.
        setContentView(llmain);
    
    
}
	@Override
	public void onClick(View view){
		
	}
    


	/**
	 * Shows the startup image, the attendance help text, then the attendance image, top to bottom.
	 * Both bitmaps are decoded and scaled again on every click.
	 */
	public void showAttendance(){
		
	//Programmatically create help message
	ImageView help1 = new ImageView(this);
	ImageView attendanceHelp = new ImageView(this);
	
   // Orientation is checked afresh, while the widths come from screenWidth captured in onCreate.
   if( display.getWidth() < display.getHeight() ){	    
           //Desired width is screenWidth
	    Drawable dr = getResources().getDrawable( R.drawable.startuphelp);
		//Get the bitmap:
		Bitmap help = ((BitmapDrawable)dr).getBitmap();
		//scale it to desired width
		Bitmap scaledHelp = Bitmap.createScaledBitmap(help,
				screenWidth, screenWidth * 5 / 6, true);
		// Height is 5/6 of the width, so 720 wide gives 600 tall. createScaledBitmap stretches to
		// these exact sizes whatever the source's own proportions.
		help1.setImageBitmap(scaledHelp);	
		
		    // The cast below needs a bitmap drawable resource; any other drawable type throws
		    // ClassCastException.
		    Drawable dr1 = getResources().getDrawable( R.drawable.attendancehelp);
		//Get the bitmap:
		    Bitmap helpa = ((BitmapDrawable)dr1).getBitmap();
		//scale it to desired width
		    Bitmap scaledHelpa = Bitmap.createScaledBitmap(helpa,
				screenWidth, screenWidth * 3 / 6, true);
			// Half the width: 720 wide gives 360 tall.
			attendanceHelp.setImageBitmap(scaledHelpa);
 
   }else{
   	//horizontal layout selected
   	//Desired width is 3/5 of screenWidth
   	int newWidth = screenWidth * 3 / 5;
   	
   	// newWidth equals scrollWidth from onCreate: 1280 gives 768, so this image becomes 768 by 640
   	// and the attendance image 768 by 384.
   	Drawable dr = getResources().getDrawable( R.drawable.startuphelp);
	//Get the bitmap:
	Bitmap help = ((BitmapDrawable)dr).getBitmap();
	//scale it to desired width
	Bitmap scaledHelp = Bitmap.createScaledBitmap(help,
			newWidth, newWidth * 5 / 6, true);
	help1.setImageBitmap(scaledHelp);	
	
	    Drawable dr1 = getResources().getDrawable( R.drawable.attendancehelp);
	//Get the bitmap:
		Bitmap helpa = ((BitmapDrawable)dr1).getBitmap();
	//scale it to desired width
		Bitmap scaledHelpa = Bitmap.createScaledBitmap(helpa,
			newWidth, newWidth * 3 / 6, true);
		attendanceHelp.setImageBitmap(scaledHelpa);
   }

	TextView Text = new TextView(this);
	Text.setText(getString(R.string.AttendanceHelpText1));
	Text.setTextColor(Color.BLACK);
	// Help text is fontSize plus 4, in the default scaled-pixel unit of setTextSize.
	Text.setTextSize(fontSize + 4);
	Text.setBackgroundColor(Color.WHITE);
	
	// Clearing first makes each click replace the current topic; without it topics would stack up
	// in the scroll area.
	llscroll.removeAllViews();
	llscroll.addView(help1);
	llscroll.addView(Text);
	llscroll.addView(attendanceHelp);
	
	return;
	
	}
	
	/**
	 * Shows the grade book image, the assignment image, then the grade help text.
	 */
	public void showGradeBook(){
		
	//Programmatically create help message
	ImageView help1 = new ImageView(this);
	ImageView AddAssignment = new ImageView(this);
	TextView Text = new TextView(this);
	
   if( display.getWidth() < display.getHeight() ){	    
           //Desired width is screenWidth
	    Drawable dr = getResources().getDrawable( R.drawable.gradeshelp);
		//Get the bitmap:
		Bitmap help = ((BitmapDrawable)dr).getBitmap();
		//scale it to desired width
		Bitmap scaledHelp = Bitmap.createScaledBitmap(help,
				screenWidth, screenWidth * 4 / 6, true);
		// Height is 4/6 of the width, so 720 wide gives 480.
		help1.setImageBitmap(scaledHelp);	
		
		
		// Not scaled: shown at the drawable's own size in both orientations.
		AddAssignment.setImageResource(R.drawable.add_assignment_tablet);
		
		Text.setText(getString(R.string.GradesHelpText1));
		Text.setTextColor(Color.BLACK);
		Text.setTextSize(fontSize + 4);
		Text.setBackgroundColor(Color.WHITE); 	
   }else{
   	//horizontal layout selected
   	//Desired width is 3/5 of screenWidth
   	int newWidth = screenWidth * 3 / 5;
   	
   	Drawable dr = getResources().getDrawable( R.drawable.gradeshelp);
	//Get the bitmap:
	Bitmap help = ((BitmapDrawable)dr).getBitmap();
	//scale it to desired width
	Bitmap scaledHelp = Bitmap.createScaledBitmap(help,
			newWidth, newWidth * 4 / 6, true);
	// 4/6 again: a 768 newWidth gives 512.
	help1.setImageBitmap(scaledHelp);	
	
	AddAssignment.setImageResource(R.drawable.add_assignment_tablet);
	
	Text.setText(getString(R.string.GradesHelpText1));
	Text.setTextColor(Color.BLACK);
	Text.setTextSize(fontSize + 4);
   }
	
	// The image order here differs from the attendance topic: both images come before the text.
	llscroll.removeAllViews();
	llscroll.addView(help1);
	llscroll.addView(AddAssignment);
	llscroll.addView(Text);
	
	return;
	}
	
	/**
	 * Shows the import help text followed by a button that opens the detailed instructions outside
	 * this screen.
	 */
	public void showImporting(){
	
	TextView Text = new TextView(this);
	
	Text.setText(getString(R.string.ImportHelpText1));
	Text.setTextColor(Color.BLACK);
	Text.setTextSize(fontSize + 4);
	Text.setBackgroundColor(Color.WHITE);
	
	Button BImport = new Button(this);
	BImport.setText("Detailed Import Instructions");
	BImport.setTextSize(fontSize); 
	BImport.setOnClickListener(new OnClickListener(){
          public void onClick(View v){
          	// The address comes from a string resource and goes to any app that handles
          	// ACTION_VIEW; startActivity throws ActivityNotFoundException if none can.
          	Uri uri6 = Uri.parse(getString(R.string.ImportGoogleDoc));
        	startActivity(new Intent(Intent.ACTION_VIEW,uri6));
          }
      });
	
	llscroll.removeAllViews();
	llscroll.addView(Text);
	llscroll.addView(BImport);
	
	return;
	
	}
	
	/**
	 * Puts the image between the two backup texts; the image is shown unscaled.
	 */
	public void showBackup(){
		
	ImageView backupImage = new ImageView(this);
	backupImage.setImageResource(R.drawable.save_csv_tablet);
	TextView Text = new TextView(this);
	TextView Text2 = new TextView(this);
	
	//Create first Text
	Text.setText(getString(R.string.BackupHelpText1));
	Text.setTextColor(Color.BLACK);
	Text.setTextSize(fontSize + 4);
	Text.setBackgroundColor(Color.WHITE);
	
	//Create 2nd Text
	Text2.setText(getString(R.string.BackupHelpText2));
	Text2.setTextColor(Color.BLACK);
	Text2.setTextSize(fontSize + 4);
	Text2.setBackgroundColor(Color.WHITE);
	
	llscroll.removeAllViews();
	llscroll.addView(Text);
	llscroll.addView(backupImage);

	llscroll.addView(Text2);
	
	}
	
	/**
	 * One text view replaces the current topic.
	 */
	public void showMessaging(){
		TextView Text = new TextView(this);
		Text.setText(getString(R.string.MessagingHelpText1));
		Text.setTextColor(Color.BLACK);
		Text.setTextSize(fontSize + 4);
		
		llscroll.removeAllViews();
		llscroll.addView(Text);
		
	}
	
	/**
	 * Only the settings text is placed in llscroll.
	 */
	public void showSettings(){
		
		ImageView photoImage = new ImageView(this);
		photoImage.setImageResource(R.drawable.save_csv_tablet);
		
		ImageView backupImage = new ImageView(this);
		backupImage.setImageResource(R.drawable.save_csv_tablet);
		
		TextView Text = new TextView(this);
		
		Text.setText(getString(R.string.SettingsHelpText1));
		Text.setTextColor(Color.BLACK);
		Text.setTextSize(fontSize + 4);
		Text.setBackgroundColor(Color.WHITE);
		
		llscroll.removeAllViews();
		llscroll.addView(Text);
		
	}
	
	/**
	 * Only shows a short toast; llscroll is left as it was, so the current topic stays visible.
	 */
	public void showAdvanced(){
		
		toastMessage("This feature not available yet.");
	}
	
	/**
	 * Clears the scroll area, then builds ten video buttons laid out two per row in five rows.
	 */
	public void showVideos(){
		
		llscroll.removeAllViews();

		//One row per pair of video buttons:
		LinearLayout row1 = new LinearLayout(this);
		LinearLayout row2 = new LinearLayout(this);
		LinearLayout row3 = new LinearLayout(this);
		LinearLayout row4 = new LinearLayout(this);
		LinearLayout row5 = new LinearLayout(this);
		
		// Same shape as the buttons' parameters in onCreate, so each pair splits its row evenly.
		ViewGroup.LayoutParams param = new LinearLayout.LayoutParams(
	    		LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
		
		Button BVideo1 = new Button(this);
		BVideo1.setText(getString(R.string.VideoBasicFeatures));
		BVideo1.setLayoutParams(param);
		BVideo1.setTextSize(fontSize); 
		// Explicit intent: null action, a ytv URI as the intent data, and
		// OpenYouTubePlayerActivity as the target class, so no other app is chosen.
		BVideo1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Make uri object from the string url
				Intent lVideoIntent = new Intent(null,
				Uri.parse("ytv://aMlZkCwHB2E"),HelpMain.this,  
				OpenYouTubePlayerActivity.class ); startActivity(lVideoIntent);

			}
		});
		
		Button BVideo2 = new Button(this);
		BVideo2.setText(getString(R.string.VideoSettings));
		BVideo2.setLayoutParams(param);
		BVideo2.setTextSize(fontSize); 
		BVideo2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Make uri object from the string url
				Intent lVideoIntent = new Intent(null,
				Uri.parse("ytv://R3nqu8q_dLE"),HelpMain.this,  
				OpenYouTubePlayerActivity.class ); startActivity(lVideoIntent);
			}
		});

		Button BVideo3 = new Button(this);
		BVideo3.setText(getString(R.string.VideoAdvancedGradebook));
		BVideo3.setTextSize(fontSize);
		BVideo3.setLayoutParams(param);
		BVideo3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Make uri object from the string url
				Intent lVideoIntent = new Intent(null,
				Uri.parse("ytv://lRdwdcsn2Ew"),HelpMain.this,  
				OpenYouTubePlayerActivity.class ); startActivity(lVideoIntent);
			}
		});

		Button BVideo4 = new Button(this);
		BVideo4.setText(getString(R.string.VideoBackupImport));
		BVideo4.setLayoutParams(param);
		BVideo4.setTextSize(fontSize); 
		BVideo4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Make uri object from the string url
				Intent lVideoIntent = new Intent(null,
				Uri.parse("ytv://pxvnFvvJybM"),HelpMain.this,  
				OpenYouTubePlayerActivity.class ); startActivity(lVideoIntent);
			}
		});

		Button BVideo5 = new Button(this);
		BVideo5.setText(getString(R.string.VideoAdvancedAttendance));
		BVideo5.setLayoutParams(param);
		BVideo5.setTextSize(fontSize); 
		BVideo5.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Make uri object from the string url
				Intent lVideoIntent = new Intent(null,
				Uri.parse("ytv://DO32AeGITyI"),HelpMain.this,  
				OpenYouTubePlayerActivity.class ); startActivity(lVideoIntent);
			}
		});

		Button BVideo6 = new Button(this);
		BVideo6.setText(getString(R.string.VideoCustomization));
		BVideo6.setLayoutParams(param);
		BVideo6.setTextSize(fontSize); 
		BVideo6.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Make uri object from the string url
				Intent lVideoIntent = new Intent(null,
				Uri.parse("ytv://TkNiF3fdnE4"),HelpMain.this,  
				OpenYouTubePlayerActivity.class ); startActivity(lVideoIntent);
			}
		});

		Button BVideo7 = new Button(this);
		BVideo7.setText(getString(R.string.VideoAutoMessaging));
		BVideo7.setLayoutParams(param);
		BVideo7.setTextSize(fontSize); 
		BVideo7.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Make uri object from the string url
				Intent lVideoIntent = new Intent(null,
				Uri.parse("ytv://wTqQ-Q-CByM"),HelpMain.this,  
				OpenYouTubePlayerActivity.class ); startActivity(lVideoIntent);
			}
		});
		
		Button BVideo8 = new Button(this);
		BVideo8.setText(getString(R.string.VideoAdditionalFeatures1));
		BVideo8.setLayoutParams(param);
		BVideo8.setTextSize(fontSize); 
		BVideo8.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Make uri object from the string url
				Intent lVideoIntent = new Intent(null,
				Uri.parse("ytv://8r-afU-z4BI"),HelpMain.this,  
				OpenYouTubePlayerActivity.class ); startActivity(lVideoIntent);
			}
		});

		Button BVideo9 = new Button(this);
		BVideo9.setText(getString(R.string.VideoGraphFeatures));
		BVideo9.setLayoutParams(param);
		BVideo9.setTextSize(fontSize); 
		BVideo9.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Make uri object from the string url
				Intent lVideoIntent = new Intent(null,
				Uri.parse("ytv://hM0HyZHRWEg"),HelpMain.this,  
				OpenYouTubePlayerActivity.class ); startActivity(lVideoIntent);
			}
		});

		Button BVideo10 = new Button(this);
		BVideo10.setText(getString(R.string.VideoImportingNames));
		BVideo10.setLayoutParams(param);
		BVideo10.setTextSize(fontSize); 
		BVideo10.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Make uri object from the string url
				Intent lVideoIntent = new Intent(null,
				Uri.parse("ytv://aMlZkCwHB2E"),HelpMain.this,  
				OpenYouTubePlayerActivity.class ); startActivity(lVideoIntent);
			}
		});
		
		// Each row holds two consecutive videos, in the order the buttons were built.
		row1.addView(BVideo1);
		row1.addView(BVideo2);
		row2.addView(BVideo3);
		row2.addView(BVideo4);
		row3.addView(BVideo5);
		row3.addView(BVideo6);
		row4.addView(BVideo7);
		row4.addView(BVideo8);
		row5.addView(BVideo9);
		row5.addView(BVideo10);

		// Rows stack vertically because llscroll is vertical; five rows may run past the visible
		// height and scroll.
		llscroll.addView(row1);
		llscroll.addView(row2);
		llscroll.addView(row3);
		llscroll.addView(row4);
		llscroll.addView(row5);
		
		return;
		
		
	}
	
	/**
	 * One text view with the FAQ string replaces the current topic.
	 */
	public void showFAQ(){
		TextView Text = new TextView(this);
		
		Text.setText(getString(R.string.FAQText));
		Text.setTextColor(Color.BLACK);
		Text.setTextSize(fontSize + 4);
		
		llscroll.removeAllViews();
		llscroll.addView(Text);
		
	}
	
	/**
	 * Short-duration toast tied to this activity's context.
	 */
	private void toastMessage(String message){
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
}
