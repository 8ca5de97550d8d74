/*
 * Shows a scrollable grid of student photos with each student's first and last name beneath, for
 * one class period picked by the extras of the launching Intent. onCreate reads each student's
 * comma-separated record from the "UserDB" preferences, sizes every photo cell from the screen
 * width, orientation and tabletSpacing, and lays students out in rows of 3, 5 or 8 columns.
 * Choosing the Email menu item calls snapShot, which saves the scroll view as a JPEG on external
 * storage and hands it to a send Intent. snapShot relies on svmain, which only onCreate builds.
 */
package com.dalririx.apps.TeacherAideProLite;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class studentPhotos extends Activity {
	
	//SharedPreferences Stuff:
	public static final String MYPREFSID2 = "UserDB";
   	/**
   	 * Passed as the mode to getSharedPreferences; 0 is Context.MODE_PRIVATE.
   	 */
   	int actMode2 =0;
   	
   	//set up title bar
	boolean titleBar;
	
    //student variables
    int student_num=99;
    /**
     * Count of students to show, taken from the extras; it must not exceed student_num (99), since
     * every per-student array below is sized to it and indexed by student slot.
     */
    int studentNumber; 
    /**
     * Slot i in these arrays and in the preference key suffix all refer to the same student.
     */
    ImageView[] studentPhoto = new ImageView[student_num];
    String[] studentPhotoId = new String[student_num];
	String[] studentFirstName=new String[student_num];
	String[] studentLastName=new String[student_num];
	TextView[] studentNameText=new TextView[student_num];
   	
	//set up vars to receive from calling activity
    int currentYear;
   	/**
   	 * These period-selection values are zero-based; the preference key adds 1 to each, while the
   	 * photo file name uses semester and period as they are.
   	 */
   	int currentSemester;
    int currentMP;
    int currentPeriod;
    /**
     * Compared for exact equality with 1.5 to choose the denser tablet column counts.
     */
    double tabletSpacing;
    float scale;
    
    //ScrollView
    ScrollView svmain;
    	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //retrieve saved preferences
        SharedPreferences myPrefs = this.getSharedPreferences(MYPREFSID2, actMode2);
        
        //Turn off title bar if android version is < 3.0
        if (Build.VERSION.SDK_INT < 11) requestWindowFeature(Window.FEATURE_NO_TITLE);

        //Go full screen if titleBar boolean is true (Settings)
        titleBar = myPrefs.getBoolean("titleBarStatus", false);
        // Window flags must be set before setContentView at the end of onCreate to take effect.
        if (titleBar) getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
	    //Translate data from previous activity
		Bundle b=getIntent().getExtras();
		// The launching Intent must carry extras, or b is null; a missing int key reads as 0 and a
		// missing double as 0.0.
		studentNumber=b.getInt("studentNumber");
		currentYear=b.getInt("currentYear");
		currentSemester=b.getInt("currentSemester");
		currentMP=b.getInt("currentMP");
		currentPeriod=b.getInt("currentPeriod");
        tabletSpacing = b.getDouble("tabletSpacing");
        scale=b.getFloat("scale");
        
        //photo size:
	    int photoWidth, photoHeight;
	    
	    Display display = getWindowManager().getDefaultDisplay(); 
	    
        // h holds the display width, the base for every photo width below.
        int h=display.getWidth();
        
	    // Width less than height is treated as portrait; the same test is repeated before layout
	    // so the chosen column count matches the photo size. Integer division comes first, so with
	    // a width of 800 and 3 columns, 800/3 = 266 plus 0.5 truncates back to 266, and the height
	    // is (int)(266*0.66+0.5) = 176.
	    if (display.getWidth()<display.getHeight()){
	    	if (tabletSpacing==1.5){
	    		photoWidth=(int) ((h/5)+.5f);
	    		photoHeight=(int) ((photoWidth*.66)+.5);
	    	}else{
	    		photoWidth=(int) ((h/3)+.5f);
	    		photoHeight=(int) ((photoWidth*.66)+.5);
	    	}
	   }else{
		   	if (tabletSpacing==1.5){
		   		photoWidth=(int) ((h/8)+.5f);
		   		photoHeight=(int) ((photoWidth*.66)+.5);
		   	}else{
		   		photoWidth=(int) ((h/5)+.5f);
	            photoHeight=(int) ((photoWidth*.66)+.5);
		   	}
	   }
        
        // Kept as a field so snapShot can capture the same view later.
        svmain=new ScrollView(this);
        
        LinearLayout llmain=new LinearLayout(this);
        llmain.setOrientation(LinearLayout.VERTICAL);
        // An opaque background colour behind all rows.
        llmain.setBackgroundColor(0xFFFFFFCC);
        
        // 34 rows, counting the trailing remainder row, hold all 99 students at 3 columns.
        LinearLayout llPhotoRow[]=new LinearLayout[34];
        // Caption row i holds the names under photo row i; the two are appended to llmain as a
        // pair, so photos and names alternate down the screen.
        LinearLayout llCaptionRow[]=new LinearLayout[34];
        	// Even the densest case needs few rows: 99 students at 5 columns need 19 full rows
        	// plus one remainder row, and at 8 columns 12 plus one.
        	for (int i=0; i<34; i++){
        		llPhotoRow[i]=new LinearLayout(this);
        		llPhotoRow[i].setOrientation(LinearLayout.HORIZONTAL);
        		
        		llCaptionRow[i]= new LinearLayout(this);
        		llCaptionRow[i].setOrientation(LinearLayout.HORIZONTAL);
        		
        	}
    
       	//student photos
    	    	
        LinearLayout llindividual[]= new LinearLayout[100];
        
       	// One fixed-size vertical cell per possible student slot; cell k wraps the photo of
       	// student k, and its layout params bound how large the photo appears.
       	for (int i=0; i<100; i++){
       		llindividual[i]=new LinearLayout(this);
       		llindividual[i].setOrientation(LinearLayout.VERTICAL);
       		llindividual[i].setLayoutParams(new LinearLayout.LayoutParams(photoWidth, photoHeight));
       	}		
    	//get student names and ids 	 	        
		for (int i=0; i<studentNumber; i++){
			// Year, semester, marking period and period each take one decimal place above the
			// two-digit student index, so year 0, semester 1, MP 2, period 3 and student 7 give
			// "student123407".
			String key = "student" + ((currentYear+1)*100000 + (currentSemester+1)*10000 + (currentMP+1)*1000+ (currentPeriod+1)*100 + i);
						
       			// The default record splits into fields " ", "", "", "", "", "0", so a missing
       			// student shows empty names and the template image.
       			String student=myPrefs.getString(key, " ,,,,,0,1,,,,,,,,,,false,"+"Email"+", ,");
       			// split drops trailing empty strings, so a stored record must keep at least six
       			// fields or reading index 5 throws.
       			String[] studentArray = student.split(",");

       	    	
       			// Field 1 is the first name, field 2 the last name, and field 5 the photo id,
       			// where "0" means no photo.
       			studentFirstName[i]=studentArray[1];
       			studentLastName[i]=studentArray[2];
       			studentPhotoId[i]=studentArray[5];
       			studentNameText[i]=new TextView(this);
       				       			
           		studentNameText[i].setTextColor(Color.BLACK);
           		studentNameText[i].setWidth(photoWidth);
           		studentNameText[i].setTextSize(18);
           		// The newline puts first and last name on separate lines inside a caption exactly
           		// one photo wide.
           		studentNameText[i].setText(studentFirstName[i]+"\n"+studentLastName[i]);
           		studentNameText[i].setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);			
 
           		studentPhoto[i]=new ImageView(this);

           		// A nonzero id looks for a saved JPEG; if that file is absent the ImageView is
           		// left without an image rather than falling back to the template.
           		if (!studentPhotoId[i].equals("0")){
           			String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
        			// For semester 1, period 3 and photo id 42 this gives "<external
        			// storage>/TAPro/Photos/1-3-ID42.jpg".
        			String photoLocation = extStorageDirectory + "/TAPro/Photos/"+currentSemester+"-"+currentPeriod+"-ID"+(studentPhotoId[i])+".jpg";
        			File photoFile=new File(photoLocation); 
        			if (photoFile.exists()) {
        				//photo exists, use it:
        				Bitmap preResized = new BitmapDrawable(getResources(), photoLocation).getBitmap();
        				// The file is set at its own resolution; only the cell's fixed layout size
        				// bounds how it is shown.
        				studentPhoto[i].setImageBitmap(preResized);
        			}
        		}else{//apply the new template image
        			// The template is scaled to exactly photoWidth by photoHeight so it fills the
        			// cell.
        			Bitmap tempImage = ((BitmapDrawable) getResources().getDrawable(R.drawable.photo_template_tablet)).getBitmap();
        			Bitmap photo = Bitmap.createScaledBitmap(tempImage, photoWidth, photoHeight, true);
        			studentPhoto[i].setImageBitmap(photo);
        		}
    	        }
	        
        Display getOrient = getWindowManager().getDefaultDisplay(); 
        if (getOrient.getWidth()<getOrient.getHeight()){//this is portrait orientation    	       	    	        	
        		if (tabletSpacing==1.5){
        			// Each full row takes five consecutive students, i*5 through i*5+4: photos go
        			// into their cells, cells into photo row i, names into caption row i, then
        			// both rows onto llmain.
        			for (int i=0; i<studentNumber/5; i++){//intermediate rows
        				llindividual[i*5].addView(studentPhoto[i*5]);
        				llindividual[i*5+1].addView(studentPhoto[i*5+1]);
        				llindividual[i*5+2].addView(studentPhoto[i*5+2]);
        				llindividual[i*5+3].addView(studentPhoto[i*5+3]);
        				llindividual[i*5+4].addView(studentPhoto[i*5+4]);
       				
        				llPhotoRow[i].addView(llindividual[i*5]);
        				llPhotoRow[i].addView(llindividual[i*5+1]);
        				llPhotoRow[i].addView(llindividual[i*5+2]);
        				llPhotoRow[i].addView(llindividual[i*5+3]);
        				llPhotoRow[i].addView(llindividual[i*5+4]);
      			
        				llCaptionRow[i].addView(studentNameText[i*5]);
        				llCaptionRow[i].addView(studentNameText[i*5+1]);
        				llCaptionRow[i].addView(studentNameText[i*5+2]);
        				llCaptionRow[i].addView(studentNameText[i*5+3]);
        				llCaptionRow[i].addView(studentNameText[i*5+4]);
      			
        				llmain.addView(llPhotoRow[i]);
        				llmain.addView(llCaptionRow[i]);
        			}
        			// temp is the number of full rows and so the index of the remainder row; with
        			// 23 students, rows 0 to 3 hold students 0 to 19 and row 4 holds 20 to 22.
        			int temp=studentNumber/5;
        			for (int i=0; i<studentNumber%5; i++){//remaining students
        				llindividual[temp*5+i].addView(studentPhoto[temp*5+i]);
        				llPhotoRow[temp].addView(llindividual[temp*5+i]);
        				llCaptionRow[temp].addView(studentNameText[temp*5+i]);
        				
        			}
        			// These two rows are appended even when no students remain, which then adds
        			// empty rows at the end.
        			llmain.addView(llPhotoRow[temp]);
    				llmain.addView(llCaptionRow[temp]);
    				
        		}else{
        			// Same pattern with three columns, the non-tablet portrait layout.
        			for (int i=0; i<studentNumber/3; i++){//intermediate rows
        				llindividual[i*3].addView(studentPhoto[i*3]);
        				llindividual[i*3+1].addView(studentPhoto[i*3+1]);
        				llindividual[i*3+2].addView(studentPhoto[i*3+2]);
        				        				
        				llPhotoRow[i].addView(llindividual[i*3]);
        				llPhotoRow[i].addView(llindividual[i*3+1]);
        				llPhotoRow[i].addView(llindividual[i*3+2]);
        			
        				llCaptionRow[i].addView(studentNameText[i*3]);
        				llCaptionRow[i].addView(studentNameText[i*3+1]);
        				llCaptionRow[i].addView(studentNameText[i*3+2]);
        			
        				llmain.addView(llPhotoRow[i]);
        				llmain.addView(llCaptionRow[i]);
        			}
        			// With 10 students, rows 0 to 2 hold students 0 to 8 and row 3 holds student
        			// 9.
        			int temp=studentNumber/3;
        			for (int i=0; i<studentNumber%3; i++){//remaining students
        				llindividual[temp*3+i].addView(studentPhoto[temp*3+i]);
        				llPhotoRow[temp].addView(llindividual[temp*3+i]);
        				llCaptionRow[temp].addView(studentNameText[temp*3+i]);
        			}
        			llmain.addView(llPhotoRow[temp]);
    				llmain.addView(llCaptionRow[temp]);
    				
        		}
        	}else{//this is landscape orientation
        		if (tabletSpacing==1.5){
        			// Same pattern with eight columns for the tablet landscape layout, matching
        			// the width/8 photo size.
        			for (int i=0; i<studentNumber/8; i++){//intermediate rows
        				llindividual[i*8].addView(studentPhoto[i*8]);
        				llindividual[i*8+1].addView(studentPhoto[i*8+1]);
        				llindividual[i*8+2].addView(studentPhoto[i*8+2]);
        				llindividual[i*8+3].addView(studentPhoto[i*8+3]);
        				llindividual[i*8+4].addView(studentPhoto[i*8+4]);
        				llindividual[i*8+5].addView(studentPhoto[i*8+5]);
        				llindividual[i*8+6].addView(studentPhoto[i*8+6]);
        				llindividual[i*8+7].addView(studentPhoto[i*8+7]);
       				        				
        				llPhotoRow[i].addView(llindividual[i*8]);
        				llPhotoRow[i].addView(llindividual[i*8+1]);
        				llPhotoRow[i].addView(llindividual[i*8+2]);
        				llPhotoRow[i].addView(llindividual[i*8+3]);
        				llPhotoRow[i].addView(llindividual[i*8+4]);
        				llPhotoRow[i].addView(llindividual[i*8+5]);
        				llPhotoRow[i].addView(llindividual[i*8+6]);
        				llPhotoRow[i].addView(llindividual[i*8+7]);
        			
        				llCaptionRow[i].addView(studentNameText[i*8]);
        				llCaptionRow[i].addView(studentNameText[i*8+1]);
        				llCaptionRow[i].addView(studentNameText[i*8+2]);
        				llCaptionRow[i].addView(studentNameText[i*8+3]);
        				llCaptionRow[i].addView(studentNameText[i*8+4]);
        				llCaptionRow[i].addView(studentNameText[i*8+5]);
        				llCaptionRow[i].addView(studentNameText[i*8+6]);
        				llCaptionRow[i].addView(studentNameText[i*8+7]);
        			
        				llmain.addView(llPhotoRow[i]);
        				llmain.addView(llCaptionRow[i]);
        			}
        			// With 20 students, rows 0 and 1 hold students 0 to 15 and row 2 holds 16 to
        			// 19.
        			int temp=studentNumber/8;
        			for (int i=0; i<studentNumber%8; i++){//remaining students
        				llindividual[temp*8+i].addView(studentPhoto[temp*8+i]);
        				llPhotoRow[temp].addView(llindividual[temp*8+i]);
        				llCaptionRow[temp].addView(studentNameText[temp*8+i]);
        			}
        			llmain.addView(llPhotoRow[temp]);
   				llmain.addView(llCaptionRow[temp]); 				
        		}else{
        			// Non-tablet landscape uses five columns, matching the width/5 photo size
        			// chosen above.
        			for (int i=0; i<studentNumber/5; i++){//intermediate rows
        				llindividual[i*5].addView(studentPhoto[i*5]);
        				llindividual[i*5+1].addView(studentPhoto[i*5+1]);
        				llindividual[i*5+2].addView(studentPhoto[i*5+2]);
        				llindividual[i*5+3].addView(studentPhoto[i*5+3]);
        				llindividual[i*5+4].addView(studentPhoto[i*5+4]);
       				
        				llPhotoRow[i].addView(llindividual[i*5]);
        				llPhotoRow[i].addView(llindividual[i*5+1]);
        				llPhotoRow[i].addView(llindividual[i*5+2]);
        				llPhotoRow[i].addView(llindividual[i*5+3]);
        				llPhotoRow[i].addView(llindividual[i*5+4]);
      			
        				llCaptionRow[i].addView(studentNameText[i*5]);
        				llCaptionRow[i].addView(studentNameText[i*5+1]);
        				llCaptionRow[i].addView(studentNameText[i*5+2]);
        				llCaptionRow[i].addView(studentNameText[i*5+3]);
        				llCaptionRow[i].addView(studentNameText[i*5+4]);
      			
        				llmain.addView(llPhotoRow[i]);
        				llmain.addView(llCaptionRow[i]);
        			}
        			int temp=studentNumber/5;
        			for (int i=0; i<studentNumber%5; i++){//remaining students
        				llindividual[temp*5+i].addView(studentPhoto[temp*5+i]);
        				llPhotoRow[temp].addView(llindividual[temp*5+i]);
        				llCaptionRow[temp].addView(studentNameText[temp*5+i]);
        				
        			}
        			llmain.addView(llPhotoRow[temp]);
    				llmain.addView(llCaptionRow[temp]);
    				
        		}
        	}
	
        // The single vertical layout becomes the only child of the ScrollView, so the whole grid
        // scrolls as one.
        svmain.addView(llmain);//add this to the view
        setContentView(svmain);//show it
        
    }
    	
     	    
       
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    		//Inflate the menu; this adds items to the action bar if it is present.
    		getMenuInflater().inflate(R.menu.menu_student_gallery, menu);
    		// Returning true makes the inflated menu visible.
    		return true;
    }
    
    
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
        
	        // The Email item is the only one this activity handles itself; every selection,
	        // handled or not, still returns the superclass result.
	        case R.id.Email:
	        	snapShot();
	            break;

        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }



	/**
	 * Must run after onCreate, since it reads svmain and currentPeriod set there.
	 */
	public void snapShot() {
		//capture the student photo gallery screen
		svmain.setDrawingCacheEnabled(true);	
		// The cache bitmap covers the view at its current width and height.
		Bitmap bmScreen = svmain.getDrawingCache();
		int h1 = (int) (svmain.getHeight()+.5f);
		int w1 = (int) (svmain.getWidth()+.5f);
		// The target size equals the view's own size.
		Bitmap photo = Bitmap.createScaledBitmap(bmScreen, w1, h1, true);

		//write the bitmap to a file
		OutputStream outStream = null;
		String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
		// A fixed file name, so each snapshot replaces the previous one.
		File file=new File(extStorageDirectory+"/snapshot.jpg");
		 // If writing fails, the trace is printed and nothing is shared.
		 try {
		        outStream = new FileOutputStream(file);
		        // JPEG at quality 90 out of 100.
		        photo.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
		        outStream.flush();
		        outStream.close();
		 } catch (FileNotFoundException e) {
		        e.printStackTrace();
		        Toast.makeText(this, "Snapshot could not be saved", Toast.LENGTH_SHORT).show();
		        return;
		    } catch (IOException e) {
		        e.printStackTrace();
		        Toast.makeText(this, "Snapshot could not be saved", Toast.LENGTH_SHORT).show();
		        return;
		    }
		
		//Auto share the saved image
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
	    // An empty recipient list leaves the address for the user to enter in the sending app.
	    i.putExtra(Intent.EXTRA_EMAIL, new String[] {  });
	    // currentPeriod is zero-based, so 1 is added to show the period number users see.
	    i.putExtra(Intent.EXTRA_SUBJECT, "Student Photo Gallery for Period "+(currentPeriod+1));
	    i.putExtra(Intent.EXTRA_TEXT, "Here is the Student Photo Gallery screen shot for Period "+(currentPeriod+1)+".");
	    Uri uri = Uri.fromFile(file);
	    // The saved file is attached through a file URI pointing at the JPEG written above.
	    i.putExtra(Intent.EXTRA_STREAM, uri);
        i.setType("plain/text");
        // The Intent is started directly with no chooser, so the system resolves which app
        // receives it.
        startActivity(i);
	}

    
}
