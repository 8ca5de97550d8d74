/*
 * Shows one student's record from a class period for editing, and writes it back to the app's
 * shared preferences. onCreate builds a preference key from the current year, semester, marking
 * period, period and the student index passed in the intent. It splits the stored comma record
 * into fields and shows them as buttons whose dialogs edit those fields. Contact-picker results
 * return through onActivityResult to three import methods that overwrite the same fields. saveData
 * joins the fields back into a record and, for a new student, also creates empty attendance and
 * assignment rows; newDeleteStudent removes a student by shifting every later one down a slot.
 */
package com.dalririx.apps.TeacherAideProLite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The fields hold the student being edited and are shared by the dialogs, the contact importers
 * and saveData, so a value changed anywhere is only written out when saveData runs next.
 */
public class editStudent extends Activity {
    String  student,sFirstName,sLastName;
    Button Student,Parent1,Parent2;
    String sPhone,pName,pPhone,sEmail,pEmail,pAltPhone;
    String p2Name,p2Phone,p2Email,p2AltPhone,studentPhotoId;
    /**
     * i is the zero-based slot of this student in the period; it is used to build the preference
     * keys. cameraID numbers the next photo file and is incremented after each one is written.
     */
    int  sNumber,assignments,days,i,currentMP,currentYear;
    /**
     * actMode2 is 0, which is the private mode for getSharedPreferences, so every preference
     * lookup in this class opens the same private store.
     */
    int  currentPeriod,currentSemester,actMode2=0,cameraID;

    /**
     * advisor holds the ten advisor names read from AdvN0 to AdvN9; setAdvisor offers exactly
     * these ten entries.
     */
    String  advisor[]=new String[10],sAdvisor,bathroomPassNumber,studentId;
    int studentNumber,fontSize,totalStudents;
    boolean studentFirst = false,titleBar,droppedStatus;
    float scale;
    /**
     * language2 mirrors the alternate-language checkbox (view id 11); saveData refreshes it from
     * the checkbox before writing.
     */
    Boolean language2;
    public static final String MYPREFSID2 = "UserDB";
    double tabletSpacing;
    String noTexts;
    
    /**
     * Sent as an extra with the insert-or-edit contact intents in all three edit dialogs.
     */
    public static final String INTENT_KEY_FINISH_ACTIVITY_ON_SAVE_COMPLETED = "finishActivityOnSaveCompleted";
    
    final int CONTACT_PICKER_RESULT = 34;
	
    /**
     * Request codes for the three contact pickers; onActivityResult uses them to send the returned
     * contact to the matching importer.
     */
    final int CONTACT_PICKER_STUDENT_RESULT = 35,CONTACT_PICKER_PARENT1_RESULT = 36,
    CONTACT_PICKER_PARENT2_RESULT = 37;
   
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // Mode 0 opens the private preference store that holds every student record and counter
	    // this screen reads and writes.
	    final SharedPreferences myPrefs = getSharedPreferences(MYPREFSID2, actMode2);
        
        // Below API 11 the title bar is removed, and the Tips image in the button bar takes the
        // place of the Help menu, which onCreateOptionsMenu only inflates above API 10.
        if(Build.VERSION.SDK_INT < 11)
    	{
    		requestWindowFeature(Window.FEATURE_NO_TITLE);
    	}
        
        // titleBarStatus true means the user wants full screen, so the flag hides the status bar.
        titleBar = myPrefs.getBoolean("titleBarStatus", false);
    	if(titleBar ==true)
    	{
    		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	}
    	
    	// The launching screen must supply these extras; getExtras would return null without them
    	// and the next line would throw.
    	Bundle bundle = getIntent().getExtras();
       	      // The same extra fills both i and studentNumber: i builds the record keys, and
       	      // studentNumber is the slot newDeleteStudent removes.
       	      i = bundle.getInt("i");
              studentNumber = bundle.getInt("i");
              tabletSpacing = bundle.getDouble("tabletSpacing");
        scale =bundle.getFloat("scale");
        fontSize = bundle.getInt("fontSize");
        // first is true when this screen adds a new student rather than editing an existing one.
        studentFirst = bundle.getBoolean("first");
        // totalStudents is only needed for deleting, which a new student cannot do, so it stays 0
        // in that case.
        if(studentFirst!=true)
        {
                totalStudents = bundle.getInt("totalStudents");
        }
        cameraID = bundle.getInt("cameraID");
        
        // The term settings default to 0. Each one is stored zero-based and raised by one in the
        // keys below, so no key digit is 0.
        currentYear = myPrefs.getInt("currentYear", 0);
        currentSemester = myPrefs.getInt("currentSemester", 0);
        currentMP = myPrefs.getInt("currentMP",0);
        currentPeriod = myPrefs.getInt("currentPeriod",0);
            
	    // Packs the term into the key digits. Year 0, semester 0, marking period 0, period 2 and i
	    // 5 give 100000+10000+1000+300+5 = 111305, so the key is student111305. i must stay below
	    // 100 or it spills into the period digit.
	    int a=((currentYear+1)*100000)+((currentSemester+1)*10000)+((currentMP+1)*1000)+(currentPeriod+1)*100+i;
			// The default record has the stored layout. Split, it gives empty names and contacts,
			// photo id 0, bathroom pass 0, language false, messaging Email, an empty student id
			// and dropped false.
			student=myPrefs.getString("student"+a," ,,,,,0,0,,,,,,,,,,false,Email,,false, ,");
		
		
		// Index 0 is a one-space placeholder, so the real fields start at index 1. The trailing
		// single-space field keeps split from dropping empty fields at the end, for example an
		// empty student id at index 18.
		String [] studentArray = student.split(",");
		sFirstName=studentArray[1];

		sLastName=studentArray[2];

		sPhone=studentArray[3];

		sEmail=studentArray[4];

		studentPhotoId = studentArray[5];

		bathroomPassNumber = studentArray[6];

		pName=studentArray[7];

		pPhone=studentArray[8];

		pEmail=studentArray[9];

		pAltPhone=studentArray[10];

		p2Name=studentArray[11];
	
		p2Phone=studentArray[12];

		p2Email=studentArray[13];
		
		p2AltPhone=studentArray[14];
		
		sAdvisor=studentArray[15];
		// Only the exact text "true" turns on the alternate language; anything else counts as
		// false.
		if(studentArray[16].equals("true"))
			{
			language2=true;
			}
		else
			{
			language2=false;
			}
		// noTexts holds one of the fixed tokens None, Email, SMS or Both. The screen shows it
		// through localized labels.
		noTexts=studentArray[17];
		
		// Shorter records have no student id or dropped flag, so those fields fall back to an
		// empty id and active status instead of reading past the end of the array.
		if(studentArray.length<19)
			studentId ="";
		else
			{
			studentId=studentArray[18];
			}
		if(studentArray.length<20)
			droppedStatus=false;
		else
			{
			if(studentArray[19].equals("true"))
				droppedStatus=true;
			else
				droppedStatus=false;
			}
		
		
		// The period key drops the student digits. For the same term, 1000+100+10+3 = 1113 gives
		// studentNumber1113, dateNumber1113 and assignmentNumber1113.
		int b=((currentYear+1)*1000)+((currentSemester+1)*100)+(currentMP+1)*10+(currentPeriod+1);
		// sNumber is the count of students stored for the period. saveData compares it with i to
		// tell whether this record is new and must be appended.
		sNumber=myPrefs.getInt("studentNumber"+b, 0);
		// days and assignments are the lengths of the blank attendance and assignment rows that
		// saveData writes for a new student.
		days = myPrefs.getInt("dateNumber"+b,0);
		assignments= myPrefs.getInt("assignmentNumber"+b,0);
		
			// This loop declares its own i, which hides the field i only inside the loop. The
			// field keeps the student slot.
			for(int i=0; i<10; i++)
			{
				advisor[i] = myPrefs.getString("AdvN"+i,"");
			}
			ScrollView scroll = new ScrollView(this);
			scroll.setBackgroundColor(0xffffffcc);
	
			LinearLayout llnameinput = new LinearLayout(this);
	        llnameinput.setOrientation(LinearLayout.VERTICAL); 
	        llnameinput.setBackgroundColor(0xffffffcc);
	     	     	        
	        LinearLayout llLandscapeTop = new LinearLayout(this);
	        llLandscapeTop.setOrientation(LinearLayout.HORIZONTAL);
	        
	        // The display width in pixels sets the widths of the header and contact buttons below.
	        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();   
	        int orentation = display.getWidth();
	         
