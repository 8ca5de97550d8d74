/*
 * Shows one class period's daily-summary log as a table of date cells and note cells, lets the
 * teacher edit each note in a dialog, and writes the notes back to shared preferences. onCreate
 * reads the selected year, semester, marking period and period from preferences and the row count
 * and display settings from the intent extras. It packs the four indices into one key and splits
 * the comma-separated date, day and note lists stored under it. The log arrays hold those lists
 * newest-first; the note dialog, date picker, Save button and Back all read or write these arrays,
 * and both save paths reverse them back to stored order.
 */
package com.dalririx.apps.TeacherAideProLite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

public class DSView extends Activity implements View.OnClickListener{
	boolean titleBar;
	/**
	 * Chooses month-first order (true, the default) or day-first order for every date this screen
	 * formats.
	 */
	boolean USdate;
	private TextView mDateDisplay;
	/**
	 * Date currently held by the picker; mMonth is 0-based as in Calendar, so January is 0.
	 */
	private int mDay;
	private int mMonth;
	private int mYear;
	public static final String MYPREFSID2 = "UserDB";
	/**
	 * Zero-based indices of the selected year, semester, marking period and period, combined into
	 * the preference key prefKey.
	 */
	int current_period;
	int current_mp;
	int current_semester;
	int current_year;
	int current_student;
	int screenWidth;
	boolean logType;
	double tabletSpacing;
	float scale;
	int actMode2=MODE_PRIVATE;
	/**
	 * Number of log rows, taken from the intent; it must not exceed logNumber or the length of any
	 * stored list.
	 */
	int dateNumber;
	String classname;
	int fontSize;
	/**
	 * Row whose date cell and logDates entry the date picker's result overwrites.
	 */
	int selectedDate;


	/**
	 * Fixed capacity of the log and view arrays, so at most 60 rows have a slot.
	 */
	int logNumber=60;

	/**
	 * Parallel arrays indexed by row, with row 0 holding the newest entry.
	 */
	String[] logNotes=new String[logNumber];
	String[] logDates=new String[logNumber];
	String[] logDays=new String[logNumber];


	/**
	 * Views of each row; date cells get id 100+row and note cells 200+row, which lets onClick find
	 * the tapped note.
	 */
	TableRow[] Row=new TableRow[logNumber];
	TextView[] date=new TextView[logNumber];
	TextView[] data=new TextView[logNumber];


	static final int DATE_DIALOG_ID = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final SharedPreferences myPrefs = getSharedPreferences(MYPREFSID2, actMode2);
		final SharedPreferences.Editor myEditor= myPrefs.edit();

		titleBar=myPrefs.getBoolean("titleBarStatus", false);
		if(titleBar==true){
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}


		Display display = getWindowManager().getDefaultDisplay(); //get width of screen

		screenWidth=display.getWidth();

		current_year=myPrefs.getInt("currentYear", 0);
		current_semester=myPrefs.getInt("currentSemester", 0);
		current_mp=myPrefs.getInt("currentMP", 0);
		current_period=myPrefs.getInt("currentPeriod",0);

		USdate=myPrefs.getBoolean("USdate", true);

		// getExtras() returns null when the starting intent carried no extras, and the getInt call
		// below would then throw.
		Bundle bundle=getIntent().getExtras();
		current_student=bundle.getInt("i");

		logType=bundle.getBoolean("logType");
		tabletSpacing=bundle.getDouble("tabletSpacing");
		scale=bundle.getFloat("scale");
		fontSize=bundle.getInt("fontSize");
		dateNumber=bundle.getInt("dateNumber");
		classname=bundle.getString("classname");

		setTitle(classname+getString(R.string.DailySummaryTitle));

		ScrollView scroll = new ScrollView(this);
		scroll.setBackgroundColor(0xffffffcc);

		LinearLayout llmain = new LinearLayout(this);
		llmain.setOrientation(LinearLayout.VERTICAL);

		mDateDisplay = new TextView(this);
		mDateDisplay.setId(70);
		mDateDisplay.setWidth(90);
		mDateDisplay.setTextColor(Color.BLACK);
		mDateDisplay.setGravity(Gravity.CENTER_HORIZONTAL);

