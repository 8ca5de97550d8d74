/*
 * Builds a scrolling, read-only table of one class period's student log entries and can pass the
 * same content to an email app as plain text. onCreate reads the current year, semester, marking
 * period and period from the UserDB preferences. It takes the log kind, sizing values and student
 * count from the launching intent's extras. For each student it adds a name row, then one row per
 * date/note slot that is not fully blank. While building rows it appends the same text to Message,
 * which EmailLog sends, so Message holds content only after onCreate has run.
 */
package com.dalririx.apps.TeacherAideProLite;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

/**
 * TargetApi(11) lets the getActionBar call compile; at run time that call is still guarded by the
 * SDK_INT > 10 check at the end of onCreate.
 */
@TargetApi(11)
public class LogOverallUI extends Activity implements View.OnClickListener {

	//monitor actMode2
	int actMode2 = 0;	
	/**
	 * true selects the plD/pLog preference keys, false selects the slD/sLog keys.
	 */
	boolean logType;
	int current_year;
	int current_semester;
	int current_mp;
	int current_period;
	int studentNumber;
	boolean USdate;
	boolean titleBar;

	String [] quickPositiveNotes = new String[7];
	String [] quickNegativeNotes = new String[7];

	/**
	 * logNumber matches the 40 slots read by the k < 40 loops; studentMax sizes the per-student
	 * arrays, so studentNumber must stay at or below 100.
	 */
	int logNumber = 40;
	int studentMax = 100;

	private int mYear;
	private int mMonth;
	private int mDay;
	private TextView mDateDisplay;

	static final int DATE_DIALOG_ID = 0;

	public static final String MYPREFSID2 = "UserDB";

	String name;
	String parentEmail;

	/**
	 * Parsed strings and views are indexed by student j and slot k, while Row is one flat array
	 * filled in order by tablerow: one name row plus up to 40 entry rows per student.
	 */
	String [][] logNotes = new String[studentMax][logNumber];
	String [][] logDates = new String[studentMax][logNumber];
	TableRow[] Row = new TableRow[studentMax*logNumber];
	TextView [][] date = new TextView[studentMax][logNumber];
	TextView [][] data = new TextView[studentMax][logNumber];
	TextView[] names = new TextView[studentMax];

	float scale;

	int screenWidth;
	int screenHeight;
	/**
	 * Collects the text shown in the table for EmailLog: a name line, one "date   note" line per
	 * shown slot, and a blank line after each student.
	 */
	String Message;
	int selectedDate;

	int fontSize; 
	// tablet spacing
	double tabletSpacing;