    		LinearLayout llLandScapeStudent = new LinearLayout(this);
    		llLandScapeStudent.setOrientation(LinearLayout.VERTICAL);

    		// Leaves two pixels of margin. On an 800-pixel-wide display the student header and
    		// button are 798 pixels wide; landscape later halves this.
    		int studentWidth = (int) ((orentation -2) + 0.5f);
    		TextView firstname=new TextView(this);
	        firstname.setWidth(studentWidth);
	        	        
	        firstname.setText(getString(R.string.StudentInfo));
	        firstname.setTextSize(fontSize+4);
	        firstname.setTextColor(0xffffffff);
	        firstname.setBackgroundColor(0xff0000ff);
	        firstname.setTypeface(null,Typeface.BOLD);
	        
	        Student=new Button(this);
	        Student.setSingleLine(false);
	        Student.setWidth(studentWidth);
	        // The same four-line layout is rebuilt in editStudent and getStudentContactInfo when
	        // the fields change.
	        Student.setText(sFirstName+" "+sLastName+"\nID#:       "+studentId+"\n"+getString(R.string.MobileNumber)+sPhone+"\n"+sEmail);
	        Student.setTextSize(fontSize+4);
	        // Id 13 lets editStudent find this button again to refresh its text after a save.
	        Student.setId(13);
	        Student.setGravity(Gravity.LEFT);
	        Student.setOnClickListener(new Button.OnClickListener() 
        	{
        		public void onClick(View v) {
                	
        			// Opens the dialog for the student's name, id, phone and email.
        			editStudent();
        			
        			}
        	});
	        
	
	        LinearLayout llLandScapeStudentOther = new LinearLayout(this);
	        llLandScapeStudentOther.setOrientation(LinearLayout.VERTICAL);
	        // This local layout named advisor hides the advisor name array for the rest of
	        // onCreate; setAdvisor still reads the array field.
	        LinearLayout advisor=new LinearLayout(this);
	        advisor.setOrientation(LinearLayout.HORIZONTAL);
	        TextView advisorTitle=new TextView(this);
	        advisorTitle.setText(getString(R.string.Advisor));
	        advisorTitle.setTextColor(0xff000000);
	        advisorTitle.setTextSize(fontSize+4);
	        TextView selectAdvisor=new TextView(this);
	        // setAdvisor finds this label by id 1 to show the chosen name.
	        selectAdvisor.setId(1);
	        selectAdvisor.setBackgroundColor(0xffcccccc);
	        selectAdvisor.setTextColor(0xff000000);
	        selectAdvisor.setWidth(240);
	        selectAdvisor.setTextSize(fontSize+4);
	        // An empty advisor shows the placeholder text; sAdvisor itself stays empty.
	        if(sAdvisor.equals(""))
	        {
	        	selectAdvisor.setText("Advisor");
	        }
	        else
	        {
	        	selectAdvisor.setText(sAdvisor);
	        }
	        selectAdvisor.setOnClickListener(new Button.OnClickListener() 
        	{
        		public void onClick(View v) {
                	
        			setAdvisor();
        			
        			}
        	});
	        advisor.addView(advisorTitle);
	        advisor.addView(selectAdvisor);
	        
	        TextView spacer1 = new TextView(this);
	        spacer1.setText(" ");
	        TextView spacer2 = new TextView(this);
	        spacer2.setText(" ");
	        
	        LinearLayout llTabletParents = new LinearLayout(this);
	        llTabletParents.setOrientation(LinearLayout.HORIZONTAL);
	        LinearLayout llTabletParent1 = new LinearLayout(this);
    		llTabletParent1.setOrientation(LinearLayout.VERTICAL);
    		
	        // Same width rule as the student button: display width minus two pixels, halved later
	        // in landscape.
	        int parentWidth = (int) ((orentation -2) + 0.5f);
		    						
	        TextView parentName=new TextView(this);
	        parentName.setWidth(parentWidth-5);
	        
	        	        
	        parentName.setText(getString(R.string.Parent1Info));
	        parentName.setTextSize(fontSize+4);
	        parentName.setBackgroundColor(0xff0000ff);
	        parentName.setTextColor(0xffffffff);
	        parentName.setTypeface(null,Typeface.BOLD);
	        
	        Parent1=new Button(this);
	        Parent1.setSingleLine(false);
	        Parent1.setWidth(parentWidth);
	        Parent1.setText(pName+"\n"+getString(R.string.MobileNumber)+pPhone+"  "+getString(R.string.AltNumber)+pAltPhone+"\n" +pEmail);
	        Parent1.setTextSize(fontSize+4);
	        // Id 10 lets editParent1 find this button to refresh it after a save.
	        Parent1.setId(10);
	        Parent1.setGravity(Gravity.LEFT);
	        Parent1.setOnClickListener(new Button.OnClickListener() 
        	{
        			public void onClick(View v) {
        			editParent1();
                	}
        	});
	
	        LinearLayout llcheckBox = new LinearLayout(this);
	        llcheckBox.setOrientation(LinearLayout.HORIZONTAL);
	        CheckBox pLanguage = new CheckBox(this);
	        // saveData reads the checkbox by id 11, so the language choice is taken from this view
	        // and not from language2.
	        pLanguage.setId(11);
	        if (language2)
	        	{
	        	pLanguage.setChecked(true);
	        	}
	        TextView pLanguageTitle = new TextView(this); 
	        pLanguageTitle.setText(getString(R.string.AltLanguageText));
	        pLanguageTitle.setTextColor(0xff000000);
	        pLanguageTitle.setTextSize(fontSize+4);
	        llcheckBox.addView(pLanguage);
	        llcheckBox.addView(pLanguageTitle);
	        
	        LinearLayout lltext=new LinearLayout(this);
	        lltext.setOrientation(LinearLayout.HORIZONTAL);
	        TextView textTitle=new TextView(this);
	        textTitle.setText(getString(R.string.AutoMessageText));
	        textTitle.setTextColor(0xff000000);
	        textTitle.setTextSize(fontSize+4);
	        TextView selectText=new TextView(this);
	        // setText finds this label by id 2 to show the chosen messaging option.
	        selectText.setId(2);
	        selectText.setWidth(170);
	        selectText.setBackgroundColor(0xffcccccc);
	        selectText.setTextColor(0xff000000);
	        selectText.setTextSize(fontSize+4);
	        // These localized labels are only for display; the record stores the fixed English
	        // tokens.
	        final String none= getString(R.string.NoneText);
			final String sms = getString(R.string.SMSText);
			final String email = getString(R.string.Email);
			final String both = getString(R.string.BothText);
	        // The four checks map the stored token to its label. A token that matches none of them
	        // leaves the label empty.
	        if(noTexts.equals("None"))
	        	selectText.setText(none);
	        if(noTexts.equals("Email"))
	        	selectText.setText(email);
	        if(noTexts.equals("SMS"))
	        	selectText.setText(sms);
	        if(noTexts.equals("Both"))
	        	selectText.setText(both);
	        selectText.setOnClickListener(new Button.OnClickListener() 
        	{
        		public void onClick(View v) {
                	
        			setText();
        			
        			}
        	});
	        lltext.addView(textTitle);
	        lltext.addView(selectText);
	        
	        LinearLayout llTabletParent2 = new LinearLayout(this);
    		llTabletParent2.setOrientation(LinearLayout.VERTICAL);
    		TextView parent2Name=new TextView(this);
            parent2Name.setWidth(parentWidth-2);
            
            	            
            parent2Name.setText(getString(R.string.Parent2Info));
            parent2Name.setTextSize(fontSize+4);
            parent2Name.setBackgroundColor(0xff0000ff);
            parent2Name.setTextColor(0xffffffff);
            parent2Name.setTypeface(null,Typeface.BOLD);
            
            Parent2=new Button(this);
            Parent2.setWidth(parentWidth);
            Parent2.setSingleLine(false);
            Parent2.setText(p2Name+"\n"+getString(R.string.MobileNumber)+p2Phone+"  "+getString(R.string.AltNumber)+p2AltPhone+"\n" +p2Email);
            Parent2.setTextSize(fontSize+4);
            // Id 12 lets editParent2 find this button to refresh it after a save.
            Parent2.setId(12);
            Parent2.setGravity(Gravity.LEFT);
            Parent2.setOnClickListener(new Button.OnClickListener() 
        	{
        			public void onClick(View v) {
        				editParent2();
                	}
        	});
            

