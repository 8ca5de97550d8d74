/*
 * Shows a weekly planner grid of ten class periods by seven days, whose cells hold short notes
 * kept in shared preferences under one key per week number. onCreate works out the current
 * Sunday-to-Saturday dates, builds the period column, the day headers and the cell grid, loads the
 * week's notes and period visibility, then filters rows and colours cells before showing the
 * layout. Tapping a cell opens a note dialog whose save rewrites the whole week's string. The
 * arrow buttons shift weekNumber and the shared date calendar by one week and reload the cells.
 * The menu opens checkbox dialogs that hide or show periods and days by re-attaching the same view
 * objects.
 */
package com.dalririx.apps.TeacherAideProLite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Date;
import java.util.Calendar;

public class DailyPlanningCalendar extends Activity implements TextToSpeech.OnInitListener {
	/**
	 * Preferences file holding the weekly notes, the saved week number, period visibility and the
	 * fullscreen flag.
	 */
	public static final String MYPREFSID2 = "UserDB";
	/**
	 * Mode passed to every getSharedPreferences call here; 0 is MODE_PRIVATE.
	 */
	int actMode2 = 0;

	/**
	 * Row count for the grid; every per-period array below is sized from it when the object is
	 * built, so changing it later does not resize them.
	 */
	int period_num = 10;

	Date currentDate, nearestMonday;
	Calendar c1, cI;

	TableLayout tablePeriods, tableDates;
	int iMonth = 0, iDay = 1, iYear, mYear, mMonth, mDay, weekNumber;
	TextView previousWeek, nextWeek;

	/**
	 * Note text per [period][day], with day 0 as Sunday and 6 as Saturday; cell text and saveData
	 * both read from here.
	 */
	String[][] dailyData = new String[period_num][7];
	/**
	 * Cell views indexed like dailyData; each view's id encodes its index, which is how dataEntry
	 * finds it.
	 */
	TextView[][] displayDailyData = new TextView[period_num][7];

	TextView[] periodHeader = new TextView[period_num];
	TextView[] dayHeader = new TextView[7];
	String[] dailyDates = new String[7];
	/**
	 * true means loadNewLayoutStatus shows that day's header and column.
	 */
	boolean[] dayStatus = new boolean[7];
	/**
	 * true means loadNewLayoutStatus shows that period's header and row.
	 */
	boolean[] periodStatus = new boolean[period_num];

	TextView headerLeft, MonthView;
	private ObservableScrollView osv_dateHeaders = null, osv_data = null;
	LinearLayout lldateHeaders;

	boolean titleBar;

	String Month;
	int Year, Day1, Month1, Day2, Month2, Day3, Month3, Day4, Month4, Day5,
			Month5, Day6, Month6, Day7, Month7;
	/**
	 * After onCreate all seven names point to the one calendar c1, so an add through any name
	 * moves them all.
	 */
	Calendar Sun, Mon, Tue, Wed, Thu, Fri, Sat;

	int screenWidth, screenHeight;
	double tabletSpacing;
	float scale;

	/**
	 * Rows are kept so loadNewLayoutStatus can detach and re-attach them when visibility changes.
	 */
	TableRow[] periodsRow = new TableRow[period_num];
	TableRow[] datesRow = new TableRow[period_num];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences myPrefs = this.getSharedPreferences(MYPREFSID2,
				actMode2);

		// requestWindowFeature has to run before setContentView, which happens at the end of this
		// method.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		// A stored true hides the status bar by making the window fullscreen.
		titleBar = myPrefs.getBoolean("titleBarStatus", false);
		if (titleBar == true) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		// Use current date
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		weekNumber = c.get(Calendar.WEEK_OF_YEAR);

		iYear = mYear;

		cI = Calendar.getInstance();
		c1 = Calendar.getInstance();
		cI.set(iYear, iMonth, iDay);
		// Shows c1's day-of-week number, 1 for Sunday up to 7 for Saturday.
		toastMessage("" + c1.get(Calendar.DAY_OF_WEEK));

		Sun = c1;
		// Moves back to this week's Sunday. For example, on a Wednesday DAY_OF_WEEK is 4, so the
		// add is -3.
		Sun.add(Calendar.DAY_OF_MONTH, -c1.get(Calendar.DAY_OF_WEEK) + 1);
		Month1 = Sun.get(Calendar.MONTH) + 1;
		Day1 = Sun.get(Calendar.DAY_OF_MONTH);

