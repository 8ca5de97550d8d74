/*
 * Lets a teacher pick class periods, a recipient group and a message type, then sends one email or
 * a series of text messages to the contacts stored for those periods. Settings and student records
 * come from the "UserDB" preferences, and each record is keyed by a number built from the current
 * year, semester, marking period, period and student index. The selection dialogs write into
 * shared fields and button labels, and the send handler reads those labels back to choose one of
 * six branches. Email goes through a background task that calls automaticEmail and then shows a
 * count; texts are sent on the UI thread with sendMultiSMS and counted in a dialog afterward.
 */
package com.dalririx.apps.TeacherAideProLite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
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

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BulkMessaging extends Activity {

	public static final String MYPREFSID2 = "UserDB";
	int actMode2=MODE_PRIVATE;
	String mType = "";
	String recipients = "";
	CheckBox[] periodCheckBoxes = new CheckBox[20];
	TextView[] periodLabels = new TextView[20];
	/**
	 * One flag per period index from 0 to 19. The class dialog sets these flags and the send loops
	 * read them, but only the first period_num entries are ever looked at.
	 */
	boolean[] PeriodStatus = new boolean[20];
	/**
	 * Number of periods, taken from the intent extras. selectMultiClasses shows ten rows when this
	 * is 10 and twenty rows for any other value.
	 */
	int period_num;
	float scale;
	/**
	 * Zero-based indices read from preferences. Each one is shifted up by one to form a digit of
	 * the class and student keys.
	 */
	int currentYear, currentSemester, currentMP;
	double tabletSpacing;
	String gmailUserName, gmailPassword;
	Button copyPeriods;
	String count;
	/**
	 * Counts shown by EmailStatus and SMSStatus. Each send branch zeroes its count first, and
	 * automaticEmail also zeroes emailNumber when a send throws.
	 */
	int emailNumber, textNumber;
	/**
	 * Holds the result of isEmailValid, which returns nothing. Callers must read this right after
	 * each call.
	 */
	boolean isValid;
	/**
	 * Exact number of digits a phone number must have once punctuation and spaces are removed.
	 * Defaults to 10.
	 */
	int cellDigits;
	String EmailMessage,EmailSubject,emailList;
	boolean titleBar;
	String signature;
	int fontSize;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		final SharedPreferences myPrefs = this.getSharedPreferences("UserDB", actMode2);
		
		// On API levels below 11 the title bar is removed. requestWindowFeature has to run before
		// setContentView, which comes at the end of this method.
		if (Build.VERSION.SDK_INT < 11) {            //Build.VERSION_CODES.HONEYCOMB
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		
		// A stored true for titleBarStatus makes the window full screen.
		titleBar = myPrefs.getBoolean("titleBarStatus", false);
		if (titleBar) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		
		currentYear = myPrefs.getInt("currentYear", 0);
		currentSemester = myPrefs.getInt("currentSemester", 0);
		currentMP = myPrefs.getInt("currentMP", 0);
		gmailUserName = myPrefs.getString("GmailUserName","");
		gmailPassword = myPrefs.getString("GmailPassword", "");
		
		cellDigits = myPrefs.getInt("cellDigits",10);
		
		// The starting intent must carry periodNum, tabletSpacing, scale and fontSize.
		Bundle bundle = getIntent().getExtras();
		period_num = bundle.getInt("periodNum");
		tabletSpacing=bundle.getDouble("tabletSpacing");
		scale=bundle.getFloat("scale");
		fontSize = bundle.getInt("fontSize");
		signature = myPrefs.getString("signature", "");
		
		ScrollView scroll = new ScrollView(this);
		scroll.setBackgroundColor(0xFFFFFFCC);
		
		LinearLayout llview = new LinearLayout(this);
		llview.setOrientation(LinearLayout.VERTICAL);
		llview.setBackgroundColor(0xFFFFFFCC);
		
		TextView Header = new TextView(this);
		Header.setText(getString(R.string.SelectPeriodBulkMessage));	
		Header.setTextSize(fontSize+4);
		Header.setTextColor(Color.BLACK);
		
		copyPeriods = new Button(this);
		// Converts a base width to pixels, with the +0.5 rounding before the int cast. For
		// example, scale 1.5 and spacing 1.0 give 195.5, which becomes 195.
		copyPeriods.setWidth((int)(130*scale*tabletSpacing+0.5));
		copyPeriods.setTextSize(fontSize+4);
		copyPeriods.setText(R.string.selectClasses);
		copyPeriods.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				selectMultiClasses();    												// Select Classes
			}			
		});
		
		LinearLayout studentMessage = new LinearLayout(this); 									//Layout for Student buttons and labels
		studentMessage.setOrientation(LinearLayout.VERTICAL);
		// The numeric ids set here and below (1, 2, 10, 12, 20) are how setMessageType and
		// setRecipientsType find these views again, so an id changed here must also be changed at
		// its lookup.
		studentMessage.setId(4);
				
		LinearLayout llsubject = new LinearLayout(this);
		llsubject.setOrientation(LinearLayout.HORIZONTAL);
		llsubject.setId(12);
		// The subject row stays hidden until the email type is chosen.
		llsubject.setVisibility(View.GONE);
		
		TextView subjectTitle = new TextView(this);
		subjectTitle.setText(getString(R.string.Subject));
		subjectTitle.setTextSize(fontSize+4);
		subjectTitle.setTextColor(Color.BLACK);
		
		final EditText subject = new EditText(this);
		subject.setBackgroundColor(Color.WHITE);
		subject.setHint("Enter Text");
		subject.setWidth(300);
		
		llsubject.addView(subjectTitle);
		llsubject.addView(subject);
		
		// Four-line editor for text messages; only the SMS branches read it.
		final EditText input = new EditText(this);   	//Create the EditText
		input.setId(10);
		input.setLines(4);
		input.setBackgroundColor(Color.WHITE);
		input.setHint("Enter Message Text");
		input.setVisibility(View.GONE);
		
		// Seven-line editor for the email body; only the email branches read it, and they append
		// the signature to its text.
		final EditText input1 = new EditText(this);   	//Create the EditText
		input1.setId(20);
		input1.setLines(7);
		input1.setHint("Enter Message Text");
		input1.setBackgroundColor(Color.WHITE);
		input1.setVisibility(View.GONE);
		
		final Button messageType = new Button(this);
		messageType.setId(1);
		messageType.setTextSize(fontSize+4);
		messageType.setText(getString(R.string.SelectType));
		messageType.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setMessageType() ;
			}			
		});
		
		final Button bRecipients = new Button(this);
		bRecipients.setId(2);
		bRecipients.setTextSize(fontSize+4);
		bRecipients.setText(getString(R.string.SelectRecipients));
		bRecipients.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setRecipientsType() ;
			}			
		});
		
		LinearLayout lloptions = new LinearLayout(this);
		lloptions.setOrientation(LinearLayout.HORIZONTAL);
		lloptions.addView(messageType);
		lloptions.addView(bRecipients);
		
		ImageView SendMessage = new ImageView(this);
		SendMessage.setPadding(15, 0, 15, 0);
		SendMessage.setImageResource(R.drawable.send_message_tablet);
		// Returning false leaves the touch unconsumed, so the click listener below still fires.
		SendMessage.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		     int action = event.getAction();
		     switch (action) {
		     	case MotionEvent.ACTION_DOWN: {
		     		break;
		     	}
		      
		     	case MotionEvent.ACTION_UP: {
		     		break;
		     	}
		      
		     	case MotionEvent.ACTION_CANCEL: {
		     		break;
		     	}
		     }
		     return false;
		    }  
		   });
        
		SendMessage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {		
		
					// Reset on every tap so addresses from an earlier send are not added to this
					// one.
					emailList = "";	
					int p;
											
					// The three email branches run only when a password is stored; the check after
					// this block warns when it is missing.
					if(!gmailPassword.equals("")){
					toastMessage(getString(R.string.MessageInProgress));
					
					//Method 1 for mass emailing
					//Start of student email
					if (bRecipients.getText().toString().equals(getString(R.string.Students))
						&& messageType.getText().toString().equals(getString(R.string.Email))){
						
						emailNumber = 0;  
						
						String Message = input1.getText().toString()+"\n\n"+signature;
						String subjectText = subject.getText().toString();
						
						String[] sEmail = new String[1800];
						
						for (p = 0; p < period_num; p++) {
							if (PeriodStatus[p]) {
								// For example, year 0, semester 1, marking period 2 and period
								// index 3 give 1000 + 200 + 30 + 4 = 1234, read as
								// "studentNumber1234".
								int classKey = (currentYear + 1) * 1000   + (currentSemester + 1) * 100    + (currentMP + 1) * 10    + (p + 1);
								
								// A period with no stored count gives 0, so its inner loop is
								// skipped.
								int sNumber = myPrefs.getInt("studentNumber" + classKey, 0);
								for (int k = 0; k < sNumber; k++) {
									//Extract student email (field 4)
									int ID = (currentYear + 1) * 100000  + (currentSemester + 1) * 10000  + (currentMP + 1) * 1000 + (p + 1) * 100 + k;
									// Student k in the same class as above, with k = 5, gives
									// 100000 + 20000 + 3000 + 400 + 5 = 123405, read as
									// "student123405".
									String studentInfo = myPrefs.getString("student" + ID, "");
									// A record is comma-separated, with field 3 the student phone,
									// 4 the student email, 8 the parent phone and 9 the parent
									// email. The limit -1 keeps trailing empty fields, so a record
									// whose last fields are blank still has all its entries.
									String[]tempArray = studentInfo.split(",", -1);
									sEmail[k]= tempArray[4];
									
									isEmailValid(sEmail[k]);
									if(isValid){
										emailList = emailList+sEmail[k]+",";
										emailNumber++;
									}
								}								
							}
						}
								
						EmailMessage = Message;
						EmailSubject = subjectText;
						
						// The subject, message and list go to the task as they are now, so a
						// later tap that rebuilds the fields does not change this send.
						new sendEmail().execute(EmailSubject, EmailMessage, emailList);    //Asynchronous email send for speed
						}
						
					//Start of parent email
					if (bRecipients.getText().toString().equals(getString(R.string.Parents))
						&& messageType.getText().toString().equals(getString(R.string.Email))){
						
						toastMessage("parents");
						emailNumber = 0;  
						
						String Message = input1.getText().toString()+"\n\n"+signature;
						String subjectText = subject.getText().toString();
						
						String[] pEmail = new String[1800];
						
						for (p = 0; p < period_num; p++) {
							if (PeriodStatus[p]) {
								int classKey = (currentYear + 1) * 1000   + (currentSemester + 1) * 100    + (currentMP + 1) * 10    + (p + 1);
								
								int sNumber = myPrefs.getInt("studentNumber" + classKey, 0);
								toastMessage(""+sNumber+"");
								for (int k = 0; k < sNumber; k++) {
									//Extract all parent emails
									int ID = (currentYear + 1) * 100000  + (currentSemester + 1) * 10000  + (currentMP + 1) * 1000 + (p + 1) * 100 + k;
									String studentInfo = myPrefs.getString("student" + ID, "");
									String[]tempArray = studentInfo.split(",", -1);
									// Field 9 holds the parent email.
									pEmail[k]= tempArray[9];
									toastMessage(""+pEmail[k]+"");
									isEmailValid (pEmail[k]);
									if(isValid){
										emailList = emailList+pEmail[k]+",";
										emailNumber++;
									}
								}								
							}
						}
						
						EmailMessage = Message;
						EmailSubject = subjectText;
						
						new sendEmail().execute(EmailSubject, EmailMessage, emailList);    //Asynchronous email send for speed
						}
				
					//Start of student + parent email
					if (bRecipients.getText().toString().equals(getString(R.string.BothText))
						&& messageType.getText().toString().equals(getString(R.string.Email))){
						
						emailNumber = 0;  
						String Message = input1.getText().toString()+"\n\n"+signature;
						String subjectText = subject.getText().toString();
						
						String [] sEmail = new String[1800];
						String [] pEmail = new String[1800];
						
						for (p = 0; p < period_num; p++) {
							if (PeriodStatus[p]) {
								int classKey = (currentYear + 1) * 1000   + (currentSemester + 1) * 100    + (currentMP + 1) * 10    + (p + 1);
								
								int sNumber = myPrefs.getInt("studentNumber" + classKey, 0);
								for (int k = 0; k < sNumber; k++) {
									//Extract all emails - student (field 4) and parent (field 9)
									int ID = (currentYear + 1) * 100000  + (currentSemester + 1) * 10000  + (currentMP + 1) * 1000 + (p + 1) * 100 + k;
									String studentInfo = myPrefs.getString("student" + ID, "");
									String[]tempArray = studentInfo.split(",", -1);
									sEmail[k]= tempArray[4];
									// Each student adds up to two addresses, the student's before
									// the parent's.
									pEmail[k]= tempArray[9];
									
									isEmailValid(sEmail[k]);
									if(isValid){
										emailList = emailList+sEmail[k]+",";
										emailNumber++;
									}
									isEmailValid(pEmail[k]);
									if(isValid){
										emailList = emailList+pEmail[k]+",";
										emailNumber++;
									}
								}								
							}
						}
								
						EmailMessage = Message;
						EmailSubject = subjectText;
						
						new sendEmail().execute(EmailSubject, EmailMessage, emailList);    //Asynchronous email send for speed
						}
					}
					
					if (messageType.getText().toString().equals(getString(R.string.Email)) && gmailPassword.equals("")){
						toastMessage(getString(R.string.MissingGmailPasswordText));
					}
						
					// With no recipient chosen, no send branch below matches the button label, so
					// only this warning appears.
					if (bRecipients.getText().toString().equals(getString(R.string.SelectRecipients))){
						toastMessage(getString(R.string.SelectRecipientsFirstText));	
					}
						
					//Start of student SMS
					if (bRecipients.getText().toString().equals(getString(R.string.Students))
						&& messageType.getText().toString().equals(getString(R.string.SMSText))){
						
						textNumber = 0;
						
						String Message = input.getText().toString();
						String[] sPhone = new String[1800];
						
						for (p = 0; p < period_num; p++) {
							if (PeriodStatus[p]) {
								int classKey = (currentYear + 1) * 1000   + (currentSemester + 1) * 100    + (currentMP + 1) * 10    + (p + 1);
								
								int sNumber = myPrefs.getInt("studentNumber" + classKey, 0);
								for (int k = 0; k < sNumber; k++) {
									int ID = (currentYear + 1) * 100000  + (currentSemester + 1) * 10000  + (currentMP + 1) * 1000 + (p + 1) * 100 + k;
									String studentInfo = myPrefs.getString("student" + ID, "");
									String[]tempArray = studentInfo.split(",", -1);
									// All phone numbers for the period are gathered first, then
									// the loop below sends to them.
									sPhone[k]=tempArray[3];
								}
								
								for (int j = 0; j < sNumber; j++){
									// Removes punctuation and whitespace. With cellDigits 10,
									// "(555) 123-4567" becomes "5551234567", which passes the
									// check.
									String scrubbedPhoneNumber = sPhone[j].replaceAll("\\p{Punct}|\\s", "");
								   	boolean validPhone = scrubbedPhoneNumber.matches("\\d{"+cellDigits+"}");
					
								   	if(validPhone){
								   	// The stored text is passed as it is, not the scrubbed digits.
								   	sendMultiSMS(sPhone[j],Message);
								   	textNumber++;
								   	}
								}
							}
						}
						
						// Runs only after every message has been handed to SmsManager.
						SMSStatus();  //Tells user how many texts were sent
					}
					
					//Start of parent SMS
					if (bRecipients.getText().toString().equals(getString(R.string.Parents))
						&& messageType.getText().toString().equals(getString(R.string.SMSText))){
						
						textNumber = 0;
					
						String Message = input.getText().toString();
						String[] pPhone = new String[450];
					
						for (p = 0; p < period_num; p++) {
							if (PeriodStatus[p]) {
								int classKey = (currentYear + 1) * 1000   + (currentSemester + 1) * 100    + (currentMP + 1) * 10    + (p + 1);
								
								int sNumber = myPrefs.getInt("studentNumber" + classKey, 0);
								for (int k = 0; k < sNumber; k++) {
									int ID = (currentYear + 1) * 100000  + (currentSemester + 1) * 10000  + (currentMP + 1) * 1000 + (p + 1) * 100 + k;
									String studentInfo = myPrefs.getString("student" + ID, "");
									String[]tempArray = studentInfo.split(",", -1);
									// Field 8 holds the parent phone.
									pPhone[k]=tempArray[8];
								}
								for (int j = 0; j < sNumber; j++){
									String scrubbedPhoneNumber = pPhone[j].replaceAll("\\p{Punct}|\\s", "");
								   	boolean validPhone = scrubbedPhoneNumber.matches("\\d{"+cellDigits+"}");
					
								   	if(validPhone){
								   	sendMultiSMS(pPhone[j],Message);
								   	textNumber++;
								   	}
								}
							}
						}
						
						SMSStatus();  //Tells user how many texts were sent
					}
						
					//Start of student + parent SMS
					if (bRecipients.getText().toString().equals(getString(R.string.BothText))
						&& messageType.getText().toString().equals(getString(R.string.SMSText))){
						
						textNumber = 0;
						
						String Message = input.getText().toString();
						String[] sPhone = new String[1800];
						String[] pPhone = new String[1800];
						
						for (p = 0; p < period_num; p++) {
							if (PeriodStatus[p]) {
								int classKey = (currentYear + 1) * 1000   + (currentSemester + 1) * 100    + (currentMP + 1) * 10    + (p + 1);
								
								int sNumber = myPrefs.getInt("studentNumber" + classKey, 0);
								for (int k = 0; k < sNumber; k++) {
									int ID = (currentYear + 1) * 100000  + (currentSemester + 1) * 10000  + (currentMP + 1) * 1000 + (p + 1) * 100 + k;
									String studentInfo = myPrefs.getString("student" + ID, "");
									String[]tempArray = studentInfo.split(",", -1);
									pPhone[k]= tempArray[8];
									sPhone[k]=tempArray[3];
								}
								
								//Sends to student first
								for (int j = 0; j < sNumber; j++){
									String scrubbedPhoneNumber = sPhone[j].replaceAll("\\p{Punct}|\\s", "");
								   	boolean validPhone = scrubbedPhoneNumber.matches("\\d{"+cellDigits+"}");
					
								   	if(validPhone){
								   	sendMultiSMS(sPhone[j],Message);
								   	textNumber++;
								   	}
								}
								//Sends to parents next
								for (int j = 0; j < sNumber; j++){
									String scrubbedPhoneNumber = pPhone[j].replaceAll("\\p{Punct}|\\s", "");
								   	boolean validPhone = scrubbedPhoneNumber.matches("\\d{"+cellDigits+"}");
					
								   	if(validPhone){
								   	sendMultiSMS(pPhone[j],Message);
								   	textNumber++;
								   	}
								}
							}
						}
						
						SMSStatus();  //Tells user how many texts were sent		
					}
			} 
		});
		
		LinearLayout buttonLayout = new LinearLayout(this); //Layout for the send button
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		// For example, scale 2 and spacing 1 give 70.5, which becomes 70 pixels.
		int buttonHeight = (int)((35*scale*tabletSpacing+0.5));
		
		buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, buttonHeight));
		buttonLayout.addView(SendMessage);
		
		//Determines of display is portrait or landscape
		Display display = getWindowManager().getDefaultDisplay();
		// A display narrower than it is tall counts as portrait, and there the class button gets
		// its own row.
		if(display.getWidth()<display.getHeight()) {
			
			studentMessage.addView(Header);
			studentMessage.addView(copyPeriods);
			studentMessage.addView(lloptions);
			studentMessage.addView(llsubject);
			studentMessage.addView(input);
			studentMessage.addView(input1);
			studentMessage.addView(buttonLayout);
		}
		else{
			
			studentMessage.addView(Header);
			// In landscape the class button joins the type and recipient buttons on one row.
			lloptions.addView(copyPeriods);
			studentMessage.addView(lloptions);
			studentMessage.addView(llsubject);
			studentMessage.addView(input);
			studentMessage.addView(input1);
			studentMessage.addView(buttonLayout);
		}
		scroll.addView(studentMessage);
		
		setContentView(scroll);
	}
	
	public void selectMultiClasses(){
		 
		SharedPreferences myPrefs = this.getSharedPreferences("UserDB", actMode2); 
	
		count = "";
		
		// The dialog always opens with nothing checked, so the flags are cleared to match it.
		for(int l=0;l<period_num;l++){
			PeriodStatus[l]=false;
		}
		
		// Leaves out the period digit; year 0, semester 1 and marking period 2 give 1230.
		int classKey = (currentYear + 1) * 1000   + (currentSemester + 1) * 100    + (currentMP + 1) * 10;
		
		String cn = myPrefs.getString("cn" + classKey, " ,,,,,,,,,,,,,,,,,,,,, ");
		// Empty names pad a list shorter than the 20-period list reads.
		String[] classInfoString = (cn + ",,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,, ").split(",");
		
		AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
		builder2.setTitle(getString(R.string.SelectPeriodBulkMessage));
		
		if (period_num == 10){														//Determines # of lines in Dialog
			// Row n shows "n - " followed by the name at index 2n+1.
			final CharSequence[] Class_List = {"0 - "+classInfoString[1], "1 - "+classInfoString[3], "2 - "+classInfoString[5], "3 - "+classInfoString[7], "4 - "+classInfoString[9], "5 - "+classInfoString[11],
					"6 - "+classInfoString[13], "7 - "+classInfoString[15], "8 - "+classInfoString[17], "9 - "+classInfoString[19]};
			builder2.setMultiChoiceItems(Class_List, null,
	                new DialogInterface.OnMultiChoiceClickListener() {
	                    public void onClick(DialogInterface dialog, int item, boolean isChecked) {
	                        // The row index is the period index, so checking row 3 sets
	                        // PeriodStatus[3].
	                        PeriodStatus[item] = isChecked;
	             }
	            });
		}
		else{
		final CharSequence[] Class_List = {"0 - "+classInfoString[1], "1 - "+classInfoString[3], "2 - "+classInfoString[5], "3 - "+classInfoString[7], "4 - "+classInfoString[9], "5 - "+classInfoString[11],
										"6 - "+classInfoString[13], "7 - "+classInfoString[15], "8 - "+classInfoString[17], "9 - "+classInfoString[19], "10 - "+classInfoString[21], "11 - "+classInfoString[23],
										"12 - "+classInfoString[25], "13 - "+classInfoString[27], "14 - "+classInfoString[29], "15 - "+classInfoString[31], "16 - "+classInfoString[33], "17 - "+classInfoString[35],
										"18 - "+classInfoString[37], "19 - "+classInfoString[39]};
		builder2.setMultiChoiceItems(Class_List, null,
                new DialogInterface.OnMultiChoiceClickListener() {
                    public void onClick(DialogInterface dialog, int item, boolean isChecked) {
                         PeriodStatus[item] = isChecked;
             }
            });
		}
		
		builder2.setPositiveButton(getString(R.string.Select),
    			new DialogInterface.OnClickListener() {
    				public void onClick(DialogInterface dialog, int whichButton) {

    					// Builds the button label from the checked periods; periods 0 and 3 give "
    					// 0, 3,".
    					for (int m=0;m<period_num;m++){   					//Lists the selected periods on the button
    						if (PeriodStatus[m]){
    							count = count+" "+m+",";
    						}
    					}

    					copyPeriods.setText(count);
    				}
    			});
		
		builder2.show();
	}
	
	public void setRecipientsType(){
		
		final String students = getString(R.string.Students);
		final String parents = getString(R.string.Parents);
		final String both = getString(R.string.BothText);
		
		final CharSequence[] recipients_list = {students, parents, both};
	
		final Button bRecipients = (Button)findViewById(2);
		
		AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
		builder2.setTitle(getString(R.string.SelectRecipients));
		// Sets both the button label and the recipients field. The send handler reads only the
		// button label.
		builder2.setItems(recipients_list, new DialogInterface.OnClickListener() {      
		    public void onClick(DialogInterface dialog, int item) {
		    if(recipients_list[item].equals(students)){
	    		bRecipients.setText(students);
		    	recipients = students; 
		    	}
		    if(recipients_list[item].equals(parents)){
	    		bRecipients.setText(parents);
		    	recipients = parents;
		    	}    
		    if(recipients_list[item].equals(both)){
	    		bRecipients.setText(both);
		    	recipients = both;
		    	}
		   }
		});
		builder2.show();
	}
	
	public void setMessageType(){
	
		// On the listed device models the dialog offers only email.
		if (Build.MODEL.equals("Kindle Fire") ||        //Kindle and Nook devices lack SMS, so only email is offered
			Build.PRODUCT.equals("NOOKcolor") ||
			Build.PRODUCT.equals("NOOKTablet")){
			
			final String email = getString(R.string.Email);
			
			final CharSequence[] mType_list = {email};
				
			final Button messageType = (Button)findViewById(1);
			final LinearLayout llsubject = (LinearLayout)findViewById(12);
			
			final EditText message = (EditText)findViewById(10);
			final EditText message2 = (EditText)findViewById(20);	
			
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			builder2.setTitle(getString(R.string.SelectRecipients));
			builder2.setItems(mType_list, new DialogInterface.OnClickListener() {   
			    public void onClick(DialogInterface dialog, int item) {
			     if(mType_list[item].equals(email)){
					messageType.setText(email);
			       	mType = email;
			       		llsubject.setVisibility(View.VISIBLE);
			       		message.setVisibility(View.GONE);
			       		message2.setVisibility(View.VISIBLE);
			       	}
			     if(mType_list[item].equals("SMS")){
			    	 	messageType.setText("SMS");
			       		mType = "SMS";
			       		llsubject.setVisibility(View.GONE);
			       		message.setVisibility(View.VISIBLE);
			       		message2.setVisibility(View.GONE);
			       	}
			   }
			});
			builder2.show();
			
		}
		else //Normal Android options
		{
			final String email = getString(R.string.Email);
			final String sms = getString(R.string.SMSText);
			
			final CharSequence[] mType_List = {email, sms};
				
			final Button messageType = (Button)findViewById(1);
			final LinearLayout llsubject = (LinearLayout)findViewById(12);
			final EditText message = (EditText)findViewById(10);
			final EditText message2 = (EditText)findViewById(20);	
			
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			builder2.setTitle(getString(R.string.SelectMessagetype));
			builder2.setItems(mType_List, new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int item) {
			     // Email shows the subject row and the seven-line editor and hides the four-line
			     // one.
			     if(mType_List[item].equals(email)){
					messageType.setText(email);
			       	mType = email;
			       		llsubject.setVisibility(View.VISIBLE);
			       		message.setVisibility(View.GONE);
			       		message2.setVisibility(View.VISIBLE);
			       	}
			     // SMS hides the subject row and shows the four-line editor instead.
			     if(mType_List[item].equals(sms)){
			    	 	messageType.setText(sms);
			       		mType = sms;
			       		llsubject.setVisibility(View.GONE);
			       		message.setVisibility(View.VISIBLE);
			       		message2.setVisibility(View.GONE);
			       	}
			   }
			});
			builder2.show();	
		}
	}
	
	/**
	 * Called from onPostExecute once the background send has ended.
	 */
	public void EmailStatus(){
		
		TextView EmailNumber = new TextView(BulkMessaging.this);
		EmailNumber.setTextSize(18);
		EmailNumber.setText(getString(R.string.NumEmails)+emailNumber+"\n");
		
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage(getString(R.string.EmailStatus));
		alert.setView(EmailNumber);
		alert.setPositiveButton("Dismiss",     
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
        }
    });

	alert.show();
	}
	
	/**
	 * Called right after a send loop ends, showing textNumber for that tap.
	 */
	public void SMSStatus(){
		
		TextView SMSNumber = new TextView(BulkMessaging.this);
		SMSNumber.setTextSize(18);
		SMSNumber.setText(getString(R.string.NumTexts)+textNumber+"\n");
		
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage(getString(R.string.TextStatus));
		alert.setView(SMSNumber);
		alert.setPositiveButton(getString(R.string.Dismiss),     
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
        }
    });

	alert.show();
	}
	
	//Sends a single-part text to one recipient
	private void sendSMS(String phoneNumber, String message){
	   // The pending intent opening TeacherAidePro is passed as the sent callback.
	   PendingIntent pi = PendingIntent.getActivity(this, 0, new Intent(this, TeacherAidePro.class), 0);                
	   SmsManager sms = SmsManager.getDefault();
	   sms.sendTextMessage(phoneNumber, null, message, pi, null);        
	}
	
	//Sends a text to one recipient, split into parts if it is too long
	private void sendMultiSMS(String phoneNumber, String message){
		 SmsManager sms = SmsManager.getDefault();
		 // divideMessage splits the text into parts that each fit one SMS. No sent or delivery
		 // callbacks are passed.
		 ArrayList<String> parts = sms.divideMessage(message);
		 sms.sendMultipartTextMessage(phoneNumber, null, parts, null, null);
	}
	
	private void toastMessage(String message){
		Toast.makeText(BulkMessaging.this, message, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Stores its result in isValid instead of returning it; isValid is first set to false, so a
	 * failed match leaves it false.
	 */
	public void isEmailValid (String context) {
	      isValid = false;
	      
	      String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
	      CharSequence inputStr = context;
	      
	      Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
	      Matcher matcher = pattern.matcher(inputStr);
	      if(matcher.matches()){
	         isValid = true;
	      }
	}
	
	/**
	 * Opened from the menu. The dialog edits the signature that the email branches append to each
	 * body.
	 */
	public void Signature(){
		
		SharedPreferences myPrefs = this.getSharedPreferences("UserDB", actMode2);
		final SharedPreferences.Editor myEditor = myPrefs.edit();
		
		AlertDialog.Builder builder2 = new AlertDialog.Builder(BulkMessaging.this);
		builder2.setMessage(getString(R.string.EnterEmailSignatureText));
		final EditText input = new EditText(BulkMessaging.this);
		input.setText(signature);  									//pre-fill with the current signature
		builder2.setCancelable(true);
		builder2.setView(input);
		builder2.setPositiveButton(getString(R.string.Save),
	    	new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int id){
	    			// Saves the signature to preferences, where onCreate reads it next time. It
	    			// also updates the field, so later sends in this session use it.
	    			myEditor.putString("signature", input.getText().toString());
	    			signature = input.getText().toString();
	    			myEditor.commit();
	    		}
	    	})
	    	.setNegativeButton(getString(R.string.Cancel), 
	    	new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int id) {
	    		}
	    	});
	    	
		AlertDialog alert2 = builder2.create();
		alert2.show();
		}

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_bulk_messages, menu);
        return true;
    }
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		
        switch (item.getItemId()) {
        
        case R.id.Signature:
        	Signature();
            break;
        }
        return super.onOptionsItemSelected(item);
	}
	
	 public void automaticEmail(String Username, String Password, String Subject, String messageBody, String Sender, String Recipient) {
			
		// Skips sending only when both the username and the password are empty.
		if(Username.equals("") && Password.equals("")){
			//Do nothing;
		}
		else{
		   try {
			   // Runs on the AsyncTask worker thread, not the UI thread.
			   GMailSender sender = new GMailSender(Username, Password);
			   sender.sendMail(Subject,messageBody,Sender,Recipient);
		   } catch(Exception e) {
		   // A failed send counts no emails in the status dialog.
		   Log.e("SendMail", e.getMessage(), e);
		   emailNumber = 0;
		   }
		}
	 }
	 
	 /**
	  * Takes subject, message and recipient list as params 0, 1 and 2.
	  */
	 private class sendEmail extends AsyncTask<String, Void, Void> {
	        
		@Override
	    protected Void doInBackground(String... params) {
			// The stored username is passed as both the login and the sender address.
			automaticEmail(gmailUserName,gmailPassword,params[0],params[1],gmailUserName,params[2]);
			return null;
		}

		// The count is shown once the send has ended, so a failure is not reported as sent.
		@Override
		protected void onPostExecute(Void result) {
			if (!isFinishing())EmailStatus();      //Tells user how many emails were sent
		}
	 }
}
