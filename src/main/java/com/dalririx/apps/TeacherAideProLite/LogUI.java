/*
 * Shows and edits a dated log of up to 40 entries for one student, either a student log or a
 * parent log depending on the "logType" extra. onCreate reads the current year, semester, marking
 * period, period and date style from SharedPreferences and the student details from the launching
 * Intent's extras. It then splits two stored comma-joined lists into the parallel logDates and
 * logNotes arrays and builds a table with one date view and one note view per slot. Date taps,
 * quick notes, free-text edits, deletes and sorts change the arrays and views together, and
 * hideBlankNotes then recomputes displayNumber, which sorting, deleting and filledRows rely on.
 * saveData writes both lists back on pause and on back.
 */
package com.dalririx.apps.TeacherAideProLite;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint({
        "NewApi", "NewApi", "NewApi"
})
public class LogUI extends Activity implements View.OnClickListener {

	// Preferences file name shared by every read and write here; actMode2 is the mode passed with
	// it.
	public static final String MYPREFSID2 = "UserDB";
	int actMode2 = 0;

	float scale;
	double tabletSpacing;
	
    int screenWidth, screenHeight;
    
	int fontSize;

	// Seven quick-note choices each, persisted under "qpn0" to "qpn6" and "qnn0" to "qnn6".
	String[] quickPositiveNotes = new String[7];
	String[] quickNegativeNotes = new String[7];

	// displayNumber is the count of rows left visible by hideBlankNotes: the filled rows plus one
	// blank row for new input, or all 40.
	int current_year, current_semester, current_mp, current_period, current_student, displayNumber;

	// Sizes the log arrays and the row and view arrays below; several loops use the literal 40, so
	// they assume this value.
	int logNumber = 40;
	
	String name;
	
	boolean logType, USdate, titleBar;
	
	String parentEmail, studentEmail;
	
	// Parallel arrays: slot i of logDates is the date of the note in slot i of logNotes, and every
	// swap or shift moves both.
	String[] logNotes = new String[logNumber];
	String[] logDates = new String[logNumber];

	TableRow[] Row = new TableRow[logNumber];
	TextView[] date = new TextView[logNumber];
	TextView[] data = new TextView[logNumber];

	private TextView mDateDisplay;
	private int mYear;
	private int mMonth;
	private int mDay;
	// Index of the row whose date view was tapped, read by mDateSetListener once the picker
	// returns.
	int selectedDate;

	static final int DATE_DIALOG_ID = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	if(Build.VERSION.SDK_INT<11)
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	
	final SharedPreferences myPrefs = getSharedPreferences(MYPREFSID2,
			actMode2);

	Display display = getWindowManager().getDefaultDisplay();
	screenWidth = display.getWidth();
	screenHeight = display.getHeight();

	// The current year, semester, marking period and period become part of the key under which
	// this log is stored.
	current_year = myPrefs.getInt("currentYear", 0);
	current_semester = myPrefs.getInt("currentSemester", 0);
	current_mp = myPrefs.getInt("currentMP", 0);
	current_period = myPrefs.getInt("currentPeriod", 0);
	USdate = myPrefs.getBoolean("USdate", true);

	// The extras must be present: getExtras returning null would stop onCreate at the first
	// getInt.
	Bundle bundle = this.getIntent().getExtras();

	current_student = bundle.getInt("i");
	logType = bundle.getBoolean("logType");
	tabletSpacing = bundle.getDouble("tabletSpacing");
	scale = bundle.getFloat("scale");
	fontSize = bundle.getInt("fontSize");
	name = bundle.getString("name");
	studentEmail = bundle.getString("studentEmail");
	parentEmail = bundle.getString("parentEmail");

	if (logType == false)
		setTitle(getString(R.string.StudentLogHeader) + name);
	else
		setTitle(getString(R.string.ParentLogHeader) + name);