		Mon = c1;
		// c1 now sits on Sunday with DAY_OF_WEEK 1, so -1 + 2 steps one day. Each later line
		// likewise adds exactly one day, which leaves c1 on Saturday.
		Mon.add(Calendar.DAY_OF_MONTH, -c1.get(Calendar.DAY_OF_WEEK) + 2);
		Month2 = Mon.get(Calendar.MONTH) + 1;
		Day2 = Mon.get(Calendar.DAY_OF_MONTH);

		Tue = c1;
		Tue.add(Calendar.DAY_OF_MONTH, -c1.get(Calendar.DAY_OF_WEEK) + 3);
		Month3 = Tue.get(Calendar.MONTH) + 1;
		Day3 = Tue.get(Calendar.DAY_OF_MONTH);

		Wed = c1;
		Wed.add(Calendar.DAY_OF_MONTH, -c1.get(Calendar.DAY_OF_WEEK) + 4);
		Month4 = Wed.get(Calendar.MONTH) + 1;
		Day4 = Wed.get(Calendar.DAY_OF_MONTH);

		Thu = c1;
		Thu.add(Calendar.DAY_OF_MONTH, -c1.get(Calendar.DAY_OF_WEEK) + 5);
		Month5 = Thu.get(Calendar.MONTH) + 1;
		Day5 = Thu.get(Calendar.DAY_OF_MONTH);

		Fri = c1;
		Fri.add(Calendar.DAY_OF_MONTH, -c1.get(Calendar.DAY_OF_WEEK) + 6);
		Month6 = Fri.get(Calendar.MONTH) + 1;
		Day6 = Fri.get(Calendar.DAY_OF_MONTH);

		Sat = c1;
		Sat.add(Calendar.DAY_OF_MONTH, -c1.get(Calendar.DAY_OF_WEEK) + 7);
		Month7 = Sat.get(Calendar.MONTH) + 1;
		Day7 = Sat.get(Calendar.DAY_OF_MONTH);

		// INITIALIZING LAYOUTS

		tablePeriods = new TableLayout(this);
		tablePeriods.setBackgroundColor(Color.BLACK);

		tableDates = new TableLayout(this);
		tableDates.setBackgroundColor(Color.BLACK);

		LinearLayout llmain = new LinearLayout(this);
		llmain.setOrientation(LinearLayout.VERTICAL);
		LinearLayout lltopRow = new LinearLayout(this);
		lltopRow.setOrientation(LinearLayout.HORIZONTAL);

		lldateHeaders = new LinearLayout(this);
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

		// keep the date headers and the data grid scrolled together
		osv_dateHeaders.setScrollViewListener(new IScrollListener() {

			@Override
			public void onScrollChanged(ObservableScrollView scrollView, int x,
					int y, int oldx, int oldy) {

				// The two listeners copy each other's offset, so scrolling either the headers or
				// the grid moves both.
				osv_data.scrollTo(x, y);

			}
		});
		osv_data.setScrollViewListener(new IScrollListener() {

			@Override
			public void onScrollChanged(ObservableScrollView scrollView, int x,
					int y, int oldx, int oldy) {

				osv_dateHeaders.scrollTo(x, y);

			}
		});

		// Blank grey corner above the period column; its 100 width matches periodHeader so the
		// headers line up with the grid.
		headerLeft = new TextView(this);
		headerLeft.setWidth(100);
		headerLeft.setHeight(50);
		headerLeft.setBackgroundColor(Color.LTGRAY);