	String studentEmail;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView, so it comes first; on API 11 and
		// later the action bar title is hidden after the content is set.
		if (Build.VERSION.SDK_INT < 11) {
			//Removes Title bar from app
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		// define shared preferences
		SharedPreferences myPrefs = this.getSharedPreferences(MYPREFSID2, actMode2);
		titleBar = myPrefs.getBoolean("titleBarStatus", false);

		// When titleBarStatus is true, the fullscreen flag also hides the status bar.
		if (titleBar){

			//Removes notification bar
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

		}

		// calculate screen display
		Display display = getWindowManager().getDefaultDisplay(); 
		screenWidth = display.getWidth();  // deprecated
		screenHeight = display.getHeight();  // deprecated

		// current year, semester, mp & period
		current_year = myPrefs.getInt("currentYear", 0);
		current_semester = myPrefs.getInt("currentSemester", 0);
		current_mp = myPrefs.getInt("currentMP", 0);
		current_period = myPrefs.getInt("currentPeriod", 0);
		USdate = myPrefs.getBoolean("USdate", true);

		// values passed by the calling screen
		Bundle bundle4 = getIntent().getExtras();
		logType = bundle4.getBoolean("logType");
		tabletSpacing = bundle4.getDouble("tabletSpacing");
		scale = bundle4.getFloat("scale");
		fontSize = bundle4.getInt("fontSize");
		studentNumber = bundle4.getInt("studentNumber");

		int headerHeight = (int) (((screenHeight - (133.2*scale*tabletSpacing)) + 0.5f)); // +.5 for rounding up

		// make scrollview
		ScrollView scroll = new ScrollView(this);
		scroll.setBackgroundColor(0xFFFFFFCC);


		// outer layout creation
		LinearLayout llmain = new LinearLayout(this);
		llmain.setOrientation(LinearLayout.VERTICAL);

		mDateDisplay = new TextView(this);
		mDateDisplay.setId(70);
		mDateDisplay.setWidth(90);
		mDateDisplay.setTextColor(Color.BLACK);
		mDateDisplay.setGravity(Gravity.CENTER_HORIZONTAL);

		Button PickDate  = new Button(this);
		PickDate.setId(71);
		PickDate.setText(getString(R.string.StudentLogHeader));
		PickDate.setWidth(100);
		PickDate.setPadding(0, 0, 0, 0);
		PickDate.setTextColor(Color.BLACK);

		// A tap calls showDialog, which builds the picker through onCreateDialog with
		// DATE_DIALOG_ID.
		mDateDisplay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});

		// get the current date
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		// display the current date (this method is below)
		updateDisplay();

		// set margins
		TableRow.LayoutParams tableRowParams=new TableRow.LayoutParams();

		int leftMargin=2;
		int topMargin=1;
		int rightMargin=2;
		int bottomMargin=1;

		tableRowParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);

		TableLayout LogTable = new TableLayout(this);

		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT);

		// Dip-style sizes become pixels, rounded by adding 0.5 before the int cast: scale 1.5 and
		// tabletSpacing 1.0 give 70*1.5 + 0.5 = 105.5, so 105.
		int dateWidth =  (int) (((70*scale*tabletSpacing) + 0.5f)); //+.5 for rounding value
		// The note column takes the rest of the screen width: with a 480 px screen and dateWidth
		// 105, it is 480 - 105 - 10 = 365.
		int dataWidth = screenWidth - dateWidth - 10; //10px left for table spacing
		int smallWidth =  (int) (((30*scale*tabletSpacing) + 0.5f)); //+ .5 for rounding value

		// table row count
		int tablerow= 0;

		// message accumulator
		Message = "";

		// Add student names & log data to LogTable
		//	If logType is true then display the "pLog" log information, otherwise the "sLog" one
		if (logType) {
			// For loop to fill in each student name using layout & "names" TextView array
			for (int j = 0; j < studentNumber; j++) {
				// Packs the term and period into the digits of one number, with each value shifted
				// by one so that 0 still leaves a digit: year, semester, mp and period all 0 with
				// j = 3 give 100000 + 10000 + 1000 + 100 + 3 = 111103, read as "student111103".
				int studentKey = 
						((current_year + 1) * 100000) + ((current_semester  + 1) * 10000) + ((current_mp+ 1) * 1000) + ((current_period + 1) * 100) + j;
				// The fallback record still splits into enough fields for indices 1 and 2, so a
				// missing student shows as ", " and does not throw.
				String studentString = myPrefs.getString("student" + studentKey, " ,,,,,0,0,,,,,,,,,,false,Email,, ,");

				String [] tempArray = studentString.split(",");	          

				names[j] = new TextView(this);						
				names[j].setBackgroundColor(Color.GREEN);
				names[j].setTextColor(Color.BLACK);
				names[j].setWidth(dateWidth);
				// Fields 2 and 1 of the comma-separated student record are shown in that order,
				// joined by ", ".
				names[j].setText(tempArray[2]+", "+tempArray[1]);
				names[j].setTextSize(fontSize + 2);

				// Message for e-mail
				Message = Message + names[j].getText().toString() + "\n";

				// Add student name to table
				Row[tablerow] = new TableRow(this);
				Row[tablerow].setBackgroundColor(Color.BLACK);
				Row[tablerow].setLayoutParams(lp);
				Row[tablerow].addView(names[j], tableRowParams);
				LogTable.addView(Row[tablerow], new TableLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
				tablerow++;


				// Add student data
				int logKey =
						((current_year + 1) * 10000000) + ((current_semester  + 1) * 1000000) + ((current_mp+ 1) * 100000) + 
						((current_period + 1)  * 10000) + (j+1);
				// read log data
				String tempPDates = myPrefs.getString("plD" + logKey, " ,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,, ");
				String tempPNotes = myPrefs.getString("pLog" + logKey, " ,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,, ");
				String [] PDates = tempPDates.split(",");
				String [] PNotes = tempPNotes.split(",");

				// Read in student log notes and format in table
				for (int k=0; k < 40; k++){
					// missing entries become blanks
					if (PDates.length > k + 1){
						logDates[j][k] = PDates[k+1];
					} else {
						logDates[j][k] = "";
					}

					if (PNotes.length > k +1){

						logNotes[j][k] = PNotes[k+1];

					} else {
						logNotes[j][k] = "";
					}

					// If date and data are blank then don't display
					if (logDates[j][k].equals("") && logNotes[j][k].equals("")) {
					} else {

						Row[tablerow] = new TableRow(this);
						Row[tablerow].setBackgroundColor(Color.BLACK);
						Row[tablerow].setLayoutParams(lp);

						date[j][k] = new TextView(this);
						date[j][k].setWidth(200); // accommodate date
						date[j][k].setText(logDates[j][k]);
						date[j][k].setTextSize(fontSize + 2);
						date[j][k].setBackgroundColor(0xFF99CCFF);
						date[j][k].setTextColor(Color.BLACK);


						data[j][k] = new TextView(this);
						data[j][k].setWidth(dataWidth);
						data[j][k].setTextSize(fontSize + 2);
						data[j][k].setTextColor(Color.BLACK);
						data[j][k].setBackgroundColor(Color.WHITE);
						data[j][k].setText(logNotes[j][k]);

						Message = Message + date[j][k].getText().toString() + "   " + data[j][k].getText().toString() + "\n";

						Row[tablerow].addView(date[j][k], tableRowParams); 	
						Row[tablerow].addView(data[j][k], tableRowParams);
						LogTable.addView(Row[tablerow], new TableLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));

						tablerow++;

					}


				}  //end of for (int k...

				// A blank line separates students in the email text.
				Message = Message + "\n";					


			}  // end of for (int j=...


		} else {

			// for logType = false
			for (int j = 0; j < studentNumber; j++) {
				int studentKey = 
						((current_year + 1) * 100000) + ((current_semester  + 1) * 10000) + ((current_mp+ 1) * 1000) + ((current_period + 1) * 100) + j;
				String studentString = myPrefs.getString("student" + studentKey, " ,,,,,0,0,,,,,,,,,,false,Email,, ,");

				String [] tempArray = studentString.split(",");	          

				names[j] = new TextView(this);						
				names[j].setBackgroundColor(Color.GREEN);
				names[j].setTextColor(Color.BLACK);
				names[j].setWidth(dateWidth);
				names[j].setText(tempArray[2]+", "+tempArray[1]);

				Message = Message + names[j].getText().toString() + "\n";


				// Add student name to table
				Row[tablerow] = new TableRow(this);
				Row[tablerow].setBackgroundColor(Color.BLACK);
				Row[tablerow].setLayoutParams(lp);
				Row[tablerow].addView(names[j], tableRowParams);
				LogTable.addView(Row[tablerow], new TableLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
				tablerow++;

				// Read in and process student log data
				int logKey = 
						((current_year + 1) * 10000000) + ((current_semester  + 1) * 1000000) + ((current_mp+ 1) * 100000) + 
						((current_period + 1)  * 10000) + (j+1);
				// read student log data
				String tempPDates = myPrefs.getString("slD" + logKey, " ,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,, ");
				String tempPNotes = myPrefs.getString("sLog" + logKey, " ,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,, ");
				String [] PDates = tempPDates.split(",");
				String [] PNotes = tempPNotes.split(",");


				// Read in student log notes and format in table
				for (int k=0; k < 40; k++){
					// missing entries become blanks
					if (PDates.length > k + 1){
						logDates[j][k] = PDates[k+1];
					} else {
						logDates[j][k] = "";
					}
					if (PNotes.length > k +1){
						logNotes[j][k] = PNotes[k+1];
					} else {
						logNotes[j][k] = "";
					}

					// If date and data are blank then don't display
					if (logDates[j][k].equals("") && logNotes[j][k].equals("")) {
					} else {

						Row[tablerow] = new TableRow(this);
						Row[tablerow].setBackgroundColor(Color.BLACK);
						Row[tablerow].setLayoutParams(lp);

						date[j][k] = new TextView(this);
						date[j][k].setWidth(200); // accommodate date
						date[j][k].setText(logDates[j][k]);
						date[j][k].setTextSize(fontSize + 2);
						date[j][k].setBackgroundColor(0xFF99CCFF);
						date[j][k].setTextColor(Color.BLACK);


						data[j][k] = new TextView(this);
						data[j][k].setWidth(dataWidth);
						data[j][k].setTextSize(fontSize + 2);
						data[j][k].setTextColor(Color.BLACK);
						data[j][k].setBackgroundColor(Color.WHITE);
						data[j][k].setText(logNotes[j][k]);

						Message = Message + date[j][k].getText().toString() + "   " + data[j][k].getText().toString() + "\n";

						Row[tablerow].addView(date[j][k], tableRowParams); 	
						Row[tablerow].addView(data[j][k], tableRowParams);
						LogTable.addView(Row[tablerow], new TableLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));

						tablerow++;

					}

				}  //end of for (int k...

				Message = Message + "\n";					


			}  // end of for (int j=...


		}  //end of if logType



		// Add layouts to form
		llmain.addView(LogTable);
		scroll.addView(llmain);
		setContentView(scroll);

		// The action bar exists from API 11, so this block is skipped on older devices.
		if (Build.VERSION.SDK_INT > 10) {
			ActionBar actionBar = getActionBar();
			actionBar.setDisplayShowTitleEnabled(false);
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume(); 
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_class_log_ui, menu);
		return true;
	}

	/**
	 * Both handled items still go on to the superclass call, and its result is returned.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.Cancel:
			finish();
			break;
		case R.id.Email:
			EmailLog("");
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Month is 0-based and the year is cut to two digits: with mMonth 2 and mDay 5, US order shows
	 * "3-5-" and the other order "5-3-", each followed by mYear - 2000.
	 */
	private void updateDisplay() {
		if (USdate) {
			mDateDisplay.setText(
					new StringBuilder()
					// Month is 0 based so add 1; year shown as two digits
					.append(mMonth + 1).append("-")
					.append(mDay).append("-")
					.append(mYear - 2000));
		}
		else {
			mDateDisplay.setText(
					new StringBuilder()
					// Month is 0 based so add 1; year shown as two digits
					.append(mDay).append("-")
					.append(mMonth + 1).append("-")
					.append(mYear - 2000));    		
		}

	}

	// DatePickerDialog
	protected Dialog onCreateDialog(int id) {

		Dialog dpd = null;
		switch (id) {

		case DATE_DIALOG_ID:
			dpd = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
			break;

		}
		return dpd;
	}

	public void onClick(View v) {
	}

	public void equalHeight() {

		for (int j=0; j < logNumber; j++){
			if (!logNotes[j].equals("")){


			}


		}

	}

	// Listener for date picker
	private DatePickerDialog.OnDateSetListener mDateSetListener =
			new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, 
				int monthOfYear, int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
		}
	};

    @Override
    public void onWindowFocusChanged(boolean hasFocus){

    }

	/**
	 * The back key closes this screen directly with finish().
	 */
	@Override
	public void onBackPressed() {
		finish();
	}
	
	
	/**
	 * Sends Message as plain text through ACTION_SEND. If no app on the device handles it,
	 * startActivity throws ActivityNotFoundException and a toast is shown instead.
	 */
	public void EmailLog(String recipient){
		try {
			Intent i = new Intent(Intent.ACTION_SEND);  
			i.putExtra(Intent.EXTRA_SUBJECT, "Class Student Log Notes for");  
			i.putExtra(Intent.EXTRA_TEXT, Message);  

			i.setType("text/plain");  

			startActivity(i);
		}
		catch(ActivityNotFoundException ex){

			toastMessage("Feature not available until email account set up on device");
			return;
		}

	}


	// ToastMessage
	private void toastMessage(String message) {
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		toast.show();
	}

}