	// Get Default Quick Notes
	quickPositiveNotes[0] = myPrefs.getString("qpn0",
			getString(R.string.PNote0default));
	quickPositiveNotes[1] = myPrefs.getString("qpn1",
			getString(R.string.PNote1default));
	quickPositiveNotes[2] = myPrefs.getString("qpn2",
			getString(R.string.PNote2default));
	quickPositiveNotes[3] = myPrefs.getString("qpn3",
			getString(R.string.PNote3default));
	quickPositiveNotes[4] = myPrefs.getString("qpn4", "");
	quickPositiveNotes[5] = myPrefs.getString("qpn5", "");
	quickPositiveNotes[6] = myPrefs.getString("qpn6", "");

	quickNegativeNotes[0] = myPrefs.getString("qnn0",
			getString(R.string.NNote0default));
	quickNegativeNotes[1] = myPrefs.getString("qnn1",
			getString(R.string.NNote1default));
	quickNegativeNotes[2] = myPrefs.getString("qnn2",
			getString(R.string.NNote2default));
	quickNegativeNotes[3] = myPrefs.getString("qnn3",
			getString(R.string.NNote3default));
	quickNegativeNotes[4] = myPrefs.getString("qnn4",
			getString(R.string.NNote4default));
	quickNegativeNotes[5] = myPrefs.getString("qnn5", "");
	quickNegativeNotes[6] = myPrefs.getString("qnn6", "");

	// Creates vertical Scroll
	final ScrollView scroll = new ScrollView(this);
	scroll.setBackgroundColor(0xFFFFFFCC);

	final LinearLayout llmain = new LinearLayout(this);
	llmain.setOrientation(LinearLayout.VERTICAL);

	final Button PickDate = new Button(this);
	PickDate.setId(71);
	PickDate.setText(getString(R.string.StudentLogHeader));
	PickDate.setWidth(100);
	PickDate.setPadding(0, 0, 0, 0);
	PickDate.setTextColor(Color.BLACK);

	// get current date
	final Calendar c = Calendar.getInstance();
	mYear = c.get(Calendar.YEAR);
	mMonth = c.get(Calendar.MONTH);
	mDay = c.get(Calendar.DAY_OF_MONTH);

	// assign dates from preferences
	int prefKey = (current_year + 1) * 10000000
			+ (current_semester + 1) * 1000000
			+ (current_mp + 1) * 100000
			+ (current_period + 1) * 10000 + (current_student + 1);

	if (logType == true) {
		// Parent logs use the "plD" and "pLog" prefixes, student logs "slD" and "sLog"; the
		// defaults stand in for a log never saved.
		String tempPDates = myPrefs.getString("plD" + (prefKey),
				" ,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,, ");

		String tempPNotes = myPrefs.getString("pLog" + (prefKey),
				" ,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,, ");

		// Element 0 is the leading blank that saveData writes, so stored entry j sits at index j +
		// 1. Missing elements become empty, and a stored "null" is also read as empty.
		String[] PDates = tempPDates.split(",");
		String[] PNotes = tempPNotes.split(",");

		for (int j = 0; j < 40; j++) {
			if (PDates.length > (j + 1))
				logDates[j] = PDates[j + 1];
			else
				logDates[j] = "";
			if (PNotes.length > (j + 1))
				logNotes[j] = PNotes[j + 1];
			else
				logNotes[j] = "";

			if (logDates[j].equals("null"))
				logDates[j] = "";
			if (logNotes[j].equals("null"))
				logNotes[j] = "";

		}

	} else {
		String tempPDates = myPrefs.getString("slD" + (prefKey),
				" ,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,, ");

		String tempPNotes = myPrefs.getString("sLog" + (prefKey),
				" ,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,, ");
		
		String[] PDates = tempPDates.split(",");
		String[] PNotes = tempPNotes.split(",");

		for (int j = 0; j < 40; j++) {
			if (PDates.length > (j + 1))
				logDates[j] = PDates[j + 1];
			else
				logDates[j] = "";
			if (PNotes.length > (j + 1))
				logNotes[j] = PNotes[j + 1];
			else
				logNotes[j] = "";

			if (logDates[j].equals("null"))
				logDates[j] = "";
			if (logNotes[j].equals("null"))
				logNotes[j] = "";

		}
	}