		nextWeek = new TextView(this);
		previousWeek = new TextView(this);
		MonthView = new TextView(this);
		// Weight 1 on each of the three top-row views splits the row width equally among them.
		ViewGroup.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);

		nextWeek.setText(" >>> ");
		nextWeek.setLayoutParams(param);
		nextWeek.setOnClickListener(nextButtonListener);
		nextWeek.setGravity(Gravity.CENTER);
		nextWeek.setBackgroundColor(Color.GREEN);
		nextWeek.setTextColor(Color.BLACK);
		nextWeek.setHeight(40);

		previousWeek.setText(" <<< ");
		previousWeek.setLayoutParams(param);
		previousWeek.setOnClickListener(previousButtonListener);
		previousWeek.setGravity(Gravity.CENTER);
		previousWeek.setBackgroundColor(Color.GREEN);
		previousWeek.setTextColor(Color.BLACK);
		previousWeek.setHeight(40);

		MonthView.setText("MONTH");
		MonthView.setGravity(Gravity.CENTER);
		MonthView.setLayoutParams(param);
		MonthView.setHeight(40);
		MonthView.setBackgroundColor(Color.WHITE);
		MonthView.setTextColor(Color.BLACK);

		lltopRow.addView(previousWeek);
		lltopRow.addView(MonthView);
		lltopRow.addView(nextWeek);

		TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams();
		// The black table background shows through these margins and reads as grid lines.
		tableRowParams.setMargins(2, 1, 2, 1);

		for (int i = 0; i < 7; i++) {
			dayHeader[i] = new TextView(this);
			dayHeader[i].setBackgroundColor(Color.WHITE);
			dayHeader[i].setTextColor(Color.BLACK);
			dayHeader[i].setWidth(134);
			dayHeader[i].setHeight(50);
			dayHeader[i].setGravity(Gravity.CENTER);

		}

		for (int i = 0; i < period_num; i++) {

			periodHeader[i] = new TextView(this);
			// Labels count from "Class 0".
			periodHeader[i].setText("Class " + i);
			periodHeader[i].setTextColor(Color.BLACK);
			periodHeader[i].setBackgroundColor(Color.WHITE);
			periodHeader[i].setWidth(100);
			periodHeader[i].setHeight(80);
			periodHeader[i].setGravity(Gravity.CENTER);

			// Each period header gets its own row so that loadNewLayoutStatus can drop rows one at
			// a time.
			periodsRow[i] = new TableRow(this);

			periodsRow[i].addView(periodHeader[i], tableRowParams);
			tablePeriods
					.addView(periodsRow[i], new TableLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));

		}
		// Headers read like "Sun 3/9"; the months were already made 1-based by the +1 above.
		dayHeader[0].setText("Sun " + Month1 + "/" + Day1);
		dayHeader[1].setText("Mon " + Month2 + "/" + Day2);
		dayHeader[2].setText("Tue " + Month3 + "/" + Day3);
		dayHeader[3].setText("Wed " + Month4 + "/" + Day4);
		dayHeader[4].setText("Thu " + Month5 + "/" + Day5);
		dayHeader[5].setText("Fri " + Month6 + "/" + Day6);
		dayHeader[6].setText("Sat " + Month7 + "/" + Day7);

		for (int i = 0; i < 7; i++) {

			lldateHeaders.addView(dayHeader[i]);

		}

		// LOAD DATA

		calculateWeekNumber();
		// loadData has to run before the cells are built, because each cell takes its text from
		// dailyData when it is created.
		loadData(weekNumber);

		for (int i = 0; i < period_num; i++) {
			datesRow[i] = new TableRow(this);
			for (int j = 0; j < 7; j++) {
				displayDailyData[i][j] = new TextView(this);
				displayDailyData[i][j].setTextColor(Color.BLACK);
				displayDailyData[i][j].setBackgroundColor(Color.CYAN);
				displayDailyData[i][j].setWidth(130);
				displayDailyData[i][j].setHeight(80);
				// The id is 100 + row * 7 + column. For row 2, column 3 that gives 117.
				displayDailyData[i][j].setId(i * 7 + j + 100);
				displayDailyData[i][j].setOnClickListener(dataEntry);
				displayDailyData[i][j].setText(dailyData[i][j]);

				datesRow[i].addView(displayDailyData[i][j], tableRowParams);

			}
			tableDates.addView(datesRow[i], new TableLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		}

		// loadStatus sets the flags that loadNewLayoutStatus then uses to detach the rows and
		// headers attached above and re-add only the visible ones.
		loadStatus();
		loadNewLayoutStatus();

		// The corner cell sits beside the scrolling day headers, above a vertical ScrollView that
		// holds the period column and the data grid side by side.
		llHeaderRowCombined.addView(headerLeft);
		llHeaderRowCombined.addView(osv_dateHeaders);
		osv_dateHeaders.addView(lldateHeaders);

		osv_data.addView(tableDates);
		llcombinedDate.addView(osv_data);

		llPeriodAndDateCombined.addView(tablePeriods);
		llPeriodAndDateCombined.addView(llcombinedDate);

		svmain.addView(llPeriodAndDateCombined);

		llmain.addView(lltopRow);
		llmain.addView(llHeaderRowCombined);
		llmain.addView(svmain);

		// Runs after the texts are set, because it picks each colour from the cell's current text.
		updateBackgroundColors();

		setContentView(llmain);

	}

	/**
	 * Writes one comma list: a leading " ", then "," before each of the period_num * 7 cells in
	 * row order, then a closing ", ,".
	 */
	public void saveData(int week) {
		SharedPreferences myPrefs = this.getSharedPreferences(MYPREFSID2,
				actMode2);
		SharedPreferences.Editor myEditor = myPrefs.edit();
		String saveDataString = " ";
		for (int i = 0; i < period_num; i++) {
			for (int j = 0; j < 7; j++) {

				saveDataString += "," + dailyData[i][j];

			}
		}

		// split drops trailing empty strings. The closing " " element keeps the final cells'
		// slots, even when empty, so loadData can index up to period_num * 7.
		saveDataString += ", ,";
		// The key is built from the weekNumber field, so week 12 becomes "DPCal-12"; the week
		// argument is not read.
		myEditor.putString("DPCal-" + weekNumber, saveDataString);

		myEditor.putInt("weekNumber", weekNumber);

		// commit writes to storage before returning.
		myEditor.commit();

	}

	public void loadData(int week) {
		SharedPreferences myPrefs = this.getSharedPreferences(MYPREFSID2,
				actMode2);

		String defaultValues = " ,";

		for (int i = 0; i < 100; i++) {

			for (int j = 0; j < 7; j++) {

				defaultValues += ",";
			}
		}
		// "new" is the fallback for a week that has never been saved.
		String loadDataString = myPrefs.getString("DPCal-" + week, "new");

		if (loadDataString.equals("new")) {
			// An unsaved week starts with empty text in every cell.
			for (int i = 0; i < period_num; i++) {
				for (int j = 0; j < 7; j++) {

					dailyData[i][j] = "";

				}
			}
			return;
		}
		// For example, " ,a,,b, ," splits into " ", "a", "", "b", " ". With 10 periods the saved
		// string yields 72 elements, and cells take indices 1 to 70; the +1 below skips the
		// leading " ".
		String[] parsedDataString = loadDataString.split(",");

		for (int i = 0; i < period_num; i++) {
			for (int j = 0; j < 7; j++) {

				dailyData[i][j] = parsedDataString[i * 7 + j + 1];

			}
		}

	}

	/**
	 * Storage keys are the week of the year; the previous and next buttons move them by one.
	 */
	public void calculateWeekNumber() {

		// WEEK_OF_YEAR follows the default locale's rules for the first day of the week.
		weekNumber = Calendar.getInstance().get(Calendar.WEEK_OF_YEAR);

	}

	public void loadStatus() {
		SharedPreferences myPrefs = this.getSharedPreferences(MYPREFSID2,
				actMode2);
		// Ten entries, one per period; split drops the trailing empty piece.
		String defaultPeriodStatusString = "true,true,true,true,true,true,true,true,true,true,";
		String loadPeriodStatusString = myPrefs.getString("periodStatus",
				defaultPeriodStatusString);
		String[] parsePeriodStatus = loadPeriodStatusString.split(",");
		for (int i = 0; i < period_num; i++) {
			// Only a "true" entry sets a flag. Any other value leaves the flag as it was, which is
			// false on a fresh activity.
			if (parsePeriodStatus[i].equals("true")) {
				periodStatus[i] = true;
			}
		}
		// Day flags are not read from storage here, so every day is visible again each time the
		// activity is created.
		for (int i = 0; i < 7; i++) {
			dayStatus[i] = true;
		}
		

		
	}

	public void updateBackgroundColors() {

		for (int i = 0; i < period_num; i++) {

			for (int j = 0; j < 7; j++) {

				// Reads the view's text rather than dailyData, so the text has to be set before
				// this runs. Empty cells turn dark grey, filled ones cyan.
				if (displayDailyData[i][j].getText().toString().equals("")) {
					displayDailyData[i][j].setBackgroundColor(Color.DKGRAY);
				} else {
					displayDailyData[i][j].setBackgroundColor(Color.CYAN);
				}

			}
		}

	}

	public void loadLayout() {

		for (int i = 0; i < period_num; i++) {

			for (int j = 0; j < 7; j++) {

				// Copies dailyData into the existing cell views after loadData has replaced the
				// model for a new week.
				displayDailyData[i][j].setText(dailyData[i][j]);

			}
		}

	}

	public void loadNewLayoutStatus() {
		
		
		// A view can have only one parent, so each container is emptied before the same views are
		// added back to it.
		lldateHeaders.removeAllViews();
		for (int i = 0; i < 7; i++) {

			if (dayStatus[i] == true) {
				lldateHeaders.addView(dayHeader[i]);
			}

		}
		
		tablePeriods.removeAllViews();
			
		TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams();
		tableRowParams.setMargins(2, 1, 2, 1);

		for (int i = 0; i < period_num; i++) {

			// Hidden periods lose their header row here, and their data row is skipped further
			// below.
			if (periodStatus[i] == true) {

				tablePeriods
						.addView(periodsRow[i], new TableLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT));

			}

		}
		
		tableDates.removeAllViews();
		
		for (int i = 0; i < period_num; i++) {
			
			// Every row is refilled with only the visible days, even rows that stay hidden, so the
			// columns always match the day headers.
			datesRow[i].removeAllViews();
			
			for (int j = 0; j < 7; j++){
				
				if (dayStatus[j] == true) {
					
				
				datesRow[i].addView(displayDailyData[i][j], tableRowParams);
				
				}
			}
			
			if (periodStatus[i] == true) {
		tableDates.addView(datesRow[i],new TableLayout.LayoutParams(
			LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		}

	}

	// cell ids are 100 + row * 7 + column
	OnClickListener dataEntry = new OnClickListener() {
		public void onClick(View v) {

			// Reverses the id scheme. For id 126: (126 - 100) / 7 = 3 and (126 - 100) % 7 = 5,
			// which is row 3, column 5.
			int i = (v.getId() - 100) / 7;
			int j = (v.getId() - 100) % 7;

			enterDataDialog(i, j);

		}
	};

	public void enterDataDialog(int i, int j) {
		
		// Final copies let the anonymous save listener use the indices.
		final int TEMPi=i;
		final int TEMPj=j;
		
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setMessage(getString(R.string.AddNotesTitle));

		LinearLayout llmain = new LinearLayout(this);
		llmain.setOrientation(LinearLayout.VERTICAL);

		final EditText input = new EditText(this);
		// Prefills the dialog with the cell's current note.
		input.setText(dailyData[i][j]);
		input.setWidth(280);

			llmain.addView(input);
		
		
		alert.setView(llmain);

		alert.setPositiveButton(getString(R.string.Save),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

						// commas and line breaks would corrupt the saved list
						String noReturn = input.getText().toString()
								.replace(",", " ").replace("\n", "  ");

						// Updates the model, then the view, then saves the whole week and
						// recolours, so a cleared note turns the cell grey.
						dailyData[TEMPi][TEMPj] = noReturn;
						displayDailyData[TEMPi][TEMPj].setText(dailyData[TEMPi][TEMPj]);
						saveData(weekNumber);
						updateBackgroundColors();

					}
				});

		// Cancel does nothing; the dialog simply closes.
		alert.setNegativeButton(getString(R.string.Cancel),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});

		alert.show();

	}

	@Override
	public void onInit(int status) {

	}
	
