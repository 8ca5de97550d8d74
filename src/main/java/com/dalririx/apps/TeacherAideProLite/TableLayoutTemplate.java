/*
 * Shows a week grid of ten class rows by seven day columns, where tapping a cell opens a dialog to
 * edit its note. onCreate builds the views, calls calculateWeekNumber and then loadData to fill
 * dailyData from SharedPreferences, and sets each cell's text from that array. The dialog writes
 * the edited text back into dailyData and the cell's view, then calls saveData, which rewrites the
 * whole week as one comma-joined string. The day-header strip and the data grid sit in separate
 * scroll views whose offsets are mirrored, so the headers stay aligned with the cells.
 */
package com.dalririx.apps.TeacherAideProLite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.sql.Date;

public class TableLayoutTemplate extends Activity implements
		TextToSpeech.OnInitListener {

	// Data member variables
	public static final String MYPREFSID2 = "UserDB";
	int actMode2 = MODE_PRIVATE;
	int weekNumber;
	Date currentDate;
	Date nearestMonday;

	/**
	 * Notes indexed [period 0-9][day 0-6], the single source that loadData fills, saveData
	 * serializes and the dialog edits.
	 */
	String[][] dailyData;


	/**
	 * The cell view at [i][j] always shows dailyData[i][j]; the save handler updates both
	 * together.
	 */
	TextView[][] displayDailyData;
	TextView[] periodHeader;
	TextView[] dayHeader;

	boolean[] dayStatus;
	boolean[] periodStatus;

	TextView headerLeft;
	private ObservableScrollView osv_dateHeaders;
	private ObservableScrollView osv_data;

	TableRow[] periodsRow;
	TableRow[] datesRow;

	public TableLayoutTemplate() {
		dailyData = new String[10][7];
		displayDailyData = new TextView[10][7];

		periodHeader = new TextView[10];
		dayHeader = new TextView[7];

		dayStatus = new boolean[7];
		periodStatus = new boolean[10];

		osv_dateHeaders = null;
		osv_data = null;

		periodsRow = new TableRow[10];
		datesRow = new TableRow[10];

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		SharedPreferences myPrefs = this.getSharedPreferences(MYPREFSID2,
				actMode2);
		TableLayout tablePeriods = new TableLayout(this);
		tablePeriods.setBackgroundColor(Color.BLACK);

		TableLayout tableDates = new TableLayout(this);
		tableDates.setBackgroundColor(Color.BLACK);

		// General Layout
		LinearLayout llmain = new LinearLayout(this);
		llmain.setOrientation(llmain.VERTICAL);

		LinearLayout lldateHeaders = new LinearLayout(this);
		lldateHeaders.setOrientation(lldateHeaders.HORIZONTAL);

		LinearLayout llHeaderRowCombined = new LinearLayout(this);
		llHeaderRowCombined.setOrientation(llHeaderRowCombined.HORIZONTAL);

		LinearLayout llcombinedDate = new LinearLayout(this);
		llcombinedDate.setOrientation(llcombinedDate.VERTICAL);

		LinearLayout llPeriodAndDateCombined = new LinearLayout(this);
		llPeriodAndDateCombined
				.setOrientation(llPeriodAndDateCombined.HORIZONTAL);

		ScrollView svmain = new ScrollView(this);
		svmain.setScrollbarFadingEnabled(false);
		svmain.setHorizontalFadingEdgeEnabled(false);

		osv_dateHeaders = new ObservableScrollView(this);
		osv_dateHeaders.setScrollbarFadingEnabled(false);
		osv_data = new ObservableScrollView(this);
		osv_data.setScrollbarFadingEnabled(false);

		// Each listener scrolls the other view to the same offset, keeping day labels aligned over
		// their data columns.
		osv_dateHeaders
				.setScrollViewListener(new IScrollListener() {
					@Override
					public void onScrollChanged(
							ObservableScrollView scrollView, int x, int y,
							int oldx, int oldy) {
						osv_data.scrollTo(x, y);
					}
				});

		osv_data
				.setScrollViewListener(new IScrollListener() {
					@Override
					public void onScrollChanged(
							ObservableScrollView scrollView, int x, int y,
							int oldx, int oldy) {
						osv_dateHeaders.scrollTo(x, y);
					}

				});

		// Date Headers
		headerLeft = new TextView(this);
		// Matches the 100-pixel period-label column below it, so the day labels start above the
		// first data column.
		headerLeft.setWidth(100);
		headerLeft.setHeight(50);
		headerLeft.setBackgroundColor(Color.LTGRAY); 

		// One shared params object gives every cell 2+2 pixels of horizontal margin, so each
		// column is 104 pixels wide.
		TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams();
		int leftMargin = 2;
		int topMargin = 1;
		int rightMargin = 2;
		int bottomMargin = 1;
		tableRowParams.setMargins(leftMargin, topMargin, rightMargin,
				bottomMargin);

		for (int i = 0; i < 7; i++) {

			dayHeader[i] = new TextView(this);
			dayHeader[i].setBackgroundColor(Color.WHITE);
			dayHeader[i].setTextColor(Color.BLACK);
			// 104 = 100-pixel cell width plus the 2+2 margins, so each day label spans exactly one
			// data column.
			dayHeader[i].setWidth(104);
			dayHeader[i].setHeight(50);
			dayHeader[i].setGravity(Gravity.CENTER);

		}

		// Creates the table Periods layout
		for (int i = 0; i < 10; i++) {
			periodHeader[i] = new TextView(this);
			periodHeader[i].setText("Class " + (i));
			periodHeader[i].setTextColor(Color.BLACK);
			periodHeader[i].setBackgroundColor(Color.WHITE);
			periodHeader[i].setWidth(100);
			// The height of 70 matches the data cells, so each class label lines up with its row
			// of cells.
			periodHeader[i].setHeight(70);
			periodHeader[i].setGravity(Gravity.CENTER);

			periodsRow[i] = new TableRow(this);
			periodsRow[i].addView(periodHeader[i], tableRowParams);
			tablePeriods.addView(periodsRow[i],
					new TableLayout.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
							TableRow.LayoutParams.WRAP_CONTENT));

		}

		// Date Headers
		dayHeader[0].setText("Sun");
		dayHeader[1].setText("Mon");
		dayHeader[2].setText("Tue");
		dayHeader[3].setText("Wed");
		dayHeader[4].setText("Thu");
		dayHeader[5].setText("Fri");
		dayHeader[6].setText("Sat");

		for (int j = 0; j < 7; j++) {
			lldateHeaders.addView(dayHeader[j]);
		}

		// Create the Table for the data rows
		// Load the data for the specified week number.
		calculateWeekNumber();
		// Must run before the cells are built, because each cell's text is read from dailyData.
		loadData(weekNumber);

		for (int i = 0; i < 10; i++) {
			datesRow[i] = new TableRow(this);
			for (int j = 0; j < 7; j++) {
				displayDailyData[i][j] = new TextView(this);
				displayDailyData[i][j].setTextColor(Color.BLACK);
				displayDailyData[i][j].setBackgroundColor(Color.CYAN);
				displayDailyData[i][j].setWidth(100);
				displayDailyData[i][j].setHeight(70);
				// Encodes the position as i*7+j+100; for example, cell (3,5) gets id 126, which
				// dataEntry decodes back to its row and column.
				displayDailyData[i][j].setId((i * 7 + j) + 100);
				displayDailyData[i][j].setOnClickListener(dataEntry);
				displayDailyData[i][j].setText(dailyData[i][j]);
				datesRow[i].addView(displayDailyData[i][j], tableRowParams);
			}
			tableDates.addView(datesRow[i], new TableLayout.LayoutParams(
					TableRow.LayoutParams.FILL_PARENT,
					TableRow.LayoutParams.WRAP_CONTENT));
		}

		llHeaderRowCombined.addView(headerLeft);
		llHeaderRowCombined.addView(osv_dateHeaders);

		// Nesting order: the header strip holds the day labels, and the outer vertical ScrollView
		// holds period labels beside the data grid, so vertical scrolling moves both together.
		osv_dateHeaders.addView(lldateHeaders);
		osv_data.addView(tableDates);
		llcombinedDate.addView(osv_data);

		llPeriodAndDateCombined.addView(tablePeriods);
		llPeriodAndDateCombined.addView(llcombinedDate);

		svmain.addView(llPeriodAndDateCombined);

		llmain.addView(llHeaderRowCombined);
		llmain.addView(svmain);

		setContentView(llmain);

	}

	public void saveData(int week) {
		SharedPreferences myPrefs = this.getSharedPreferences(MYPREFSID2,
				actMode2);
		SharedPreferences.Editor myEditor = myPrefs.edit();

		// Format is a leading " " followed by 70 ",value" entries in row-major order, the same
		// shape loadData expects.
		String saveDataString = " ";

		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 7; j++) {
				saveDataString += "," + dailyData[i][j];
			}
		}
		// The key is built from the weekNumber field, not the week argument.
		myEditor.putString("DPCal-" + weekNumber, saveDataString);
		// commit writes synchronously before returning.
		myEditor.commit();

	}

	public void loadData(int week) {
		SharedPreferences myPrefs = this.getSharedPreferences(MYPREFSID2,
				actMode2);

		// The defaults have the same shape as a saved string, " " plus 70 ",1 " entries, so a week
		// never saved shows "1 " in every cell.
		String defaultValues = " ";

		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 7; j++) {
				defaultValues += ",1 ";
			}
		}
		String parsedDataString = myPrefs.getString("DPCal-" + week,
				defaultValues);


		// Keep trailing empty cells so every slot has an entry
		String[] parsedData = parsedDataString.split(",", -1);


		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 7; j++) {
				// The +1 skips the leading " " at index 0; for example, cell (2,3) reads
				// parsedData[18].
				dailyData[i][j] = parsedData[((i * 7) + j) + 1];

			}

		}

	}

	public void calculateWeekNumber() {

		// Sets the week to 1, so onCreate loads and saves under the key "DPCal-1".
		weekNumber = 1;

	}

	public void loadStatus() {

	}

	public void loadLayout() {

	}

	/**
	 * The final copies let the button listener read the row and column after this method returns.
	 */
	public void enterDataDialog(int TEMPi, int TEMPj) {
		final int i = TEMPi;
		final int j = TEMPj;
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage(getString(R.string.AddNotesTitle));

		LinearLayout llmain = new LinearLayout(this);
		llmain.setOrientation(LinearLayout.VERTICAL);

		final EditText input = new EditText(this);
		input.setText(dailyData[i][j]);
		input.setWidth(280);

		llmain.addView(input);
		alert.setView(llmain);

		alert.setPositiveButton(getString(R.string.Save), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				// Commas separate stored cells, so strip them and line breaks
				String userInput = input.getText().toString();
				// A comma inside a note would shift every later cell on reload, because loadData
				// splits the stored string on commas.
				String userInputNoReturn = userInput.replace(",", " ");
				userInputNoReturn = userInputNoReturn.replace("\n", "  ");
				dailyData[i][j] = userInputNoReturn;
				displayDailyData[i][j].setText(dailyData[i][j]);

				// Saves all 70 cells, not only the edited one.
				saveData(weekNumber);

			}
		});

		alert.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Canceled.
			}
		});

		alert.show();

	}

	/**
	 * One listener serves all 70 cells; the view id alone identifies which cell was tapped.
	 */
	View.OnClickListener dataEntry = new View.OnClickListener() {
		public void onClick(View view) {

			int TEMPi = 0;
			int TEMPj = 0;

			// Reverses the id encoding; for example, id 126 gives 26/7 = 3 and 26%7 = 5.
			TEMPi = ((view.getId() - 100) / 7);
			TEMPj = (view.getId() - 100) % 7;

			enterDataDialog(TEMPi, TEMPj);
		}
	};

	@Override
	public void onInit(int status) {

	}

}