	// set-up Layout Params
	android.widget.TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams();
	tableRowParams
			.setMargins(2, 1,2, 1);

	TableLayout LogTable = new TableLayout(this);

	// set up widths of table fields
	int dateWidth = (int) (70 * scale * tabletSpacing + 0.5);
	int dataWidth = screenWidth - dateWidth - 10;
	int headingWidth = (int) (30 * scale * tabletSpacing + 0.5);

	ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);

	for (int i = 0; i < logNumber; i++) {
		// Copied to a final local so the click listener keeps its own row number.
		final int index = i;
		Row[i] = new TableRow(this);
		Row[i].setBackgroundColor(Color.BLACK);
		Row[i].setLayoutParams(lp);

		date[i] = new TextView(this);
		date[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		date[i].setWidth(dateWidth);
		date[i].setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				selectedDate = index;
				showDialog(DATE_DIALOG_ID);
			}
		});

		data[i] = new TextView(this);
		data[i].setWidth(dataWidth);
		data[i].setHint(getString(R.string.InputComments));
		data[i].setTextSize(fontSize + 2);
		data[i].setTextColor(Color.BLACK);
		// onClick finds the tapped note by this id, so note ids must stay at 200 + i; date ids are
		// 100 + i.
		data[i].setId(i + 200);
		data[i].setBackgroundColor(Color.WHITE);
		data[i].setText(logNotes[i]);
		data[i].setOnClickListener(this);

		date[i].setTextSize(fontSize + 2);
		date[i].setHint(getString(R.string.SetDate));
		date[i].setId(i + 100);
		date[i].setBackgroundColor(0xFF99CCFF);
		date[i].setText(logDates[i]);
		date[i].setTextColor(Color.BLACK);

		Row[i].addView(date[i], tableRowParams);
		Row[i].addView(data[i], tableRowParams);
		LogTable.addView(Row[i], new TableLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	llmain.addView(LogTable);

	scroll.addView(llmain);
	// Runs before setContentView so that only the filled rows and one blank row are shown from the
	// start.
	hideBlankNotes();
	setContentView(scroll);
	
	// On API 11 and above the title is hidden in the action bar; below that, the window title
	// feature was removed before the content was set.
	if (Build.VERSION.SDK_INT > 10)
	{
		final ActionBar actionBar = getActionBar();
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
	// Writes the log back whenever the activity leaves the foreground.
	saveData();
}

@Override
protected void onResume() {
	super.onResume();
}

@Override
public boolean onCreateOptionsMenu(Menu menu) {
	// Inflate the menu; this adds items to the action bar if it is present.
	getMenuInflater().inflate(R.menu.menu_log_ui, menu);
	return true;
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
	// Each handled item still falls through to the superclass call, whose result is returned.
	switch (item.getItemId()) {

	case R.id.PositiveNotes:
		customizeQuickPositiveNotes();
		break;

	case R.id.NegativeNotes:
		customizeQuickNegativeNotes();
		break;

	case R.id.EmailParent:
		EmailLog(parentEmail);
		break;
		
	case R.id.EmailStudent:
		EmailLog(studentEmail);
		break;
		
	case R.id.EmailOther:
		// An empty recipient leaves the address for the user to fill in the mail app.
		EmailLog("");
		break;
			
	case R.id.Sort:
		sortOnClickOptions();
		break;

	}

	return super.onOptionsItemSelected(item);

}

// Offers an ascending or a descending sort. Either one first checks that no filled row lacks a
// date, so rows with empty dates never reach the parser.
public void sortOnClickOptions() {

	final CharSequence[] items;

	items = new CharSequence[] { getString(R.string.LogSortByEarlierDate),
			getString(R.string.LogSortByLaterDate) };

	AlertDialog.Builder builder0 = new AlertDialog.Builder(this);
	builder0.setTitle(getString(R.string.AssignmentOptionsText));

	builder0.setItems(items, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int item) {

			if (item == 0) {
				boolean invalid = false;
				// Checks only the filled rows, above the trailing blank row.
				for (int i = 0; i < filledRows(); i++) {
					if (logDates[i].equals(""))
						invalid = true;
				}
				if (invalid == true)
					toastMessage("Can't sort by date if there is an invalid Date.  Please check Dates and fix any errors. ");
				else
					sortByEarlierDate();
			}

			if (item == 1) {
				boolean invalid = false;
				for (int i = 0; i < filledRows(); i++) {
					if (logDates[i].equals(""))
						invalid = true;
				}
				if (invalid == true) {
					toastMessage("Can't sort by date if there is an invalid Date.  Please check Dates and fix any errors. ");
					return;
				} else
					sortByLaterDate();
			}

		}
	});
	builder0.show();
}