public void setDayVisibility() {
		

		LinearLayout llview = new LinearLayout(this);
		llview.setOrientation(LinearLayout.VERTICAL);

		final CheckBox[] pcheckBox = new CheckBox[7];

		TextView ptitleText1 = new TextView(this);
		// Labels are spaced by hand to sit above the seven checkboxes added below.
		ptitleText1.setText("  Sun    Mon   Tues   Wed    Thu    Fri       Sat");

		LinearLayout plltitle0 = new LinearLayout(this);
		LinearLayout plltitle1 = new LinearLayout(this);

		for (int j = 0; j < 7; j++) {

			pcheckBox[j] = new CheckBox(this);

		}

		plltitle0.addView(ptitleText1);

		plltitle1.addView(pcheckBox[0]);
		plltitle1.addView(pcheckBox[1]);
		plltitle1.addView(pcheckBox[2]);
		plltitle1.addView(pcheckBox[3]);
		plltitle1.addView(pcheckBox[4]);
		plltitle1.addView(pcheckBox[5]);
		plltitle1.addView(pcheckBox[6]);

		llview.addView(plltitle0);
		llview.addView(plltitle1);

		// Opens with the checkboxes matching the current flags.
		for (int i = 0; i < 7; i++) {

			if (dayStatus[i] == true) {
				pcheckBox[i].setChecked(true);
			} else {
				pcheckBox[i].setChecked(false);

			}
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setView(llview);

		// 2. Chain together various setter methods to set the dialog characteristics
		builder.setTitle(getString(R.string.LongSelectTopButtonsHeading))
		       .setCancelable(true)
		       .setPositiveButton(getString(R.string.Save), new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                  // The new day flags are applied to the layout but are not written to
		                  // preferences, so loadStatus makes every day visible again on the next
		                  // start.
		                  for (int i = 0; i < 7; i++) {

					if (pcheckBox[i].isChecked()) {
						dayStatus[i] = true;
					} else {
						dayStatus[i] = false;

					}
				}

				loadNewLayoutStatus();
		           }
		       })
		       .setNeutralButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		           }
		       });

		// 3. Get the AlertDialog from create()
		AlertDialog alert = builder.create();
		alert.show();

		
	}

	/**
	 * All seven fields share one calendar, which rests on the shown week's Saturday, so the order
	 * of these adds decides every date. Each Month/Day pair is read before the next add moves it.
	 */
	public void subtractDates() {

		// Starting from Saturday d, -7 gives Saturday d-7. The six -1 steps then reach Sunday
		// d-13, and the +6 below returns to Saturday d-7.
		Sat.add(Calendar.DAY_OF_MONTH, -7);
		Month7 = Sat.get(Calendar.MONTH) + 1;
		Day7 = Sat.get(Calendar.DAY_OF_MONTH);

		Fri.add(Calendar.DAY_OF_MONTH, -1);
		Month6 = Fri.get(Calendar.MONTH) + 1;
		Day6 = Fri.get(Calendar.DAY_OF_MONTH);

		Thu.add(Calendar.DAY_OF_MONTH, -1);
		Month5 = Thu.get(Calendar.MONTH) + 1;
		Day5 = Thu.get(Calendar.DAY_OF_MONTH);

		Wed.add(Calendar.DAY_OF_MONTH, -1);
		Month4 = Wed.get(Calendar.MONTH) + 1;
		Day4 = Wed.get(Calendar.DAY_OF_MONTH);

		Tue.add(Calendar.DAY_OF_MONTH, -1);
		Month3 = Tue.get(Calendar.MONTH) + 1;
		Day3 = Tue.get(Calendar.DAY_OF_MONTH);

		Mon.add(Calendar.DAY_OF_MONTH, -1);
		Month2 = Mon.get(Calendar.MONTH) + 1;
		Day2 = Mon.get(Calendar.DAY_OF_MONTH);

		Sun.add(Calendar.DAY_OF_MONTH, -1);

		Month1 = Sun.get(Calendar.MONTH) + 1;
		Day1 = Sun.get(Calendar.DAY_OF_MONTH);
		// Back to Saturday, where addDates and the next subtractDates start.
		Sun.add(Calendar.DAY_OF_MONTH, 6);

		dayHeader[0].setText("Sun " + Month1 + "/" + Day1);
		dayHeader[1].setText("Mon " + Month2 + "/" + Day2);
		dayHeader[2].setText("Tue " + Month3 + "/" + Day3);
		dayHeader[3].setText("Wed " + Month4 + "/" + Day4);
		dayHeader[4].setText("Thu " + Month5 + "/" + Day5);
		dayHeader[5].setText("Fri " + Month6 + "/" + Day6);
		dayHeader[6].setText("Sat " + Month7 + "/" + Day7);

	}
	OnClickListener nextButtonListener = new OnClickListener() {
		public void onClick(View v) {

			// weekNumber is a plain counter, so stepping past the last week of a year gives keys
			// such as "DPCal-53" and higher.
			weekNumber += 1;
			loadData(weekNumber);
			// Model, text and colours for the new week are refreshed first; the header dates move
			// separately in addDates.
			loadLayout();
			updateBackgroundColors();

			addDates();

		}
	};

	/**
	 * All seven fields share one calendar, which rests on the shown week's Saturday, so each add
	 * here moves the same object from that Saturday and every Month/Day pair is read before the
	 * next step.
	 */
	public void addDates() {

		// Starting from Saturday d, each +1 step moves the shared calendar forward, so Sunday is
		// d+1 and Saturday is d+7.
		Sun.add(Calendar.DAY_OF_MONTH, 1);
		Month1 = Sun.get(Calendar.MONTH) + 1;
		Day1 = Sun.get(Calendar.DAY_OF_MONTH);

		Mon.add(Calendar.DAY_OF_MONTH, 1);
		Month2 = Mon.get(Calendar.MONTH) + 1;
		Day2 = Mon.get(Calendar.DAY_OF_MONTH);

		Tue.add(Calendar.DAY_OF_MONTH, 1);
		Month3 = Tue.get(Calendar.MONTH) + 1;
		Day3 = Tue.get(Calendar.DAY_OF_MONTH);

		Wed.add(Calendar.DAY_OF_MONTH, 1);
		Month4 = Wed.get(Calendar.MONTH) + 1;
		Day4 = Wed.get(Calendar.DAY_OF_MONTH);

		Thu.add(Calendar.DAY_OF_MONTH, 1);
		Month5 = Thu.get(Calendar.MONTH) + 1;
		Day5 = Thu.get(Calendar.DAY_OF_MONTH);

		Fri.add(Calendar.DAY_OF_MONTH, 1);
		Month6 = Fri.get(Calendar.MONTH) + 1;
		Day6 = Fri.get(Calendar.DAY_OF_MONTH);

		Sat.add(Calendar.DAY_OF_MONTH, 1);
		Month7 = Sat.get(Calendar.MONTH) + 1;
		Day7 = Sat.get(Calendar.DAY_OF_MONTH);

		dayHeader[0].setText("Sun " + Month1 + "/" + Day1);
		dayHeader[1].setText("Mon " + Month2 + "/" + Day2);
		dayHeader[2].setText("Tue " + Month3 + "/" + Day3);
		dayHeader[3].setText("Wed " + Month4 + "/" + Day4);
		dayHeader[4].setText("Thu " + Month5 + "/" + Day5);
		dayHeader[5].setText("Fri " + Month6 + "/" + Day6);
		dayHeader[6].setText("Sat " + Month7 + "/" + Day7);

	}

	OnClickListener previousButtonListener = new OnClickListener() {
		public void onClick(View v) {

			weekNumber -= 1;
			loadData(weekNumber);
			loadLayout();
			updateBackgroundColors();
			// Mirrors nextButtonListener: loads week weekNumber - 1, then moves the header dates
			// back a week.
			subtractDates();

		}
	};

	public void setVisibility() {

		LinearLayout llview = new LinearLayout(this);
		llview.setOrientation(LinearLayout.VERTICAL);

		// Twenty slots, but only the first period_num checkboxes are created; slots 10 to 19 are
		// used only when period_num is 20.
		final CheckBox[] pcheckBox = new CheckBox[20];

		TextView ptitleText1 = new TextView(this);
		TextView ptitleText2 = new TextView(this);
		TextView ptitleText3 = new TextView(this);
		TextView ptitleText4 = new TextView(this);

		TextView spacer1 = new TextView(this);
		TextView spacer2 = new TextView(this);
		TextView spacer3 = new TextView(this);
		TextView spacer4 = new TextView(this);

		// Labels are spaced by hand so the numbers sit above the five checkboxes of the row below.
		ptitleText1.setText("Period  0         1         2         3          4 ");
		ptitleText2.setText("Period  5         6         7         8          9");
		ptitleText3.setText("Period 10       11       12       13        14");
		ptitleText4.setText("Period 15       16       17       18        19");
		spacer1.setText("         ");
		spacer2.setText("         ");
		spacer3.setText("         ");
		spacer4.setText("         ");

		LinearLayout plltitle0 = new LinearLayout(this);
		LinearLayout plltitle1 = new LinearLayout(this);
		LinearLayout plltitle2 = new LinearLayout(this);
		LinearLayout plltitle3 = new LinearLayout(this);
		LinearLayout plltitle4 = new LinearLayout(this);
		LinearLayout plltitle5 = new LinearLayout(this);
		LinearLayout plltitle6 = new LinearLayout(this);
		LinearLayout plltitle7 = new LinearLayout(this);

		for (int j = 0; j < period_num; j++) {

			pcheckBox[j] = new CheckBox(this);

		}

		plltitle0.addView(ptitleText1);

		plltitle1.addView(spacer1);
		plltitle1.addView(pcheckBox[0]);
		plltitle1.addView(pcheckBox[1]);
		plltitle1.addView(pcheckBox[2]);
		plltitle1.addView(pcheckBox[3]);
		plltitle1.addView(pcheckBox[4]);

		plltitle2.addView(ptitleText2);

		plltitle3.addView(spacer2);
		plltitle3.addView(pcheckBox[5]);
		plltitle3.addView(pcheckBox[6]);
		plltitle3.addView(pcheckBox[7]);
		plltitle3.addView(pcheckBox[8]);
		plltitle3.addView(pcheckBox[9]);

		llview.addView(plltitle0);
		llview.addView(plltitle1);
		llview.addView(plltitle2);
		llview.addView(plltitle3);

		// With the default ten periods, only the first two label/checkbox pairs are shown.
		if (period_num == 20) {

			plltitle4.addView(ptitleText3);

			plltitle5.addView(spacer3);
			plltitle5.addView(pcheckBox[10]);
			plltitle5.addView(pcheckBox[11]);
			plltitle5.addView(pcheckBox[12]);
			plltitle5.addView(pcheckBox[13]);
			plltitle5.addView(pcheckBox[14]);

			plltitle6.addView(ptitleText4);

			plltitle7.addView(spacer4);
			plltitle7.addView(pcheckBox[15]);
			plltitle7.addView(pcheckBox[16]);
			plltitle7.addView(pcheckBox[17]);
			plltitle7.addView(pcheckBox[18]);
			plltitle7.addView(pcheckBox[19]);

			llview.addView(plltitle4);
			llview.addView(plltitle5);
			llview.addView(plltitle6);
			llview.addView(plltitle7);
		}

		// Opens with the checkboxes matching the current period flags.
		for (int i = 0; i < period_num; i++) {

			if (periodStatus[i] == true) {
				pcheckBox[i].setChecked(true);
			} else {
				pcheckBox[i].setChecked(false);

			}
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setView(llview);

		// 2. Chain together various setter methods to set the dialog characteristics
		builder.setTitle(getString(R.string.LongSelectTopButtonsHeading))
		       .setCancelable(true)
		       .setPositiveButton(getString(R.string.Save), new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                  String periodStatusString = "";
		                  for (int i = 0; i < period_num; i++) {

					if (pcheckBox[i].isChecked()) {
						periodStatus[i] = true;
					} else {
						periodStatus[i] = false;

					}
					// Builds a string like "true,false,true,...," in the format loadStatus
					// expects.
					periodStatusString = periodStatusString + periodStatus[i] + ",";
				}
				// loadStatus reads the rows back on the next visit.
				getSharedPreferences(MYPREFSID2, actMode2).edit().putString("periodStatus", periodStatusString).commit();

				// Rebuilds the visible rows right away, without waiting for the next start.
				loadNewLayoutStatus();
		           }
		       })
		       .setNeutralButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		           }
		       });

		// 3. Get the AlertDialog from create()
		AlertDialog alert = builder.create();
		alert.show();

		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_daily_calendar, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {

		// ShowStatus opens the period dialog and DayStatus opens the day dialog.
		case R.id.ShowStatus:

			setVisibility();

			break;
			
		case R.id.DayStatus:

			setDayVisibility();

			break;
			
		default:
			break;

		}
		
		// Both cases still fall through to the superclass, and its result is what gets returned.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Shows the message for Toast.LENGTH_LONG.
	 */
	private void toastMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();

	}

}