		final Button PickDate = new Button(this);
		PickDate.setId(71);
		PickDate.setText(getString(R.string.StudentLogHeader));
		PickDate.setWidth(100);
		PickDate.setPadding(0, 0, 0, 0);
		PickDate.setTextColor(Color.BLACK);

		mDateDisplay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});

		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		updateDisplay();

		// Each index is shifted by one and placed in its own decimal position: year 0, semester 1,
		// marking period 2 and period 4 give 100000+20000+3000+5 = 123005.
		int prefKey=(current_year+1)*100000+(current_semester+1)*10000+(current_mp+1)*1000+(current_period+1);

		// The three lists share one key and must line up entry for entry; a missing list reads as
		// an empty string.
		String dateString=myPrefs.getString("date"+prefKey, "" );
		String dayString=myPrefs.getString("day"+prefKey, "" );
		String DSString=myPrefs.getString("ds"+prefKey, "" );




		final String[] PDates = dateString.split(",");
		String[] PDays = dayString.split(",");
		final String[] PNotes = DSString.split(",");

		// stored lists are newest-last; show them newest-first
		for (int j=0;j<dateNumber;j++){

			// Row j takes stored entry dateNumber-1-j, so with dateNumber 3 rows 0, 1 and 2 show
			// stored entries 2, 1 and 0; any list shorter than dateNumber throws
			// ArrayIndexOutOfBoundsException here.
			logDates[j]=PDates[dateNumber-j-1];
			logDays[j]=PDays[dateNumber-j-1];

			logNotes[j]=PNotes[dateNumber-j-1];

		}



		TableRow.LayoutParams tableRowParams=
				new TableRow.LayoutParams();

		int leftMargin=2;
		int topMargin=1;
		int rightMargin=2;
		int bottomMargin=1;

		tableRowParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);

		final TableLayout LogTable=new TableLayout(this);

		// Date column width in pixels, rounded by adding 0.5 before truncation: scale 1.5 and
		// tabletSpacing 1.0 give 135.5, which becomes 135. The notes column takes the rest of the
		// screen width less 6.
		int dateWidth=(int) (90*scale*tabletSpacing+0.5);
		int dataWidth=screenWidth-dateWidth-6;

		int i=(int) (30*scale*tabletSpacing+0.5);

		for (int rowIndex=0;rowIndex<dateNumber;rowIndex++){

			Row[rowIndex]=new TableRow(this);
			Row[rowIndex].setBackgroundColor(Color.BLACK);
			date[rowIndex]=new TextView(this);
			date[rowIndex].setWidth(dateWidth);

			data[rowIndex]=new TextView(this);
			data[rowIndex].setWidth(dataWidth);
			data[rowIndex].setHint(getString(R.string.InputComments));
			data[rowIndex].setTextSize(fontSize+2);
			data[rowIndex].setTextColor(Color.BLACK);
			// onClick matches against ids 200+row; date cells use 100+row, and the two ranges
			// cannot overlap while dateNumber stays within 60.
			data[rowIndex].setId(rowIndex+200);
			data[rowIndex].setBackgroundColor(0xffffffff);
			data[rowIndex].setText(logNotes[rowIndex]);
			// Taps go to the activity's own onClick, which opens the note editor.
			data[rowIndex].setOnClickListener(this);

			date[rowIndex].setTextSize(fontSize+2);
			date[rowIndex].setHint(getString(R.string.SetDate));
			date[rowIndex].setId(rowIndex+100);
			date[rowIndex].setBackgroundColor(0xff99ccff);
			// Keeps only the first five characters of the stored date, followed by the weekday; a
			// stored date shorter than five characters throws StringIndexOutOfBoundsException.
			date[rowIndex].setText(PDates[dateNumber-rowIndex-1].substring(0,5)+", "+logDays[rowIndex]);
			date[rowIndex].setTextColor(Color.BLACK);

			Row[rowIndex].addView(date[rowIndex],tableRowParams);
			Row[rowIndex].addView(data[rowIndex],tableRowParams);


			LogTable.addView(Row[rowIndex], new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
		}

		LinearLayout buttonLayout = new LinearLayout(this);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		llmain.addView(LogTable);


		Button Save=new Button(this);
		Save.setText(getString(R.string.Save));
		Save.setTextSize(16);
		Save.setWidth(100);

		Save.setTypeface(null,Typeface.BOLD);

		Drawable SaveFilter=Save.getBackground();
		PorterDuffColorFilter SaveFilterColor = new PorterDuffColorFilter(Color.GREEN, PorterDuff.Mode.SRC_ATOP);
		SaveFilter.setColorFilter(SaveFilterColor);

		Save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String	tempDates="";
				String	tempNotes="";


				// Walks from the last row back to row 0, so the notes are stored oldest-first
				// again, in the order onCreate reads them.
				for (int j=dateNumber-1;j>-1;j--){
					tempDates=tempDates+logDates[j]+",";
					tempNotes=tempNotes+logNotes[j]+",";
				}
				// String.split drops trailing empty strings, so an empty final note would vanish
				// on the next load; the extra single-space entry keeps it in place and sits past
				// dateNumber, so it is never read back.
				tempDates=tempDates+" ,";
				tempNotes=tempNotes+" ,";

				int prefKey=(current_year+1)*100000+(current_semester+1)*10000+(current_mp+1)*1000+(current_period+1);

				// Only the notes list is written; the date and day lists under the same key stay
				// as loaded.
				myEditor.putString("ds"+prefKey, tempNotes);
				myEditor.commit();

				finish();
			}



		});

		Button Cancel=new Button(this);
		Cancel.setText(getString(R.string.Cancel));
		Cancel.setTextSize(16);
		Cancel.setWidth(140);
		Cancel.setTypeface(null,Typeface.BOLD);

		Drawable CancelFilter=Cancel.getBackground();
		PorterDuffColorFilter CancelFilterColor = new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
		CancelFilter.setColorFilter(CancelFilterColor);


		Cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});

		buttonLayout.addView(Save);
		buttonLayout.addView(Cancel);
		llmain.addView(buttonLayout);
		scroll.addView(llmain);



		setContentView(scroll);

	}

	@Override
	protected void onStart() {
		super.onStart();
	}


	@Override
	protected void onResume() {
		super.onResume();
	}





	/**
	 * Uses a 1-based month and the year minus 2000 with no zero padding: mMonth 2, mDay 5 and
	 * mYear 2024 give 3-5-24 in US order and 5-3-24 otherwise.
	 */
	private void updateDisplay() {
		if(USdate==true){
			mDateDisplay.setText(

					new StringBuilder()
					// Month is 0 based, just add 1
					.append(mMonth + 1).append("-").append(mDay).append("-")
					.append(mYear-2000));
		}
		else{
			mDateDisplay.setText(new StringBuilder()
			.append(mDay).append("-")
			.append(mMonth + 1).append("-")
			.append(mYear-2000));

		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog=null;
		switch (id) {
		case DATE_DIALOG_ID:
			dialog= new DatePickerDialog(this,
					mDateSetListener,
					mYear, mMonth, mDay);
			break;

		}
		return dialog;
	}


	/**
	 * Copies the picked date into the held fields, refreshes the header text, then rewrites the
	 * date of row selectedDate.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener =
			new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year,
				int monthOfYear, int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplay();
			updateDate(selectedDate);
		}
	};

	@Override
	public void onClick(View v) {// starts when you click in a notes box

		for (int i = 0; i < dateNumber; i++) {        //find the clicked notes box
			if (v == findViewById(i + 200)) {

				// A final copy of the loop index, needed so the dialog callback can use it.
				final int tempIndex=i;
				AlertDialog.Builder alert = new AlertDialog.Builder(this);

				alert.setMessage("Add Notes - Don't use commas or return character");

				LinearLayout llmain = new LinearLayout(this);
				llmain.setOrientation(LinearLayout.VERTICAL);
				final EditText input = new EditText(this);
				input.setText(logNotes[i]);
				input.setWidth(280);
				input.setLines(2);
				llmain.addView(input);

				alert.setView(llmain);


				alert.setPositiveButton(getString(R.string.Save), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// commas and line breaks would break the stored comma-separated list
						String noReturn = input.getText().toString().replace(",", " ");
						noReturn = noReturn.replace("\n", "  ");

						logNotes[tempIndex] = noReturn;

						data[tempIndex].setText(logNotes[tempIndex]);
						// getHeight still gives the height from the last layout pass, before the
						// new text is measured; equalHeight runs again from onWindowFocusChanged
						// when the dialog closes and the window regains focus.
						int k = data[tempIndex].getHeight();
						date[tempIndex].setHeight(k);
						equalHeight();
					}
				});

				// Cancel leaves the note and its cell unchanged.
				alert.setNegativeButton(getString(R.string.Cancel),
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				});

				alert.show();
			}
		}

	}

	/**
	 * Gives every date cell the current height of its note cell so each row's date column spans
	 * the whole row; before the first layout pass those heights are 0.
	 */
	public void equalHeight() {
		TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams();
		int leftMargin = 2;
		int topMargin = 1;
		int rightMargin = 2;
		int bottomMargin = 1;

		tableRowParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
		for (int i = 0; i < dateNumber; i++) {
			date[i].setHeight(data[i].getHeight());
		}
	}


	/**
	 * Formats the held date with slashes, month-first or day-first by USdate, into both the date
	 * cell and logDates[i]; the two TextViews only carry the strings and are never shown.
	 */
	public void updateDate(int i){

		TextView dateStr=new TextView(this);
		TextView eurodateStr=new TextView(this);

		dateStr.setText((mMonth + 1) + "/" + (mDay) + "/" + (mYear-2000));
		eurodateStr.setText((mDay) + "/" + (mMonth + 1) + "/" + (mYear-2000));


		if(USdate==true){
			date[i].setText(dateStr.getText().toString());
			logDates[i]= dateStr.getText().toString();
		}
		else{
			date[i].setText(eurodateStr.getText().toString());
			logDates[i]= eurodateStr.getText().toString();
		}

		equalHeight();
	}


	/**
	 * Back saves the notes the same way as the Save button, shows the toast before the write, and
	 * finishes the activity without calling the default back handling.
	 */
	public void onBackPressed() {
		final SharedPreferences myPrefs = getSharedPreferences(MYPREFSID2, actMode2);
		final SharedPreferences.Editor myEditor= myPrefs.edit();

		toastMessage("Data Saved");

		String	tempNotes="";


		for (int j=dateNumber-1;j>-1;j--){
			tempNotes=tempNotes+logNotes[j]+",";
		}
		tempNotes=tempNotes+" ,";

		int prefKey=(current_year+1)*100000+(current_semester+1)*10000+(current_mp+1)*1000+(current_period+1);

		myEditor.putString("ds"+prefKey, tempNotes);
		myEditor.commit();

		finish();

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_ds, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()){
		case R.id.Email:
			// Sends with an empty recipient string.
			EmailLog("");
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}



	/**
	 * Builds one line per row from row dateNumber-1 down to row 0, so the oldest entry comes
	 * first, each line giving the date, the day and the note.
	 */
	public void EmailLog(String recipient){
		String Message="";

		for(int i=dateNumber;i>0;i--){
			Message=Message+logDates[i-1]+", "+logDays[i-1]+",     "+logNotes[i-1]+"\n";
		}

		Intent i;
		try{
			i = new Intent(Intent.ACTION_SEND);
			i.putExtra(Intent.EXTRA_EMAIL, new String[]{recipient});
			i.putExtra(Intent.EXTRA_SUBJECT, "Daily Summary Notes for "+classname);
			i.putExtra(Intent.EXTRA_TEXT   , Message);
			i.setType("plain/text");
			startActivity(i);
		}
		catch(ActivityNotFoundException e){
			toastMessage("Feature not available until email account set up on device");
		}

	}



	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		equalHeight();
	}

	private void toastMessage(String message){
		Toast.makeText(DSView.this,""+message, Toast.LENGTH_SHORT).show();
	}



}