// Bubble sort over the filled rows: it repeats passes until a pass makes no swap, moving each date
// and its note as a pair. Dates are parsed as month first when USdate is set, otherwise as day
// first.
public void sortByEarlierDate() {

	SimpleDateFormat preFormater;
	boolean swapped;

	do {
		swapped = false;
		for (int i = 0; i < filledRows() - 1; i++) {
			String tempDate, tempNote;
			if (USdate == true)
				preFormater = new SimpleDateFormat("MM/dd/yyyy");
			else
				preFormater = new SimpleDateFormat("dd/MM/yyyy");

			Date date1 = null;
			Date date2 = null;
			try {
				date1 = preFormater.parse(logDates[i]);
				date2 = preFormater.parse(logDates[i + 1]);
			} catch (ParseException e) {
			}

			if (date1.compareTo(date2) > 0) {

				tempDate = logDates[i];
				logDates[i] = logDates[i + 1];
				logDates[i + 1] = tempDate;

				tempNote = logNotes[i];
				logNotes[i] = logNotes[i + 1];
				logNotes[i + 1] = tempNote;

				swapped = true;
			}

		}

	} while (swapped);

	// The arrays are reordered first and then copied into the visible views.
	for (int i = 0; i < displayNumber; i++) {
		data[i].setText(logNotes[i]);
		date[i].setText(logDates[i]);
	}

}

// Same bubble sort as sortByEarlierDate but with the comparison reversed, so later dates rise to
// the top.
public void sortByLaterDate() {

	SimpleDateFormat preFormater;
	boolean swapped;

	do {
		swapped = false;
		for (int i = 0; i < filledRows() - 1; i++) {
			String tempDate, tempNote;
			if (USdate == true)
				preFormater = new SimpleDateFormat("MM/dd/yyyy");
			else
				preFormater = new SimpleDateFormat("dd/MM/yyyy");

			Date date1 = null;
			Date date2 = null;
			try {
				date1 = preFormater.parse(logDates[i]);
				date2 = preFormater.parse(logDates[i + 1]);
			} catch (ParseException e) {
			}

			if (date2.compareTo(date1) > 0) {

				tempDate = logDates[i];
				logDates[i] = logDates[i + 1];
				logDates[i + 1] = tempDate;

				tempNote = logNotes[i];
				logNotes[i] = logNotes[i + 1];
				logNotes[i + 1] = tempNote;

				swapped = true;
			}

		}

	} while (swapped);

	for (int i = 0; i < displayNumber; i++) {
		data[i].setText(logNotes[i]);
		date[i].setText(logDates[i]);
	}

}

// Builds the single date picker, starting at mYear, mMonth and mDay, which hold today or the last
// date set.
@Override
protected Dialog onCreateDialog(int id) {
	switch (id) {
	case DATE_DIALOG_ID:
		return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
				mDay);
	}
	return null;
}

// Stores the picked date, writes it into the row remembered in selectedDate, then re-matches row
// heights and recomputes the visible rows.
private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		mYear = year;
		mMonth = monthOfYear;
		mDay = dayOfMonth;
		updateDate(selectedDate);
        equalHeight();
        hideBlankNotes();
	}
};

