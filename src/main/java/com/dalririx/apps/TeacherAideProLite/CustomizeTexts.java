/*
 * Lets the user view and edit four message texts, primary and alternate versions for attendance
 * and for assignments, stored in the "UserDB" shared preferences. onCreate reads each saved text,
 * falling back to a bundled string resource, and shows it on a button with an example suffix
 * appended, each button under a blue heading. Portrait stacks all eight views in one column, while
 * landscape pairs them in rows at half the screen width. Tapping a button calls updateMessage with
 * a type key, which opens a dialog prefilled with the current text. Save commits the new text
 * under the matching preference key, updates the field and relabels that button, so the four
 * String fields are the state shared between onCreate and the dialog handlers.
 */
package com.dalririx.apps.TeacherAideProLite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

public class CustomizeTexts extends Activity {
	
	// Define Main Variables
	public static final String MYPREFSID2 = "UserDB";
	/**
	 * Set from the "titleBarStatus" preference in onCreate; true means the window is made full
	 * screen.
	 */
	boolean titleBar;	
	/**
	 * Passed as the mode argument to getSharedPreferences in both onCreate and updateMessage, so
	 * both open the same file the same way; 0 is Context.MODE_PRIVATE.
	 */
	int actMode2 = 0;
	// Define Variables
		
	String pAltUAMessage, pUAMessage, pMIMessage, pAltMiMessage;
	/**
	 * Kept as fields rather than locals so the Save handler in updateMessage can relabel whichever
	 * button's message changed.
	 */
	Button input1, input1Alt;
	Button input2, input2Alt;
	
