/*
 * Shows a 10-row by 7-column grid of editable text cells, with rows labelled "Class 0" to "Class
 * 9" and columns Sun to Sat, and keeps it in shared preferences as one comma-joined string per
 * week. onCreate builds the views, sets the week, loads the stored strings and only then creates
 * the cells so each one starts with its saved text. Tapping a cell decodes its position from the
 * view id and opens an edit dialog. Saving writes the text into dailyData and the cell view, then
 * stores the whole grid again.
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
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.sql.Date;

public class ImportCSVView extends Activity implements TextToSpeech.OnInitListener {

	public static final String MYPREFSID2 = "UserDB";

	/**
	 * Zero equals Context.MODE_PRIVATE and is used for every getSharedPreferences call here.
	 */
	int actMode2 = 0;
	int weekNumber;

	Date currentDate;
	Date nearestMonday;

	/**
	 * Indexed [row][day], with row 0 to 9 and day 0 (Sun) to 6 (Sat); each entry is the text of
	 * the displayDailyData view at the same index.
	 */
	String[][] dailyData = new String[10][7];
	TextView[][] displayDailyData = new TextView[10][7];

	TextView headerLeft;
	TextView[] periodHeader = new TextView[10];
	TextView[] dayHeader = new TextView[7];
	boolean[] dayStatus = new boolean[7];
	boolean[] periodStatus = new boolean[10];

	private ObservableScrollView osv_dateHeaders = null;
	private ObservableScrollView osv_data = null;

	TableRow[] periodsRow = new TableRow[10];
	TableRow[] datesRow = new TableRow[10];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getSharedPreferences(MYPREFSID2, actMode2);

		TableLayout tablePeriods = new TableLayout(this);
		tablePeriods.setBackgroundColor(Color.BLACK);

		TableLayout tableDates = new TableLayout(this);
		tableDates.setBackgroundColor(Color.BLACK);

		LinearLayout llmain = new LinearLayout(this);
		llmain.setOrientation(LinearLayout.VERTICAL);

		LinearLayout lldateHeaders = new LinearLayout(this);
		lldateHeaders.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout llHeaderRowCombined = new LinearLayout(this);
		llHeaderRowCombined.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout llcombinedDate = new LinearLayout(this);
		llcombinedDate.setOrientation(LinearLayout.VERTICAL);

		LinearLayout llPeriodAndDateCombined = new LinearLayout(this);
		llPeriodAndDateCombined.setOrientation(LinearLayout.HORIZONTAL);

		ScrollView svmain = new ScrollView(this);
		svmain.setScrollbarFadingEnabled(false);
		svmain.setHorizontalFadingEdgeEnabled(false);

		osv_dateHeaders = new ObservableScrollView(this);
		osv_dateHeaders.setScrollbarFadingEnabled(false);

		osv_data = new ObservableScrollView(this);
		osv_data.setScrollbarFadingEnabled(false);

		// Keep the day headers and the data grid scrolled together
		osv_dateHeaders.setScrollViewListener(new IScrollListener() {
			public void onScrollChanged(ObservableScrollView scrollView, int x,
					int y, int oldx, int oldy) {
				osv_data.scrollTo(x, y);
			}

		});

		osv_data.setScrollViewListener(new IScrollListener() {
			public void onScrollChanged(ObservableScrollView scrollView, int x,
					int y, int oldx, int oldy) {
				osv_dateHeaders.scrollTo(x, y);
			}

		});

		headerLeft = new TextView(this);
		headerLeft.setWidth(100);
		headerLeft.setHeight(50);
		headerLeft.setBackgroundColor(Color.LTGRAY);

		// One params object is shared by every header and cell; its small margins let the black
		// table background show between cells as grid lines.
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
			dayHeader[i].setWidth(104);
			dayHeader[i].setHeight(50);
			dayHeader[i].setGravity(Gravity.CENTER);

		}

		for (int i = 0; i < 10; i++) {
			periodHeader[i] = new TextView(this);
			periodHeader[i].setText("Class " + i);
			periodHeader[i].setTextColor(Color.BLACK);
			periodHeader[i].setBackgroundColor(Color.WHITE);
			periodHeader[i].setWidth(100);
			periodHeader[i].setHeight(70);
			periodHeader[i].setGravity(Gravity.CENTER);

			periodsRow[i] = new TableRow(this);
			periodsRow[i].addView(periodHeader[i], tableRowParams);

			tablePeriods.addView(periodsRow[i], new TableLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		}

		dayHeader[0].setText("Sun");
		dayHeader[1].setText("Mon");
		dayHeader[2].setText("Tue");
		dayHeader[3].setText("Wed");
		dayHeader[4].setText("Thu");
		dayHeader[5].setText("Fri");
		dayHeader[6].setText("Sat");

		for (int i = 0; i < 7; i++) {
			lldateHeaders.addView(dayHeader[i]);
		}

		// The order matters: weekNumber must be set before loadData, and loadData must run before
		// the cell loop below so setText gets the loaded values.
		calculateWeekNumber();

		loadData(weekNumber);

		for (int i = 0; i < 10; i++) {

			datesRow[i] = new TableRow(this);

			for (int j = 0; j < 7; j++) {
				displayDailyData[i][j] = new TextView(this);
				displayDailyData[i][j].setTextColor(Color.BLACK);
				displayDailyData[i][j].setBackgroundColor(Color.CYAN);
				displayDailyData[i][j].setWidth(100);
				displayDailyData[i][j].setHeight(70);

				// The view id encodes the cell position, decoded in dataEntry
				displayDailyData[i][j].setId(i * 7 + j + 100);
				displayDailyData[i][j].setOnClickListener(dataEntry);

				displayDailyData[i][j].setText(dailyData[i][j]);

				datesRow[i].addView(displayDailyData[i][j], tableRowParams);
			}
			tableDates.addView(
					datesRow[i],
					new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));

		}

		// headerLeft fills the corner above the period column and is sized near the period
		// headers' width of 100.
		llHeaderRowCombined.addView(headerLeft);
		llHeaderRowCombined.addView(osv_dateHeaders);

		osv_dateHeaders.addView(lldateHeaders);

		osv_data.addView(tableDates);

		llcombinedDate.addView(osv_data);

		llPeriodAndDateCombined.addView(tablePeriods);
		llPeriodAndDateCombined.addView(llcombinedDate);

		// The outer ScrollView moves the period column and the grid together vertically, while the
		// day header row stays above it and does not scroll vertically.
		svmain.addView(llPeriodAndDateCombined);

		llmain.addView(llHeaderRowCombined);
		llmain.addView(svmain);

		setContentView(llmain);

	}

	public void saveData(int week) {
		SharedPreferences myPrefs = getSharedPreferences(MYPREFSID2, actMode2);
		SharedPreferences.Editor myEditor = myPrefs.edit();

		// The stored string starts with a space, then each of the 70 cells follows a comma, row by
		// row, giving " ,a,b,...". loadData relies on this layout.
		String saveDataString = " ";

		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 7; j++) {
				saveDataString = String.valueOf((saveDataString)) + ","
						+ String.valueOf((dailyData[i][j]));

			}

		}

		// The key uses the weekNumber field, so with calculateWeekNumber as written every save
		// goes to "DPCal-1".
		myEditor.putString("DPCal-" + weekNumber, saveDataString);

		myEditor.commit();

	}

	public void loadData(int week) {

		SharedPreferences myPrefs = getSharedPreferences(MYPREFSID2, actMode2);

		// The default has the same layout as a saved string, with every cell set to "1 ", so a
		// week with no saved data shows "1 " in all 70 cells.
		String defaultValues = " ";

		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 7; j++) {
				defaultValues = String.valueOf((defaultValues)) + "," + "1 ";
			}
		}

		String dataString = myPrefs.getString("DPCal-" + week, defaultValues);

		// Keep trailing empty cells so every cell has an entry
		String[] parsedDataString = dataString.split(",", -1);

		// Element 0 is the leading space, so cell (i,j) is read at i*7+j+1; for example row 1, day
		// 0 reads index 8. This needs at least 71 elements after the split.
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 7; j++) {
				dailyData[i][j] = parsedDataString[i * 7 + j + 1];
			}
		}

	}

	public void loadStatus() {

	}

	public void loadLayout() {

	}

	public void calculateWeekNumber() {

		// The week is fixed, so loadData and saveData always use the same key.
		weekNumber = 1;

	}

	View.OnClickListener dataEntry = new View.OnClickListener() {

		public void onClick(View v) {

			// Reverses the id encoding: id 117 gives (117-100)/7 = 2 and (117-100)%7 = 3.
			int i = (v.getId() - 100) / 7;
			int j = (v.getId() - 100) % 7;

			enterDataDialog(i, j);

		}
	};

	public void enterDataDialog(final int row, final int col) {

		// Alert Dialog to get Input
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setMessage(getString(R.string.AddNotesTitle));

		LinearLayout llmain = new LinearLayout(this);
		llmain.setOrientation(LinearLayout.VERTICAL);

		final EditText input = new EditText(this);

		input.setText(dailyData[row][col]);
		input.setWidth(280);
		llmain.addView(input);

		alert.setView(llmain);

		alert.setPositiveButton(getString(R.string.Save),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						// A comma becomes a space and a newline becomes two spaces, so the entered
						// text cannot add separators to the stored string and shift later cells
						// out of place.
						String noReturn = input.getText().toString()
								.replace(",", " ").replace("\n", "  ");

						dailyData[row][col] = noReturn;

						displayDailyData[row][col].setText(dailyData[row][col]);
						// The whole grid is written back after each saved edit; Cancel changes
						// nothing.
						saveData(weekNumber);

					}

				});

		alert.setNegativeButton(getString(R.string.Cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						// Cancel.
					}
				});

		alert.show();

	}

	/**
	 * Required by TextToSpeech.OnInitListener; the status is ignored.
	 */
	public void onInit(int status) {

	}
}