// Note views share this listener, so the tapped view is matched against each id 200 + i. Student
// logs offer the quick-note menu; parent logs go straight to free-text editing.
public void onClick(View v) {

	for (int i = 0; i < logNumber; i++) {
		if (v == findViewById(i + 200)) {
			if (logType == false) {
				final int index = i;
				noteOnClickOptions(index);
				return;
			} else
				editNote(i);

			return;
		}
	}
}

// Menu positions 0 to 3 map to positive quick note, negative quick note, custom note and delete.
public void noteOnClickOptions(final int index) {

	final CharSequence[] items;

	items = new CharSequence[] { getString(R.string.PositiveNoteTitle),
			getString(R.string.NegativeNoteTitle),
			getString(R.string.CustomNoteTitle),
			getString(R.string.DeleteNote) };

	AlertDialog.Builder builder0 = new AlertDialog.Builder(this);
	builder0.setTitle(getString(R.string.AssignmentOptionsText));

	builder0.setItems(items, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int item) {

			if (item == 0) {
				quickPositiveNotesList(index);
			}

			if (item == 1) {
				quickNegativeNotesList(index);
			}

			if (item == 2) {
				editNote(index);
			}

			if (item == 3) {
				deleteNote(index);
			}

		}
	});
	builder0.show();
}

// Shifts every shown slot from index onward up by one and refreshes its views. For example with
// displayNumber 6, deleting slot 2 moves slots 3 to 5 into 2 to 4, and slot 5 takes the blank slot
// 6.
public void deleteNote(final int index) {
	int i = index;
	while (i < displayNumber) {
		// the last slot has no successor, so it is cleared
		if (i + 1 < logNumber) {
			logNotes[i] = logNotes[i + 1];
			logDates[i] = logDates[i + 1];
		} else {
			logNotes[i] = "";
			logDates[i] = "";
		}
		date[i].setText(logDates[i]);
		data[i].setText(logNotes[i]);
		i++;

	}
	// The shown row count may have dropped, so visibility and displayNumber are recomputed.
	hideBlankNotes();
}

// Lists all seven positive quick notes, including blank ones, and puts the chosen one into the row
// at index.
public void quickPositiveNotesList(final int index) {

	final String[] items = { quickPositiveNotes[0], quickPositiveNotes[1],
			quickPositiveNotes[2], quickPositiveNotes[3],
			quickPositiveNotes[4], quickPositiveNotes[5],
			quickPositiveNotes[6] };

	AlertDialog.Builder builder5 = new AlertDialog.Builder(this);
	builder5.setTitle(getString(R.string.SelectQNoteTitle));

	builder5.setItems(items, new DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int item) {

			for (int i = 0; i < 7; i++) {
				if (item == i) {
					// Commas become spaces because the log is stored as a comma-separated list.
					logNotes[index] = quickPositiveNotes[i].replace(",", " ");
					data[index].setText(logNotes[index]);

					// A row gets today's date only if it has none yet; this also resets mYear,
					// mMonth and mDay to today.
					if (logDates[index].equals("")) {
						final Calendar c = Calendar.getInstance();
						mYear = c.get(Calendar.YEAR);
						mMonth = c.get(Calendar.MONTH);
						mDay = c.get(Calendar.DAY_OF_MONTH);
						updateDate(index);
					}

				}
			}
            equalHeight();
            hideBlankNotes();
		}
	});
	builder5.show();
}

// Same as quickPositiveNotesList but with the negative quick notes.
public void quickNegativeNotesList(final int index) {

	final String[] items = { quickNegativeNotes[0], quickNegativeNotes[1],
			quickNegativeNotes[2], quickNegativeNotes[3],
			quickNegativeNotes[4], quickNegativeNotes[5],
			quickNegativeNotes[6] };

	AlertDialog.Builder builder6 = new AlertDialog.Builder(this);
	builder6.setTitle(getString(R.string.SelectQNoteTitle));

	builder6.setItems(items, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int item) {

			for (int i = 0; i < 7; i++) {
				if (item == i) {
					logNotes[index] = quickNegativeNotes[i].replace(",", " ");
					data[index].setText(logNotes[index]);

					if (logDates[index].equals("")) {
						final Calendar c = Calendar.getInstance();
						mYear = c.get(Calendar.YEAR);
						mMonth = c.get(Calendar.MONTH);
						mDay = c.get(Calendar.DAY_OF_MONTH);
						updateDate(index);
					}

				}
			}
            equalHeight();
            hideBlankNotes();
		}
	});
	builder6.show();
}