    /** Called when the activity is first created. */
    @Override
	public void onCreate(Bundle savedInstanceState) {
	       super.onCreate(savedInstanceState);

           // Load user preferences
           SharedPreferences myPrefs;
           myPrefs = this.getSharedPreferences(MYPREFSID2, actMode2);
           
           // Go full screen if requested
           titleBar = myPrefs.getBoolean("titleBarStatus", false);
           if (titleBar) {
        	   getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        	                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
          }

           // Ensure that the keyboard does not show unnecessarily
           this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
           
           // Calculate size of screen
           Display display = getWindowManager().getDefaultDisplay(); 
           // Used only in the landscape branch, where each of two side-by-side views gets half of
           // it; for example, a 800 px wide screen gives each view 400 px.
           int screenWidth = display.getWidth(); 

         // Set defaults
           pUAMessage = myPrefs.getString("pUAMessage", getString(R.string.pUAMessage));
           pAltUAMessage = myPrefs.getString("pAltUAMessage", getString(R.string.pAltUAMessage));
           pMIMessage = myPrefs.getString("pMIMessage", getString(R.string.pMIMessage));
           pAltMiMessage = myPrefs.getString("pAltMiMessage", getString(R.string.pAltMiMessage));
           
           // The scroll view wraps the whole column so every heading and button stays reachable on
           // short screens.
           ScrollView scroll = new ScrollView(this);	
	       final LinearLayout llmain = new LinearLayout(this);
	       llmain.setOrientation(LinearLayout.VERTICAL);	
	       llmain.setBackgroundColor(0xffffffcc);
	       
           // Create several Text views
	       final TextView parentUA = new TextView(this);
	       parentUA.setGravity(Gravity.CENTER);
	       parentUA.setText(getString(R.string.PrimaryAttendanceHeader));
	       parentUA.setTextSize(18f);
	       parentUA.setBackgroundColor(0xff0000ff);
	       parentUA.setTextColor(0xffffffff);
	       parentUA.setTypeface(null, Typeface.BOLD);	
	       
	       input1 = new Button(this);
	       input1.setTextSize(18f);
	       // The label is the saved message followed by an example suffix; updateMessage rebuilds
	       // the same concatenation after Save so the label keeps tracking the stored text.
	       input1.setText(pUAMessage + getString(R.string.AttendanceExample));
	       input1.setOnClickListener(new View.OnClickListener() { 
                 @Override public void onClick(View v) {
                 // The type key picks which field, preference key, toast and button updateMessage
                 // uses, so it must match one of the four strings compared there.
                 updateMessage("pUA");
                 
               } }); 
	       
	       final TextView parentUAAlt = new TextView(this);
	       parentUAAlt.setText(getString(R.string.AlternateAttendanceHeader));
	       parentUAAlt.setTextSize(18f);
	       parentUAAlt.setBackgroundColor(0xff0000ff);
	       parentUAAlt.setTextColor(0xffffffff);
	       parentUAAlt.setTypeface(null, Typeface.BOLD);
	       parentUAAlt.setGravity(Gravity.CENTER);
	       
	       input1Alt = new Button(this);
           input1Alt.setGravity(Gravity.CENTER);
           input1Alt.setTextSize(18f);
           input1Alt.setText(pAltUAMessage + getString(R.string.AltAttendanceExample));
           input1Alt.setOnClickListener(new View.OnClickListener() { 
                   @Override public void onClick(View v) {
                   updateMessage("pAltUA");
               } }); 

	       
	       final TextView parentMI = new TextView(this);
	       parentMI.setText(getString(R.string.PrimaryAssignmentHeader));
	       parentMI.setTextSize(18f);
	       parentMI.setGravity(Gravity.CENTER);
	       parentMI.setBackgroundColor(0xff0000ff);
	       parentMI.setTextColor(0xffffffff);
	       parentMI.setTypeface(null, Typeface.BOLD);
	       
 	       input2 = new Button(this);
 	       input2.setGravity(Gravity.CENTER);
 	       input2.setTextSize(18f);
 	      input2.setText(pMIMessage + getString(R.string.AssignmentExample));
 	       input2.setOnClickListener(new View.OnClickListener() { 
                 @Override public void onClick(View v) {
                 updateMessage("pMI"); 
               } }); 
 	       
 	       final TextView parentMIAlt = new TextView(this);
 	       parentMIAlt.setGravity(Gravity.CENTER);
 	       parentMIAlt.setText(getString(R.string.AltAssignmentHeader));
 	       parentMIAlt.setTextSize(18f);
 	       parentMIAlt.setBackgroundColor(0xff0000ff);
 	       parentMIAlt.setTextColor(0xffffffff);
 	       parentMIAlt.setTypeface(null, Typeface.BOLD);
 	       
  	       input2Alt = new Button(this);
  	       input2Alt.setGravity(Gravity.CENTER);
  	       input2Alt.setTextSize(18f);
  	     input2Alt.setText(pAltMiMessage + getString(R.string.AltAssignmentExample));
  	       input2Alt.setOnClickListener(new View.OnClickListener() { 
                  @Override public void onClick(View v) {
                  updateMessage("pAltMI"); 
                } }); 
	       
	       
	       // Six horizontal rows are built in both orientations, but only landscape uses them:
	       // rows 0, 1, 3 and 4 get views, and rows 2 and 5 are added empty between and after the
	       // two groups.
	       final LinearLayout[] lllandscape = new LinearLayout[6];
	       for (int i = 0; i < 6; i++) {
	    	   lllandscape[i] = new LinearLayout(this);
	    	   lllandscape[i].setOrientation(LinearLayout.HORIZONTAL);
	       }
	        
		   final Display getOrient = getWindowManager().getDefaultDisplay();
		   // Orientation is judged once, at creation, by comparing the display's sides; a square
		   // display, with equal sides, takes the landscape branch.
		   if (getOrient.getWidth() < getOrient.getHeight()) {
		       //it is portrait
		        llmain.addView(parentUA);
		        llmain.addView(input1);
		        llmain.addView(parentUAAlt);
		        llmain.addView(input1Alt);
		        llmain.addView(parentMI);
		        llmain.addView(input2);
		        llmain.addView(parentMIAlt);
		        llmain.addView(input2Alt);
		   }
		   else {
		       // Each row holds a primary item on the left and its alternate on the right:
		       // headings in one row, their buttons in the next.
		       lllandscape[0].addView(parentUA);
		       lllandscape[0].addView(parentUAAlt);
		       lllandscape[1].addView(input1);
		       lllandscape[1].addView(input1Alt);	       
		       lllandscape[3].addView(parentMI);
		       lllandscape[3].addView(parentMIAlt);
		       lllandscape[4].addView(input2);
		       lllandscape[4].addView(input2Alt);	       
                
		       llmain.addView(lllandscape[0]);
		       llmain.addView(lllandscape[1]);
		       llmain.addView(lllandscape[2]);
		       llmain.addView(lllandscape[3]);
		       llmain.addView(lllandscape[4]);
		       llmain.addView(lllandscape[5]);
		       // Widths are set only here, so in portrait the views keep their default widths
		       // inside the vertical column.
		       parentUA.setWidth(screenWidth / 2);
		       parentUAAlt.setWidth(screenWidth / 2);
		       parentMI.setWidth(screenWidth / 2);
		       parentMIAlt.setWidth(screenWidth / 2);
		       input1.setWidth(screenWidth / 2);
		       input1Alt.setWidth(screenWidth / 2);
		       input2.setWidth(screenWidth / 2);
		       input2Alt.setWidth(screenWidth / 2);

		   }
           

            scroll.addView(llmain);
            setContentView(scroll);
	}
    