            LinearLayout buttonLayout = new LinearLayout(this);
    		buttonLayout.setOrientation(LinearLayout.HORIZONTAL); 
    		// Scales a 35-unit bar by the density and the tablet factor. With scale 1.5 and
    		// tabletSpacing 1.0 this is 52.5 + 0.5, truncated to 53 pixels.
    		int buttonHeight =  (int) ((scale * 35*tabletSpacing) + 0.5);
    		buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
    						buttonHeight));
    		
    		ImageView Save = new ImageView(this);
    		Save.setPadding(15, 0, 15, 0);
    		Save.setImageResource(R.drawable.save_wide_tablet);
    		// Save writes the record and then closes the screen; the order matters because
    		// saveData reads the checkbox from the live layout.
    		Save.setOnClickListener(new Button.OnClickListener() 
            	{
            	public void onClick(View v) 
            		{
    					saveData();
    					finish();
            		}
            	});
    		
    		// Returning false leaves the touch unconsumed, so the click listener above still runs.
    		Save.setOnTouchListener(new View.OnTouchListener() {
             
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                	
                    return false;
                }
            });
    		
        	ImageView Delete = new ImageView(this);
        	Delete.setPadding(15, 0, 15, 0);
        	// A new student gets a Cancel image, and tapping it closes without saveData, so
        	// nothing about the student is stored.
        	if(studentFirst)
        		Delete.setImageResource(R.drawable.cancel_tablet);
        	else
        		Delete.setImageResource(R.drawable.delete_tablet);
        	Delete.setOnClickListener(new Button.OnClickListener() 
            {
            	public void onClick(View v) 
            	{
            		// Cancel simply closes; for an existing student the confirm dialog in
            		// newDeleteStudent decides whether anything is removed.
            		if(studentFirst)
            		{
            			finish();
            		}
            		else
            		{
						newDeleteStudent();
            		}
            	}
            	});
        	
        	// Declared final so the click listener can swap its image.
        	final ImageView studentStatus = new ImageView(this);
        	if(droppedStatus==false)
        		studentStatus.setImageResource(R.drawable.active_tablet);
        	
        	else
        		studentStatus.setImageResource(R.drawable.inactive_tablet);
        	studentStatus.setPadding(15, 0, 15, 0);
        	studentStatus.setId(75);
        	
        	studentStatus.setOnClickListener(new Button.OnClickListener() 
           
            {
            	public void onClick(View v) 
            	{
            		// Toggles active and inactive in memory only; saveData stores it as the last
            		// record field.
            		if(droppedStatus==false)
            		{
            			droppedStatus=true;
            			toastMessage(getString(R.string.StudentInactiveMessage));
            			studentStatus.setImageResource(R.drawable.inactive_tablet);
            		}
                else if(droppedStatus==true)
                	{
                	droppedStatus=false;
                	toastMessage(getString(R.string.StudentActiveMessage));
                	studentStatus.setImageResource(R.drawable.active_tablet);
                	}
            		
            	}
            	});
        	
        	ImageView tipButton = new ImageView(this);
        	tipButton.setImageResource(R.drawable.tips_tablet);
        	tipButton.setPadding(15, 0, 15, 0);
        	tipButton.setId(75);
        	// Opens the help screen with the add-student topic, sized by the same spacing and font
        	// values this screen uses.
        	tipButton.setOnClickListener(new Button.OnClickListener() 
        	{
        		public void onClick(View v) {
        			Intent myIntent = new Intent(editStudent.this,HelpIndividual.class);
                	myIntent.putExtra("tabletSpacing",tabletSpacing);
            		myIntent.putExtra("fontSize",fontSize);
            		myIntent.putExtra("helpType", "addStudent");
                	startActivity(myIntent);
        		}
        	});
        	// Below API 11 there is no options-menu Help, so the Tips image is added to the bar;
        	// newer versions get Help from the menu instead.
        	if(Build.VERSION.SDK_INT < 11)
        	{
        		buttonLayout.addView(Save);
           	 	buttonLayout.addView(studentStatus);
           	 	buttonLayout.addView(Delete);
           	 	buttonLayout.addView(tipButton);
        	}
        	else
        	{
        		buttonLayout.addView(Save);
           	 	buttonLayout.addView(studentStatus);
           	 	buttonLayout.addView(Delete);
        	}
        				
        		Display getOrient = getWindowManager().getDefaultDisplay();
        		int width = getOrient.getWidth();
       	        int height = getOrient.getHeight();
       	        // A display taller than wide stacks every section in one column; otherwise the
       	        // student and settings sit side by side above the two parent panes.
       	        if (width < height) 
        		{
        			llnameinput.addView(firstname);
           		    llnameinput.addView(Student);
           		    llnameinput.addView(advisor);
           		    llnameinput.addView(parentName); 
           		    llnameinput.addView(Parent1);
           		 	llnameinput.addView(llcheckBox);
           		 	llnameinput.addView(lltext);
           		    llnameinput.addView(parent2Name);
           		    llnameinput.addView(Parent2);
           		 	llnameinput.addView(buttonLayout);
           		 	scroll.addView(llnameinput);
        		}
        	        else
        	        {
        	        // Each landscape pane takes half the width less one pixel, e.g. 1280 gives
        	        // 639.
        	        int spaceWidth= (int) ((orentation/2 -1) + 0.5f);
        	        	Student.setWidth(spaceWidth);
        	        	firstname.setWidth(spaceWidth);
        	        	parentName.setWidth(spaceWidth);
        	        	parent2Name.setWidth(spaceWidth);
        	        	Parent1.setWidth(spaceWidth);
        	        	Parent2.setWidth(spaceWidth);
        	        		// Only when tabletSpacing is exactly 1.5 are the top panes fixed at 40
        	        		// percent of the display height, e.g. 320 pixels on an 800-pixel-high
        	        		// display.
        	        		if(tabletSpacing==1.5)
        	        		{
        	        		int heightOfTablets = (int) ((display.getHeight()*.4) + 0.5);
        	        		llLandScapeStudent.setLayoutParams(new android.widget.LinearLayout.LayoutParams(display.getWidth()/2-1,heightOfTablets));
        	        		llLandScapeStudentOther.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,heightOfTablets));
        	        		}
        	        llLandScapeStudent.addView(firstname);
        	        llLandScapeStudent.addView(Student);
        	        
        	        llLandScapeStudentOther.addView(advisor);
        	        llLandScapeStudentOther.addView(spacer1);
        	        llLandScapeStudentOther.addView(lltext);
        	        llLandScapeStudentOther.addView(spacer2);
        	        llLandScapeStudentOther.addView(llcheckBox);
        	        
        	        llLandscapeTop.addView(llLandScapeStudent);
        	        llLandscapeTop.addView(llLandScapeStudentOther);
        	        
        	        llnameinput.addView(llLandscapeTop);
        	        llTabletParent1.addView(parentName);
	        		llTabletParent1.addView(Parent1);
        			llTabletParent2.addView(parent2Name);
        			llTabletParent2.addView(Parent2);
        			llTabletParents.addView(llTabletParent1);
        			llTabletParents.addView(llTabletParent2);
        			llnameinput.addView(llTabletParents);
        			llnameinput.addView(buttonLayout);
        			scroll.addView(llnameinput);
        		}

       	  // The content view must be set before saveData or any dialog runs, because they find
       	  // views by these ids.
       	  setContentView(scroll);
           
	}
	
	
	protected void onStart()
	{
		super.onStart();
		
	}
	
	/**
	 * Lists the ten stored advisor names in a dialog. The chosen name goes into sAdvisor and the
	 * label with id 1, and it is persisted by the next saveData.
	 */
	public void setAdvisor()
	{
		// Empty names are listed too, so picking one sets the advisor to an empty string.
		final CharSequence[] Advisor_List = {advisor[0], advisor[1], advisor[2], 
		 		advisor[3], advisor[4], advisor[5],advisor[6], advisor[7], advisor[8],
		 		advisor[9]};
		final TextView selectAdvisor =(TextView)findViewById(1);
		AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
		builder2.setTitle(getString(R.string.SelectAdvisorHeader));
		builder2.setItems(Advisor_List, new DialogInterface.OnClickListener() {
		    
			public void onClick(DialogInterface dialog, int item) {
				Toast.makeText(getApplicationContext(), Advisor_List[item], Toast.LENGTH_SHORT).show();
				// Matches by text against each of the ten names. Duplicate names all set the same
				// string, so the result is the picked name either way.
				if(Advisor_List[item].equals(advisor[0]))
				{
					selectAdvisor.setText(advisor[0]);
					sAdvisor=advisor[0];
				}
				if(Advisor_List[item].equals(advisor[1]))
				{
					selectAdvisor.setText(advisor[1]);	
					sAdvisor=advisor[1];
				}
				if(Advisor_List[item].equals(advisor[2]))
				{
					selectAdvisor.setText(advisor[2]);	
					sAdvisor=advisor[2];
				}
				if(Advisor_List[item].equals(advisor[3]))
				{
					selectAdvisor.setText(advisor[3]);	
					sAdvisor=advisor[3];
				}
				if(Advisor_List[item].equals(advisor[4]))
				{
					selectAdvisor.setText(advisor[4]);	
					sAdvisor=advisor[4];
				}
				if(Advisor_List[item].equals(advisor[5]))
				{
					selectAdvisor.setText(advisor[5]);	
					sAdvisor=advisor[5];
				}
				if(Advisor_List[item].equals(advisor[6]))
				{
					selectAdvisor.setText(advisor[6]);	
					sAdvisor=advisor[6];
				}
				if(Advisor_List[item].equals(advisor[7]))
				{
					selectAdvisor.setText(advisor[7]);	
					sAdvisor=advisor[7];
				}
				if(Advisor_List[item].equals(advisor[8]))
				{
					selectAdvisor.setText(advisor[8]);	
					sAdvisor=advisor[8];
				}
				if(Advisor_List[item].equals(advisor[9]))
				{
					selectAdvisor.setText(advisor[9]);	
					sAdvisor=advisor[9];
				}
			}
		});
		
		builder2.show();
	};
	
	/**
	 * Offers the messaging options in a dialog and stores the choice as a fixed token in noTexts,
	 * shown in the label with id 2.
	 */
	public void setText()
	{
		final String none= getString(R.string.NoneText);
		final String sms = getString(R.string.SMSText);
		final String email = getString(R.string.Email);
		final String both = getString(R.string.BothText);
	
		// On the three listed device models only None and Email are offered.
		if(Build.MODEL.equals("Kindle Fire")||Build.PRODUCT.equals("NOOKcolor")||
				Build.PRODUCT.equals("NOOKTablet"))
			{
				
				final CharSequence[] Messaging_List = {none,email};
				final TextView selectText =(TextView)findViewById(2);
				AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
				builder2.setTitle(getString(R.string.AutoMessageHeader));
				builder2.setItems(Messaging_List, new DialogInterface.OnClickListener() {
				    
					public void onClick(DialogInterface dialog, int item) {
						Toast.makeText(getApplicationContext(), Messaging_List[item], Toast.LENGTH_SHORT).show();
						if(Messaging_List[item].equals(none))
						{
							selectText.setText(none);	
							noTexts="None";
						}
						if(Messaging_List[item].equals(email))
						{
							selectText.setText(email);	
							noTexts="Email";
						}
					}
				});
				
				builder2.show();
				};	
		
			// This condition is the exact opposite of the one above, so exactly one of the two
			// dialogs is built and shown.
			if ((!Build.MODEL.equals("Kindle Fire")&&(!Build.PRODUCT.equals("NOOKcolor"))&&
				(!Build.PRODUCT.equals("NOOKTablet"))))
			{
				final CharSequence[] Messaging_List = {none,sms,
				email,both};
				final TextView selectText =(TextView)findViewById(2);
				AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
				builder2.setTitle(getString(R.string.AutoMessageHeader));
				builder2.setItems(Messaging_List, new DialogInterface.OnClickListener() {
					    
					// Each label is mapped back to its fixed token, so the stored value does not
					// depend on the display language.
					public void onClick(DialogInterface dialog, int item) {
						Toast.makeText(getApplicationContext(), Messaging_List[item], Toast.LENGTH_SHORT).show();
						if(Messaging_List[item].equals(none))
						{
							selectText.setText(none);	
							noTexts="None";
						}
						if(Messaging_List[item].equals(sms))
						{
							selectText.setText(sms);	
							noTexts="SMS";
						}
						if(Messaging_List[item].equals(email))
						{
							selectText.setText(email);	
							noTexts="Email";
						}
						if(Messaging_List[item].equals(both))
						{
							selectText.setText(both);	
							noTexts="Both";
						}
					}
				});
				
				builder2.show();
			}
	}
	
	
	/**
	 * Opens a dialog to edit the first parent's name, phone, alternate phone and email. Save
	 * copies the inputs into the fields, refreshes the button and saves at once. The other buttons
	 * start the contact picker or pass the stored values to the contacts app.
	 */
	public void editParent1()
	{
		final Button parent1 =(Button)findViewById(10);
		// Label and input widths scale with density and tablet factor: scale 1.5 and spacing 1.0
		// give 135 and 270 pixels.
		int titleWidth = (int) ((tabletSpacing*scale*90) + 0.5);
		int editWidth = (int) ((tabletSpacing*scale*180) + 0.5);
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		
		alert.setTitle(getString(R.string.EditParent1Header));
		ScrollView scroll = new ScrollView(this);
		LinearLayout llParent1 = new LinearLayout(this);
		llParent1.setOrientation(LinearLayout.VERTICAL); 
		  LinearLayout llpName = new LinearLayout(this);
	       llpName.setOrientation(LinearLayout.HORIZONTAL); 
	       TextView parentName=new TextView(this);
	       parentName.setText(getString(R.string.ParentName));
	       parentName.setWidth(titleWidth);
	        parentName.setTextSize(fontSize+2);
	        final EditText input7 = new EditText(this);
	        input7.setSingleLine(true);
	        input7.setText(pName);
	        input7.setWidth(editWidth);
		    input7.setTextSize(fontSize+2);
	        llpName.addView(parentName);    
	        llpName.addView(input7);
	        
	        LinearLayout llpmobile = new LinearLayout(this);
	        llpmobile.setOrientation(LinearLayout.HORIZONTAL); 
	        
	            
	            TextView parentMobile=new TextView(this);
	            parentMobile.setText(getString(R.string.MobileNumber));
	            parentMobile.setWidth(titleWidth);
	            parentMobile.setTextSize(fontSize+2);
	            final EditText input5 = new EditText(this);
	            input5.setSingleLine(true);
	            input5.setText(pPhone);
		        input5.setWidth(editWidth);
		        input5.setTextSize(fontSize+2);
	            // The phone input type brings up a numeric keypad; the text is still stored as
	            // typed.
	            input5.setInputType(InputType.TYPE_CLASS_PHONE);
	            input5.setHint(getString(R.string.EnterNumbersOnly));
	            llpmobile.addView(parentMobile); 
	            llpmobile.addView(input5);
	            
	            TextView parentEmailContact=new TextView(this);
	            parentEmailContact.setText(getString(R.string.Email)+":");
	            parentEmailContact.setWidth(titleWidth);
	            parentEmailContact.setTextSize(fontSize+2);
	            final EditText input6 = new EditText(this);
	            input6.setSingleLine(true);
	            input6.setText(pEmail);
		        input6.setTextSize(fontSize+2);
	            
	            LinearLayout llaltpmobile = new LinearLayout(this);
	            llaltpmobile.setOrientation(LinearLayout.HORIZONTAL); 
	                     
	                     TextView parentAltMobile=new TextView(this);
	                     parentAltMobile.setText(getString(R.string.AltNumber));
	                     parentAltMobile.setWidth(titleWidth);
	                     parentAltMobile.setTextSize(fontSize+2);
	                     final EditText input8 = new EditText(this);
	                     input8.setText(pAltPhone);
	                     input8.setWidth(editWidth);
	                     input8.setSingleLine(true);
	     		         input8.setTextSize(fontSize+2);
	                     input8.setInputType(InputType.TYPE_CLASS_PHONE);
	                     input8.setHint(getString(R.string.EnterNumbersOnly));
	                     llaltpmobile.addView(parentAltMobile); 
	                     llaltpmobile.addView(input8);
	     
	                      
	          llParent1.addView(llpName);
	          llParent1.addView(llpmobile);
	          llParent1.addView(llaltpmobile);
	          llParent1.addView(parentEmailContact);
	          llParent1.addView(input6);
	          scroll.addView(llParent1);
	          alert.setView(scroll);
	
	        	// Save copies all four inputs at once, so a blank input clears the stored value.
	        	alert.setPositiveButton(getString(R.string.Save), new DialogInterface.OnClickListener() {
	        	public void onClick(DialogInterface dialog, int whichButton) {
	        	  	pName = input7.getText().toString();
	        	  	pPhone = input5.getText().toString();
	        	  	pEmail = input6.getText().toString();
	        	  	pAltPhone = input8.getText().toString();
	        	  	
	        	  	parent1.setText(pName+"\n"+getString(R.string.MobileNumber)+pPhone+"  "+getString(R.string.AltNumber)+pAltPhone+"\n" +pEmail);
	        		saveData();
	        	  }
	        	});
	        	
	        	// The picked contact comes back through onActivityResult with code 36 and is
	        	// filled in by getParent1ContactInfo.
	        	alert.setNegativeButton(getString(R.string.LoadContacts), new DialogInterface.OnClickListener() {
		        	public void onClick(DialogInterface dialog, int whichButton)
		        	{
		        		Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);   
		        		startActivityForResult(contactPickerIntent, CONTACT_PICKER_PARENT1_RESULT);
		        	}
		        	});
	        	
	        	// Sends the values stored in the fields, not the text typed in this dialog, so
	        	// unsaved edits are not passed to the contacts app.
	        	alert.setNeutralButton(getString(R.string.SaveContacts), new DialogInterface.OnClickListener() {
		        	public void onClick(DialogInterface dialog, int whichButton)
		        	{
		        	
		        		Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
		        		intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
		        		intent.putExtra(ContactsContract.Intents.Insert.NAME, pName);
		        		intent.putExtra(ContactsContract.Intents.Insert.PHONE,pPhone);
		        		intent.putExtra(ContactsContract.Intents.Insert.EMAIL,
		        				pEmail);
		        		intent.putExtra(INTENT_KEY_FINISH_ACTIVITY_ON_SAVE_COMPLETED, true);
		        		startActivity(intent);
		        		
		        	}
		        	});
	
	        	alert.show();	
	}
	
	/**
	 * Same flow as editParent1 for the second parent: Save copies the four inputs into the p2
	 * fields, refreshes the button with id 12 and saves. The picker returns with code 37.
	 */
	public void editParent2()
	{
		final Button parent2 =(Button)findViewById(12);
		int titleWidth = (int) ((tabletSpacing*scale*90) + 0.5);
		int editWidth = (int) ((tabletSpacing*scale*180) + 0.5);
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		
		alert.setTitle(getString(R.string.EditParent2Header));
		
		LinearLayout llParent1 = new LinearLayout(this);
		llParent1.setOrientation(LinearLayout.VERTICAL);
		ScrollView scroll = new ScrollView(this);
		LinearLayout llpName = new LinearLayout(this);
        llpName.setOrientation(LinearLayout.HORIZONTAL); 
        TextView parentName=new TextView(this);
        parentName.setText(getString(R.string.ParentName));
        parentName.setWidth(titleWidth);
        parentName.setTextSize(fontSize+2);
        final EditText input12 = new EditText(this);
        input12.setText(p2Name);
        input12.setSingleLine(true);
 	    input12.setTextSize(fontSize+2);
        input12.setWidth(editWidth);
        llpName.addView(parentName);    
        llpName.addView(input12);
        
        LinearLayout llpmobile = new LinearLayout(this);
        llpmobile.setOrientation(LinearLayout.HORIZONTAL); 
        
            
            TextView parentMobile=new TextView(this);
            parentMobile.setText(getString(R.string.MobileNumber));
            parentMobile.setWidth(titleWidth);
            parentMobile.setTextSize(fontSize+2);
            final EditText input13 = new EditText(this);
            input13.setSingleLine(true);
            input13.setText(p2Phone);
		    input13.setWidth(editWidth);
		    input13.setTextSize(fontSize+2);
            input13.setHint(getString(R.string.EnterNumbersOnly));
            input13.setInputType(InputType.TYPE_CLASS_PHONE);
            llpmobile.addView(parentMobile); 
            llpmobile.addView(input13);
            
            TextView parentEmailContact=new TextView(this);
            parentEmailContact.setText(getString(R.string.Email));
            parentEmailContact.setWidth(titleWidth);
            parentEmailContact.setTextSize(fontSize+2);
            final EditText input14 = new EditText(this);
            input14.setSingleLine(true);
            input14.setText(p2Email);
 	        input14.setTextSize(fontSize+2);
            
            LinearLayout llaltpmobile = new LinearLayout(this);
            llaltpmobile.setOrientation(LinearLayout.HORIZONTAL); 
                     
                     TextView parentAltMobile=new TextView(this);
                     parentAltMobile.setText(getString(R.string.AltNumber));
                     parentAltMobile.setWidth(titleWidth);
                     parentAltMobile.setTextSize(fontSize+2);
                     final EditText input15 = new EditText(this);
                     input15.setSingleLine(true);
                     input15.setText(p2AltPhone);
		            input15.setWidth(editWidth);
		            input15.setTextSize(fontSize+2);
                     input15.setHint(getString(R.string.EnterNumbersOnly));
                     input15.setInputType(InputType.TYPE_CLASS_PHONE);
                     llaltpmobile.addView(parentAltMobile); 
                     llaltpmobile.addView(input15);
     
                      
            llParent1.addView(llpName);
            llParent1.addView(llpmobile);
            llParent1.addView(llaltpmobile);
            llParent1.addView(parentEmailContact);
            llParent1.addView(input14);
     	  	scroll.addView(llParent1);
     	  	alert.setView(scroll);
        	// All four p2 fields are replaced from the inputs before saveData writes the record.
        	alert.setPositiveButton(getString(R.string.Save), new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog, int whichButton) {
        	  	p2Name = input12.getText().toString();
        	  	p2Phone = input13.getText().toString();
        	  	p2Email = input14.getText().toString();
        	  	p2AltPhone = input15.getText().toString();

        	  	parent2.setText(p2Name+"\n"+getString(R.string.MobileNumber)+p2Phone+"  "+getString(R.string.AltNumber)+p2AltPhone+"\n" +p2Email);
        	  	saveData();
        	  }
        	});
        	
        	alert.setNegativeButton(getString(R.string.LoadContacts), new DialogInterface.OnClickListener() {
	        	public void onClick(DialogInterface dialog, int whichButton)
	        	{
	        		Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);   
	        		startActivityForResult(contactPickerIntent, CONTACT_PICKER_PARENT2_RESULT);
	        	}
	        	});
        	
        	// Passes the stored second-parent values, not the dialog's unsaved text, to the
        	// contacts app.
        	alert.setNeutralButton(getString(R.string.SaveContacts), new DialogInterface.OnClickListener() {
	        	public void onClick(DialogInterface dialog, int whichButton)
	        	{
	        	
	        		Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
	        		intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
	        		intent.putExtra(ContactsContract.Intents.Insert.NAME, p2Name);
	        		intent.putExtra(ContactsContract.Intents.Insert.PHONE,p2Phone);
	        		intent.putExtra(ContactsContract.Intents.Insert.EMAIL,
	        				p2Email);
	        		intent.putExtra(INTENT_KEY_FINISH_ACTIVITY_ON_SAVE_COMPLETED, true);
	        		startActivity(intent);
	        		
	        	}
	        	});
        	
        	alert.show();	
	}
	
	/**
	 * Opens a dialog to edit the student's first and last name, id, phone and email. Save
	 * refreshes the button with id 13 and saves at once. Here the neutral button starts the picker
	 * and the negative one sends the stored values to the contacts app, the reverse of the parent
	 * dialogs.
	 */
	public void editStudent()
	{
		final Button student =(Button)findViewById(13);
		int titleWidth = (int) ((tabletSpacing*scale*90) + 0.5);
		int editWidth = (int) ((tabletSpacing*scale*180) + 0.5);
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		
		alert.setTitle(getString(R.string.EditStudentHeader));
		ScrollView scroll = new ScrollView(this);
		LinearLayout llStudent = new LinearLayout(this);
		llStudent.setOrientation(LinearLayout.VERTICAL);
		LinearLayout llfirstname = new LinearLayout(this);
        llfirstname.setOrientation(LinearLayout.HORIZONTAL); 
        TextView firstname=new TextView(this);
        firstname.setText(getString(R.string.FirstName));
        firstname.setWidth(titleWidth);
        firstname.setTextSize(fontSize+2);
        final EditText input = new EditText(this);
        input.setText(sFirstName);
        input.setSingleLine(true);
		input.setTextSize(fontSize+2);
        input.setWidth(editWidth);
        llfirstname.addView(firstname);    
        llfirstname.addView(input);
        
        LinearLayout lllastname = new LinearLayout(this);
        lllastname.setOrientation(LinearLayout.HORIZONTAL); 
                 
                 TextView lastname=new TextView(this);
                 lastname.setText(getString(R.string.LastName));
                 lastname.setWidth(titleWidth);
                 lastname.setTextSize(fontSize+2);
                 final EditText input2 = new EditText(this);
                 input2.setText(sLastName);
                 input2.setSingleLine(true);
                 input2.setWidth(editWidth);
	         	input2.setTextSize(fontSize+2);
                 lllastname.addView(lastname); 
                 lllastname.addView(input2);
                 
                 LinearLayout llstudentIDNumber = new LinearLayout(this);
                 llstudentIDNumber.setOrientation(LinearLayout.HORIZONTAL); 
                 
                 TextView studentIDnumber=new TextView(this);
                 studentIDnumber.setText(getString(R.string.IDNumber));
                 studentIDnumber.setWidth(titleWidth);
                 studentIDnumber.setTextSize(fontSize+4);
                 final EditText input5 = new EditText(this);
                 input5.setText(studentId);
                 input5.setSingleLine(true);
                 input5.setWidth(editWidth);
                 input5.setTextSize(fontSize+2);
                 llstudentIDNumber.addView(studentIDnumber); 
                 llstudentIDNumber.addView(input5);
                 
	            
	            LinearLayout llsmobile = new LinearLayout(this);
	            llsmobile.setOrientation(LinearLayout.HORIZONTAL); 
	            
	            TextView studentMobile=new TextView(this);
	            studentMobile.setText(getString(R.string.MobileNumber));
	            studentMobile.setWidth(titleWidth);
	            studentMobile.setTextSize(fontSize+2);
	            final EditText input3 = new EditText(this);
	            input3.setText(sPhone);
	            input3.setWidth(editWidth);
	            input3.setSingleLine(true);
	     		input3.setTextSize(fontSize+2);
	            input3.setHint(getString(R.string.EnterNumbersOnly));
	            input3.setInputType(InputType.TYPE_CLASS_PHONE);
	            llsmobile.addView(studentMobile); 
	            llsmobile.addView(input3);
	            
	            
	            TextView studentEmailContact=new TextView(this);
	            studentEmailContact.setText(getString(R.string.Email)+":");
	            studentEmailContact.setWidth(titleWidth);
	            studentEmailContact.setTextSize(fontSize+2);
	            final EditText input4 = new EditText(this);
	            input4.setText(sEmail);
	            input4.setSingleLine(true);
 	        	input4.setTextSize(fontSize+2);
 	        	input4.setWidth(editWidth);
	            LinearLayout llemail = new LinearLayout(this);
	            llemail.setOrientation(LinearLayout.HORIZONTAL); 
	            llemail.addView(studentEmailContact);
	            llemail.addView(input4);
	                     
	                        
	          llStudent.addView(llfirstname);
	          llStudent.addView(lllastname);
	          llStudent.addView(llstudentIDNumber);
	          llStudent.addView(llsmobile);
	          llStudent.addView(llemail);
	       
	          scroll.addView(llStudent);
	          	alert.setView(scroll);
	
	        	// Replaces all five student fields from the inputs, then writes the record through
	        	// saveData.
	        	alert.setPositiveButton(getString(R.string.Save), new DialogInterface.OnClickListener() {
	        	public void onClick(DialogInterface dialog, int whichButton) {
	        	  	sFirstName = input.getText().toString();
	        	  	sLastName = input2.getText().toString();
	        	  	sPhone = input3.getText().toString();
	        	  	sEmail = input4.getText().toString();
	        	  	studentId = input5.getText().toString();
	        	  
	        	  	student.setText(sFirstName+" "+sLastName+"\nID#:       "+studentId+"\n"+getString(R.string.MobileNumber)+sPhone+"\n"+sEmail);
	        	  	saveData();
	        	  }
	        	});
	        	
	        	// The picked contact returns with code 35 and is handled by getStudentContactInfo.
	        	alert.setNeutralButton(getString(R.string.LoadContacts), new DialogInterface.OnClickListener() {
		        	public void onClick(DialogInterface dialog, int whichButton)
		        	{
		        		Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);   
		        		startActivityForResult(contactPickerIntent, CONTACT_PICKER_STUDENT_RESULT);
		        	  
		        	}
		        	});
		        	
	        	alert.setNegativeButton(getString(R.string.SaveContacts), new DialogInterface.OnClickListener() {
		        	public void onClick(DialogInterface dialog, int whichButton)
		        	{
		        	
		        		Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
		        		intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
		        		// The contact name is first and last name joined by a space.
		        		intent.putExtra(ContactsContract.Intents.Insert.NAME, sFirstName+" "+sLastName);
		        		intent.putExtra(ContactsContract.Intents.Insert.PHONE,sPhone);
		        		intent.putExtra(ContactsContract.Intents.Insert.EMAIL,
		        				sEmail);
		        		intent.putExtra(INTENT_KEY_FINISH_ACTIVITY_ON_SAVE_COMPLETED, true);
		        		startActivity(intent);
		        		
		        	}
		        	});
	
	        	alert.show();
	        		
	}
	
	/**
	 * Back saves the record before closing, the same path as the Save image, so leaving this way
	 * keeps the edits.
	 */
	@Override
	  public void onBackPressed() 
	{
	    	saveData();
			finish();
	 }
	
	/**
	 * Dispatches by request code only; resultCode is not checked. If the picker is cancelled, data
	 * may be null; the importer's catch swallows the resulting exception and the fields stay as
	 * they were.
	 */
	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) 
	{
	    if (reqCode == CONTACT_PICKER_STUDENT_RESULT)
	    {
	    	getStudentContactInfo(data);
	    	
	    }
	    if (reqCode == CONTACT_PICKER_PARENT1_RESULT)
	    {
	    	getParent1ContactInfo(data);
	    	
	    }
	    if (reqCode == CONTACT_PICKER_PARENT2_RESULT)
	    {
	    	getParent2ContactInfo(data);
	    	
	    }
	}
	
	/**
	 * Builds the photo URI under the contact's entry and opens it for reading. Returns null if the
	 * open throws an IOException.
	 */
	public InputStream openDisplayPhoto(long contactId) {
	    Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
	    Uri photoUri = Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
	   
	    FileInputStream input = null;
		try {
			AssetFileDescriptor fd = getContentResolver().openAssetFileDescriptor(photoUri, "r");
			input = fd.createInputStream();
				} catch (IOException e) {
				}
	    return input;
	}
	
	
	/**
	 * Fills the student fields from the picked contact. It saves the contact's photo as a JPEG on
	 * external storage, takes the first two words of the display name as first and last name, and
	 * takes the phone and email from the contact's data rows. Any exception ends the import
	 * silently, and nothing is saved until saveData runs.
	 */
	protected void getStudentContactInfo(Intent data)
	{
		 try {
		      // The picked contact URI normally yields one row, but the loop handles each row
		      // returned, and the last one wins.
		      Cursor cursor = getContentResolver().query(data.getData(), null,null,null,null);    
		      
		      String name = null;
		      String[] namesplit=null;
              String id=null,has_phone=null;
              while (cursor.moveToNext()) {
                      // column index of the contact ID
                      id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                      // column index of the contact name
                      name = cursor.getString(
                                    cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                      // Splitting on single spaces: "Ana Maria Lopez" gives first name Ana and
                      // last name Maria, and later words are dropped.
                      namesplit = name.split(" ");
                      
                      Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id);
                      // A null stream means the contact has no photo, so the toast is shown and
                      // studentPhotoId keeps its old value.
                      InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(getContentResolver(), uri);
                      if(input!=null)
                      {
                    	  String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
                    	  Drawable d = Drawable.createFromStream(input, "fun");
                    	  Bitmap bm = ((BitmapDrawable)d).getBitmap();
                    	  // Every saved photo is scaled to 210 by 147 pixels regardless of its
                    	  // original shape.
                    	  Bitmap mediumSize = Bitmap.createScaledBitmap(bm, 210, 147, true);
                    	  
                    	  // The file name carries the semester, the period and the running
                    	  // cameraID. For semester 0, period 2 and cameraID 4 this gives
                    	  // TAPro/Photos/0-2-ID4.jpg. If writing fails, the exception is only
                    	  // printed and no photo id is assigned.
                    	  File file = new File(extStorageDirectory+"/TAPro/Photos/"+currentSemester+"-"+currentPeriod+"-"+"ID"+cameraID+".jpg");
  					
                    	  OutputStream outStream;
                    	  try {

                    		  outStream = new FileOutputStream(file);
                    		  mediumSize.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
                    		  outStream.flush();
                    		  outStream.close(); 
                    		  // The photo id is assigned and cameraID advanced only after the file
                    		  // is written, so the next photo gets a new name; saveData stores the
                    		  // counter.
                    		  studentPhotoId=cameraID+"";
                    		  cameraID=cameraID+1;
                    	  } catch (FileNotFoundException e) {
                    		  e.printStackTrace();
                    	  } catch (IOException e) {
                    		  e.printStackTrace();
                        	  }
                      }
                      else
                    	  toastMessage("Contact does not have a photo.");
                      
                      // Clears the old contact values first, so a contact without a phone or email
                      // leaves those fields empty instead of keeping the previous student's.
                      sFirstName="";
                      sLastName="";
                      sPhone="";
                      sEmail="";
                      
                      if(namesplit.length>0)
                          sFirstName=namesplit[0];
                        if(namesplit.length>1)
                          sLastName=namesplit[1];
                       has_phone = cursor.getString(
                                      cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                      // The contacts provider reports HAS_PHONE_NUMBER as "1" when a number
                      // exists; it is turned into "true" or "false" for parseBoolean.
                      if(has_phone.equalsIgnoreCase("1"))
                              has_phone = "true";
                      else
                              has_phone = "false";

                       if (Boolean.parseBoolean(has_phone))
                       { 
                               // You know it has a number so now query it like this
                               Cursor phones = this.getContentResolver().query(
                                              ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
                                              null, 
                                              ContactsContract.CommonDataKinds.Phone.CONTACT_ID 
                                              + " = ?", 
                                              new String[] {id}, null);

                               // Each phone row overwrites sPhone, so with several numbers the
                               // last one in cursor order is kept.
                               while (phones.moveToNext()) {
                                      sPhone = phones.getString(
                                      phones.getColumnIndex(
                                                     ContactsContract.CommonDataKinds.Phone.NUMBER));
                                              
                               }
                                   phones.close();
                       } 
                       
                       
                       // Emails are looked up whether or not the contact has a phone; again the
                       // last row wins.
                       Cursor emails = this.getContentResolver().query(
                              ContactsContract.CommonDataKinds.Email.CONTENT_URI, 
                              null,
                              ContactsContract.CommonDataKinds.Email.CONTACT_ID
                              + " = ?", 
                              new String[] {id}, null);
                       
                       while (emails.moveToNext()) 
                       {
                               sEmail =
	                                   emails.getString(
                               emails.getColumnIndex(
                                              ContactsContract.CommonDataKinds.Email.DATA));
                       }
 
	                       emails.close();
                      
	                       // Refreshes the student button with the imported values; studentId is
	                       // kept from before.
	                       Student.setText(sFirstName+" "+sLastName+"\nID#:       "+studentId+"\nMobile #: "+sPhone+"\n" +sEmail);
	               }
		      cursor.close();
		   }
		   catch (Exception e) {
		   }
	}
		
		
	   /**
	    * Fills the first parent's name, phone and email from the picked contact and refreshes the
	    * parent button. pAltPhone is not touched, and nothing is saved until saveData runs.
	    * Exceptions end the import silently.
	    */
	   protected void getParent1ContactInfo(Intent data)
	   {
		   try {
			   
		      Cursor cursor = getContentResolver().query(data.getData(), null,null,null,null);    
		      
		      String name = null;
              String id=null,has_phone=null,email=null;
              while (cursor.moveToNext()) {
                      // column index of the contact ID
                      id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                   // column index of the contact name
                      name = cursor.getString(cursor.getColumnIndexOrThrow(
                                    ContactsContract.Contacts.DISPLAY_NAME));
                      // The whole display name becomes the parent name, without splitting.
                      pName=name;
                      has_phone = cursor.getString(
                                      cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                      if(has_phone.equalsIgnoreCase("1"))
                              has_phone = "true";
                      else
                              has_phone = "false";

                       if (Boolean.parseBoolean(has_phone))
                       { 
                               // You know it has a number so now query it like this
                               Cursor phones = this.getContentResolver().query(
                                              ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
                                              null, 
                                              ContactsContract.CommonDataKinds.Phone.CONTACT_ID 
                                              + " = ?", 
                                              new String[] {id}, null);

                               // With several numbers, the last phone row returned is kept in
                               // pPhone.
                               while (phones.moveToNext()) {
                                      pPhone = phones.getString(
                                      phones.getColumnIndex(
                                                     ContactsContract.CommonDataKinds.Phone.NUMBER));
                                              
                               }
                                   phones.close();
                       } 
                       
             
                       Cursor emails = this.getContentResolver().query(
                              ContactsContract.CommonDataKinds.Email.CONTENT_URI, 
                              null,
                              ContactsContract.CommonDataKinds.Email.CONTACT_ID
                              + " = ?", 
                              new String[] {id}, null);
                       
                       // Each email row replaces pEmail, so the last address returned is kept;
                       // with no rows pEmail keeps its earlier value.
                       while (emails.moveToNext()) {
                               email =
                                   emails.getString(
                               emails.getColumnIndex(
                                              ContactsContract.CommonDataKinds.Email.DATA));
                               pEmail=email;
                               
                       }

                       emails.close();
                      
                       
                       // The alternate phone is shown from its existing value since the import
                       // leaves it unchanged.
                       Parent1.setText(pName+"\nCell: "+pPhone+"  Alt: "+pAltPhone+"\n" +pEmail);

               }

		      cursor.close();
		   }
		   
		   catch (Exception e) {
		   }
	   }
	   
	   /**
	    * Same import as getParent1ContactInfo, writing the p2 fields and the second parent button.
	    * p2AltPhone is left as it was.
	    */
	   protected void getParent2ContactInfo(Intent data)
	   {
		   try {
			   
		      Cursor cursor = getContentResolver().query(data.getData(), null,null,null,null);    
		      
		      String name = null;
              String id=null,has_phone=null,email=null;
              while (cursor.moveToNext()) {
                      // column index of the contact ID
                      id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                   // column index of the contact name
                      name = cursor.getString(cursor.getColumnIndexOrThrow(
                                    ContactsContract.Contacts.DISPLAY_NAME));
                      p2Name=name;
                      has_phone = cursor.getString(
                                      cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                      if(has_phone.equalsIgnoreCase("1"))
                              has_phone = "true";
                      else
                              has_phone = "false";

                       if (Boolean.parseBoolean(has_phone))
                       { 
                               // You know it has a number so now query it like this
                               Cursor phones = this.getContentResolver().query(
                                              ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
                                              null, 
                                              ContactsContract.CommonDataKinds.Phone.CONTACT_ID 
                                              + " = ?", 
                                              new String[] {id}, null);

                               // The last phone row wins for p2Phone.
                               while (phones.moveToNext()) {
                                      p2Phone = phones.getString(
                                      phones.getColumnIndex(
                                                     ContactsContract.CommonDataKinds.Phone.NUMBER));
                                              
                               }
                                   phones.close();
                       } 
                       
             
                       Cursor emails = this.getContentResolver().query(
                              ContactsContract.CommonDataKinds.Email.CONTENT_URI, 
                              null,
                              ContactsContract.CommonDataKinds.Email.CONTACT_ID
                              + " = ?", 
                              new String[] {id}, null);
                       
                       // The last email row wins; with no rows p2Email keeps its earlier value.
                       while (emails.moveToNext()) {
                               email =
                                   emails.getString(
                               emails.getColumnIndex(
                                              ContactsContract.CommonDataKinds.Email.DATA));
                               p2Email=email;
                               
                       }

                       emails.close();
                      
                       
                       Parent2.setText(p2Name+"\nCell: "+p2Phone+"  Alt: "+p2AltPhone+"\n" +p2Email);

               }

		      cursor.close();
		   }
		   
		   catch (Exception e) {
		   }
	   }
	   
	   /**
	    * Returns the file path stored in the media store's DATA column for the first row of the
	    * given image URI.
	    */
	   public String getPath(Uri uri) 
	      {
	          String[] projection = { MediaStore.Images.Media.DATA };
	          Cursor cursor = managedQuery(uri, projection, null, null, null);
	          int column_index = cursor.getColumnIndexOrThrow(
	          MediaStore.Images.Media.DATA);
	          cursor.moveToFirst();
	          return cursor.getString(column_index);
    	}
	  
	/**
	 * Joins the fields into one record and stores it under the student key. For a new student it
	 * also raises the period's student count and writes blank attendance and assignment rows. Each
	 * call also stores the photo counter. It needs the content view, because it reads the language
	 * checkbox by id 11.
	 */
	public void saveData()
	{
	
		final SharedPreferences myPrefs = getSharedPreferences(MYPREFSID2, actMode2);
        final SharedPreferences.Editor myEditor = myPrefs.edit();

        CheckBox language = (CheckBox)findViewById(11);
        // A leftover placeholder advisor name is stored as empty.
        if(sAdvisor.equals("Select Advisor"))
		    {
		    sAdvisor="";
		    }
       if(language.isChecked())
    		{
    		language2=true;
    		}
      else
    		{
    		language2=false;
    		}
       // The field order must match the indices onCreate reads: first name at index 1 through
       // dropped status at index 19, once the placeholders are added.
       String student=sFirstName+","+sLastName+","+sPhone+","+sEmail+","+studentPhotoId+","+bathroomPassNumber+","+
       pName+","+pPhone+","+pEmail+","+pAltPhone+","+p2Name+","+p2Phone+","+p2Email+","+p2AltPhone+","+sAdvisor+","+
       language2+","+noTexts+","+studentId+","+droppedStatus;

       int c=((currentYear+1)*100000)+((currentSemester+1)*10000)+((currentMP+1)*1000)+(currentPeriod+1)*100+i;
       
       // Wraps the record in a one-space first field and a one-space last field, which keep the
       // indices aligned and stop split from dropping trailing empty fields.
       myEditor.putString("student"+c," ,"+student+", ");
       // i equal to the stored count means this slot is one past the last student, i.e. a new one.
       // Raising sNumber here makes later calls from this screen skip this block, so the rows are
       // added only once.
       if(i==sNumber)
       {
    	   int b=((currentYear+1)*1000)+((currentSemester+1)*100)+(currentMP+1)*10+(currentPeriod+1);
       sNumber++;
       myEditor.putInt("studentNumber"+b, sNumber);
       String attendance = "";
	// One E per recorded day; with 3 days the row is E,E,E, .
	for(int d=0; d<days; d++)
	    	{
	    	attendance = attendance+"E"+",";
	    	
	    	}
	    // Attendance and assignment keys use the one-based slot i+1, unlike the zero-based student
	    // key. Year 0, semester 0, marking period 0, period 2 and i 5 give 11130006.
	    int e=((currentYear+1)*10000000)+((currentSemester+1)*1000000)+((currentMP+1)*100000)+(currentPeriod+1)*10000+(i+1);
	    
	    myEditor.putString("a"+e, attendance);
    // Wrapped in space placeholders like the record: with 2 assignments the row is a space, then
    // E,E, and a closing space field.
    String assignment = " ,";
	for(int a=0; a<assignments; a++)
	{
	    assignment = assignment+"E"+",";
	}
	assignment = assignment+" ,";
	int f=((currentYear+1)*10000000)+((currentSemester+1)*1000000)+((currentMP+1)*100000)+(currentPeriod+1)*10000+(i+1);
	myEditor.putString("as"+f, assignment);
       }
	// The photo counter key leaves out the marking period, so the counter is shared across marking
	// periods. Year 0, semester 0, period 2 give 1103, stored as 1103cId.
	int aa=((currentYear+1)*1000)+((currentSemester+1)*100)+(currentPeriod+1);
	myEditor.putInt(aa+"cId",cameraID);
	// commit writes all the queued changes in one step before returning.
	myEditor.commit();
	}
	
	/**
	 * Shows the message for the long toast duration.
	 */
	private void toastMessage(String message){
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}
	
	 /**
	  * Help is only inflated above API 10; older versions use the Tips image added in onCreate
	  * instead.
	  */
	 public boolean onCreateOptionsMenu(Menu menu) 
		{
			if(Build.VERSION.SDK_INT > 10)
			{
				MenuInflater menuInflater = getMenuInflater();
		    	 menuInflater.inflate(R.menu.menu_help_only, menu);
			}
    	 return true;
		}
	 
	 @Override
		public boolean onOptionsItemSelected(MenuItem item) { 
		        // Help opens the same help screen as the Tips image, with the same extras; every
		        // item still falls through to the superclass.
		        switch (item.getItemId()) { 
		        
		        
		        case R.id.Help:
		        	Intent myIntent = new Intent(this,HelpIndividual.class);
	            	myIntent.putExtra("tabletSpacing",tabletSpacing);
	        		myIntent.putExtra("fontSize",fontSize);
	        		myIntent.putExtra("helpType", "addStudent");
	            	startActivity(myIntent);
		        	break;
		        
		}
		        return super.onOptionsItemSelected(item);
		}
	 
	 public void deleteStudentDialog() 
	    {
	    }
	 
	 /**
	  * Asks for confirmation, then removes the student at studentNumber. It moves every later
	  * student and their logs, attendance and assignment rows down one slot, deletes the
	  * now-duplicate last slot, lowers the period's count and closes the screen. Cancel only
	  * dismisses.
	  */
	 protected void newDeleteStudent() 
	    {
		 	// Copied into a final local so the dialog listener can read it; only reached when
		 	// editing an existing student, so totalStudents was read from the intent.
		 	final int h = studentNumber;
		 	AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder .setMessage(getString(R.string.DeleteStudentHeader))
			.setCancelable(true)
			  .setNeutralButton(getString(R.string.DeleteText), new DialogInterface.OnClickListener() {
		               public void onClick(DialogInterface dialog, int id) {
		            	   final SharedPreferences myPrefs = getSharedPreferences(MYPREFSID2, actMode2);
				           final SharedPreferences.Editor myEditor = myPrefs.edit();
		            
		            String studentString,sLogDate,sLog,pLogDate,pLog;
		            String attendance,assignments;
		            int a,b;
		            // shift every following student one slot down
		            for( int j=h; j<totalStudents-1; j++)
		            {
		            // a is the zero-based student key of slot j. The record at a+1 moves into a,
		            // and the rows keyed by the one-based b = j+1 come from b+1.
		            a=((currentYear+1)*100000)+((currentSemester+1)*10000)+((currentMP+1)*1000)+(currentPeriod+1)*100+(j);
		           // Worked example with 4 students, deleting slot 1: j runs 1 and 2, moving
		           // student 2 to 1 and student 3 to 2. The one-based rows move 3 to 2 and 4 to 3.
		           studentString = myPrefs.getString("student"+((a+1))," ,,,,,0,0,,,,,,,,,,false,Email,, ,");
		           b=((currentYear+1)*10000000)+((currentSemester+1)*1000000)+((currentMP+1)*100000)+(currentPeriod+1)*10000+((j+1));
		           sLogDate = myPrefs.getString("slD"+((b+1)), "");
		           sLog = myPrefs.getString("sLog"+((b+1)), "");
		           pLogDate = myPrefs.getString("plD"+((b+1)), "");
		           pLog = myPrefs.getString("pLog"+((b+1)), "");

		           attendance =  myPrefs.getString("a"+(b+1), "");
		           assignments = myPrefs.getString("as"+(b+1), "");
               	    myEditor.putString("student"+a, studentString);
               	  
               	    myEditor.putString("slD"+b, sLogDate);
                	myEditor.putString("sLog"+b, sLog);
                	myEditor.putString("plD"+b, pLogDate);
                	myEditor.putString("pLog"+b, pLog);
                	
                	myEditor.putString("a"+b, attendance);
                	myEditor.putString("as"+b, assignments);
               	    
               	    
                	
            		}
		            	    // After the shift the last zero-based slot, totalStudents-1, holds a
		            	    // copy, so it is removed.
		            	    a=((currentYear+1)*100000)+(currentSemester+1)*10000+((currentMP+1)*1000)+((currentPeriod+1)*100)+(totalStudents-1);
		            	    myEditor.remove("student"+a);
		            	    // The matching one-based rows sit at index totalStudents, so that
		            	    // index is cleared in each of the six row families.
		            	    b=((currentYear+1)*10000000)+((currentSemester+1)*1000000)+((currentMP+1)*100000)+(currentPeriod+1)*10000+((totalStudents));
		            	    myEditor.remove("a"+b);
		            		myEditor.remove("as"+b);
		            	    myEditor.remove("plD"+b);
		            	    myEditor.remove("pLog"+b);
		            	    myEditor.remove("slD"+b);
		            	    myEditor.remove("sLog"+b);
		            	    
		            	    // The count key leaves out the student digits, matching the
		            	    // studentNumber key read in onCreate.
		            	    int c=((currentYear+1)*1000)+(currentSemester+1)*100+(currentMP+1)*10+(currentPeriod+1);
		            	    totalStudents--;
		            	    myEditor.putInt("studentNumber"+c, totalStudents);
		            	    myEditor.commit();
		            	    
					    	// Closes the edit screen, since the record it showed no longer exists
					    	// in its slot.
					    	finish();
		               }
		           })
		           .setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
		               public void onClick(DialogInterface dialog, int id) {
		                    
		               }
		           });
		    final AlertDialog alert = builder.create();
		    alert.show();  
	    }
}