// Opens a two-line text box holding the current note; Save replaces the note and Cancel leaves it
// unchanged.
public void editNote(final int index) {

	AlertDialog.Builder alert = new AlertDialog.Builder(this);
	alert.setMessage(getString(R.string.AddNotesTitle));
	LinearLayout llmain = new LinearLayout(this);
	llmain.setOrientation(LinearLayout.VERTICAL);

	final EditText input = new EditText(this);
	input.setText(logNotes[index]);
	input.setWidth(280);
	input.setLines(2);
	llmain.addView(input);
	alert.setView(llmain);

	alert.setPositiveButton(getString(R.string.Save),
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int whichButton) {
					// Commas would split the stored list; newlines become spaces so each note
					// stays on one line, as in the emailed log.
					String noReturn = input.getText().toString()
							.replace(",", " ").replace("\n", "  ");
					logNotes[index] = noReturn;
					data[index].setText(logNotes[index]);
					if (logDates[index].equals("")) {
						final Calendar c = Calendar.getInstance();
						mYear = c.get(Calendar.YEAR);
						mMonth = c.get(Calendar.MONTH);
						mDay = c.get(Calendar.DAY_OF_MONTH);
						updateDate(index);
					}
		            equalHeight();
		            hideBlankNotes();
				}
			});

	alert.setNegativeButton(getString(R.string.Cancel),
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int whichButton) {

				}
			});

	alert.show();
}

// Gives each row that has a note a date cell as tall as its note cell. getHeight is zero until
// layout, so this is also run when the window gains focus.
public void equalHeight() {
	for (int i = 0; i < logNumber; i++) {
		if(logNotes[i].equals(""))
			;
		else
			date[i].setHeight(data[i].getHeight());
	}
}

// Formats the month, day and year-minus-2000, adding 1 because months are zero-based. For example
// 5 March 2024 has mMonth 2 and gives "3/5/24" for US style or "5/3/24" otherwise.
public void updateDate(int i) {
	TextView dateStr = new TextView(this);
	TextView eurodateStr = new TextView(this);
	dateStr.setText(new StringBuilder().append(mMonth + 1).append("/")
			.append(mDay).append("/").append(mYear - 2000));
	eurodateStr.setText(new StringBuilder().append(mDay).append("/")
			.append(mMonth + 1).append("/").append(mYear - 2000));
	
	if(USdate == true)
	{
		date[i].setText(dateStr.getText().toString());
		logDates[i] = dateStr.getText().toString();
	}
	else{
		date[i].setText(eurodateStr.getText().toString());
		logDates[i] = eurodateStr.getText().toString();
	}
	
	equalHeight();
}

// Writes each list as a leading " ," followed by all 40 entries, each ending in a comma, and then
// a closing " ,". The non-empty edges keep String.split from dropping trailing empty entries, and
// the loader skips element 0.
public void saveData() {

	final SharedPreferences myPrefs = getSharedPreferences(MYPREFSID2,
			actMode2);
	final SharedPreferences.Editor myEditor = myPrefs.edit();

	String tempDates = " ,";
	String tempNotes = " ,";
	for (int j = 0; j < 40; j++) {
		tempDates = tempDates + logDates[j] + ",";
		tempNotes = tempNotes + logNotes[j] + ",";

	}
	tempDates = tempDates + " ,";
	tempNotes = tempNotes + " ,";
	int prefKey = (current_year + 1) * 10000000
			+ (current_semester + 1) * 1000000
			+ (current_mp + 1) * 100000
			+ (current_period + 1) * 10000 + (current_student + 1);
	// The key prefix and number must match the ones onCreate read, or the log would be saved to a
	// different slot.
	if (logType == true) {
		myEditor.putString("plD" + prefKey, tempDates);

		myEditor.putString("pLog" + prefKey, tempNotes);

	} else {
		myEditor.putString("slD" + prefKey, tempDates);

		myEditor.putString("sLog" + prefKey, tempNotes);

	}
	// commit writes synchronously, so the data is stored before finish runs in onBackPressed.
	myEditor.commit();

}