  	/**
  	 * Builds a fresh dialog on each call, with an edit box prefilled from the field that type
  	 * selects; a type matching none of the four leaves the box empty and makes Save do nothing.
  	 * The editor is created before the dialog is shown and is captured by the Save listener.
  	 */
  	public void updateMessage(final String type) {
        SharedPreferences myPrefs = this.getSharedPreferences(MYPREFSID2, actMode2);
        final SharedPreferences.Editor myEditor = myPrefs.edit();
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage("Edit Message");
        final EditText Message = new EditText(this);
        Message.setTextSize(18f);
        if ("pUA".equals(type)) {
        	Message.setText(pUAMessage);
        }
        else if ("pAltUA".equals(type)) {
        	Message.setText(pAltUAMessage);
        }
        else if ("pMI".equals(type)) {
        	Message.setText(pMIMessage);
        }
        else if ("pAltMI".equals(type)) {
        	Message.setText(pAltMiMessage);
        }
     
        
        alert.setView(Message);
        alert.setPositiveButton(getString(R.string.Save), new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int whichButton) {
        
	        // Each branch follows the same steps: copy the entered text into its field, put and
	        // commit it under the key onCreate reads, show a confirmation toast, then rebuild the
	        // button label. commit writes synchronously, so the value is stored before the toast
	        // appears.
	        if (type.equals("pUA")) {
	        	pUAMessage = Message.getText().toString();
				myEditor.putString("pUAMessage", pUAMessage);
				myEditor.commit();
	        	Message.setText(pUAMessage);
	        	toastMessage(getString(R.string.PrimaryMessageUpdate));
	        	input1.setText(pUAMessage + getString(R.string.AttendanceExample));
	        }
	        else if (type.equals("pAltUA")) {
	        	pAltUAMessage = Message.getText().toString();
				myEditor.putString("pAltUAMessage", pAltUAMessage);
				myEditor.commit();
	        	Message.setText(pAltUAMessage);
	        	toastMessage(getString(R.string.AltMessageUpdate));
	        	input1Alt.setText(pAltUAMessage + getString(R.string.AltAttendanceExample));
	        }
	        else if (type.equals("pMI")) {
	        	pMIMessage = Message.getText().toString();
				myEditor.putString("pMIMessage", pMIMessage);
				myEditor.commit();
	        	Message.setText(pMIMessage);
	        	toastMessage(getString(R.string.PrimaryMessageMIUpdate));
	        	input2.setText(pMIMessage + getString(R.string.AssignmentExample));
	        }
	        else if (type.equals("pAltMI")) {
	        	pAltMiMessage = Message.getText().toString();
				myEditor.putString("pAltMiMessage", pAltMiMessage);
				myEditor.commit();
	        	Message.setText(pAltMiMessage);
	        	toastMessage(getString(R.string.AltMessageMIUpdate));
	        	input2Alt.setText(pAltMiMessage + getString(R.string.AltAssignmentExample));
	        }

        }
        });

        alert.show();
  
}
  	
  	/**
  	 * Shows s as large read-only text in a dialog headed by the SampleMessage string; the Exit
  	 * button has an empty handler, so pressing it just closes the dialog.
  	 */
  	public void displayMessage(String s) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage(getString(R.string.SampleMessage));
        TextView Message = new TextView(this);
	    Message.setText(s);
	    Message.setTextSize(18f);
	    alert.setView(Message);
        alert.setPositiveButton(getString(R.string.Exit), new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialog, int whichButton) {
                      // Nothing to do; the dialog just closes.
                      }
        });
        alert.show();
        }
  	
  	/**
  	 * Long-duration toast tied to this activity, used for the save confirmations.
  	 */
  	private void toastMessage(String message) {
  		Toast.makeText(this,  message, Toast.LENGTH_LONG).show();
  	}
    
}