// Saves explicitly before closing.
public void onBackPressed() {
	saveData();
	finish();
}

// Shows all seven positive quick notes in editable boxes; Save stores them, and Cancel discards
// the edits.
public void customizeQuickPositiveNotes() {
	AlertDialog.Builder builder6 = new AlertDialog.Builder(this);

	final EditText QuickDescriptionText[] = new EditText[7];
	final LinearLayout llrowSemester[] = new LinearLayout[7];

	ScrollView view = new ScrollView(this);
	
	final LinearLayout llSemesterMain = new LinearLayout(this);
	llSemesterMain.setOrientation(LinearLayout.VERTICAL);

	// For example scale 2.0 and tabletSpacing 1.0 give a minimum box width of 200 pixels.
	final int width = (int) (100 * scale * tabletSpacing + 0.5);

	for (int i = 0; i < 7; i++) {
		llrowSemester[i] = new LinearLayout(this);
		llrowSemester[i].setOrientation(LinearLayout.HORIZONTAL);
		QuickDescriptionText[i] = new EditText(this);
		QuickDescriptionText[i].setMinimumWidth(width);
		QuickDescriptionText[i].setText(quickPositiveNotes[i]);
		llrowSemester[i].addView(QuickDescriptionText[i]);
		llSemesterMain.addView(llrowSemester[i]);
	}

	view.addView(llSemesterMain);
	
	builder6.setTitle(getString(R.string.EnterCustomLog));
	builder6.setView(view);
	builder6.setPositiveButton(getString(R.string.Save), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,	int whichButton) {

							// Overwrites all seven slots, including ones left blank, then persists
							// them under qpn0 to qpn6. Commas would split a note in the stored list.
							for (int i = 0; i < 7; i++) {
								quickPositiveNotes[i] = QuickDescriptionText[i].getText().toString().replace(",", " ");
							}
							savePositiveData();
							hideBlankNotes();
						}
					});

	builder6.setNegativeButton(getString(R.string.Cancel),
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

				}
			});

	builder6.show();

}

// Same as customizeQuickPositiveNotes but for the negative quick notes.
public void customizeQuickNegativeNotes() {
	AlertDialog.Builder builder6 = new AlertDialog.Builder(this);

	final EditText QuickDescriptionText[] = new EditText[7];
	final LinearLayout llrowSemester[] = new LinearLayout[7];

	ScrollView view = new ScrollView(this);
	
	final LinearLayout llSemesterMain = new LinearLayout(this);
	llSemesterMain.setOrientation(LinearLayout.VERTICAL);

	final int width = (int) (100 * scale * tabletSpacing + 0.5);

	for (int i = 0; i < 7; i++) {
		llrowSemester[i] = new LinearLayout(this);
		llrowSemester[i].setOrientation(LinearLayout.HORIZONTAL);
		QuickDescriptionText[i] = new EditText(this);
		QuickDescriptionText[i].setMinimumWidth(width);
		QuickDescriptionText[i].setText(quickNegativeNotes[i]);
		llrowSemester[i].addView(QuickDescriptionText[i]);
		llSemesterMain.addView(llrowSemester[i]);
	}

	view.addView(llSemesterMain);
	
	builder6.setTitle(getString(R.string.EnterCustomLog));
	builder6.setView(view);
	builder6.setPositiveButton(getString(R.string.Save),
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int whichButton) {

					// Overwrites all seven slots, including ones left blank, then persists them
					// under qnn0 to qnn6. Commas would split a note in the stored list.
					for (int i = 0; i < 7; i++) {
						quickNegativeNotes[i] = QuickDescriptionText[i]
								.getText().toString().replace(",", " ");
					}
					saveNegativeData();
		            hideBlankNotes();
				}
			});

	builder6.setNegativeButton(getString(R.string.Cancel),
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int whichButton) {

				}
			});

	builder6.show();

}

// Writes the seven positive quick notes to qpn0 to qpn6, the keys onCreate reads them from.
public void savePositiveData() {
	final SharedPreferences myPrefs = getSharedPreferences(MYPREFSID2,
			actMode2);
	final SharedPreferences.Editor myEditor = myPrefs.edit();

	// Write quick notes
	for (int i = 0; i < 7; i++) {

		myEditor.putString("qpn" + i, quickPositiveNotes[i]);

	}

	myEditor.commit();

}

// Writes the seven negative quick notes to qnn0 to qnn6, the keys onCreate reads them from.
public void saveNegativeData() {
	final SharedPreferences myPrefs = getSharedPreferences(MYPREFSID2,
			actMode2);
	final SharedPreferences.Editor myEditor = myPrefs.edit();

	// Write quick notes
	for (int i = 0; i < 7; i++) {

		myEditor.putString("qnn" + i, quickNegativeNotes[i]);

	}

	myEditor.commit();

}

// Shows every row, then walks down from slot 38 while slots are blank, hiding the row after each
// blank slot. For example with slots 0 to 4 filled, rows 6 to 39 are hidden and displayNumber
// becomes 6, leaving one blank row for input. With every slot blank it ends at 1.
public void hideBlankNotes(){
	
	displayNumber = 40;

	for(int i = 0; i < 40; i++)
	{
		data[i].setVisibility(View.VISIBLE);
		date[i].setVisibility(View.VISIBLE);
	}
	
	
	// Hiding row i + 1 rather than i keeps the top blank row visible. Only the two cells are
	// hidden; the TableRow itself stays.
	for(int i = 38; i > -1; i--)
	{
		if(logDates[i].equals("") && logNotes[i].equals(""))
		{
			data[i+1].setVisibility(View.GONE);
			date[i+1].setVisibility(View.GONE);
			displayNumber -= 1;
		}
		else
			break;
			
	}
}

// Rows in use: the shown rows less the trailing blank row, which is missing when all 40 slots are
// filled.
public int filledRows() {
	// displayNumber is at least 1 after hideBlankNotes, so last is never negative.
	int last = displayNumber - 1;
	return logDates[last].equals("") && logNotes[last].equals("") ? last : displayNumber;
}

// Sends one "date, five spaces, note" line for each slot that has both a date and a note, through
// an ACTION_SEND plain-text Intent.
public void EmailLog(String recipient){
	String Message = "";
	for(int i = 0; i < logNumber; i++)
	{
		if(logNotes[i].equals("") || logDates[i].equals(""));
		else
			Message += logDates[i] + "     " + logNotes[i] + "\n";
	}
	
    try
    {
		 Intent i = new Intent(Intent.ACTION_SEND);
		 i.putExtra(Intent.EXTRA_EMAIL, new String[] { recipient });
		 i.putExtra(Intent.EXTRA_SUBJECT, "Student Log Notes for " + name);
		 i.putExtra(Intent.EXTRA_TEXT, Message);
         i.setType("text/plain");
         startActivity(i);
    }
  
    catch(ActivityNotFoundException x) {
        toastMessage("Feature not available until email account set up on device");
      }
    

}

// Empties each of the 40 rows and re-adds its date and note cells with the same margins onCreate
// uses.
public void reloadViews(){
	
	android.widget.TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams();
	tableRowParams
			.setMargins(2, 1,2, 1);
	
	for (int i = 0; i < 40; i++) {
	Row[i].removeAllViews();
	Row[i].addView(date[i], tableRowParams);
	Row[i].addView(data[i], tableRowParams);}
	
}

// Heights are only known once the window is laid out, so the rows are re-matched here.
public void onWindowFocusChanged(boolean hasFocus) 
{

	equalHeight();

}

private void toastMessage(String x) {
	Toast toast = Toast.makeText(this, x, Toast.LENGTH_SHORT);
	toast.show();
}


}
