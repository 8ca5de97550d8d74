/*
 * The start screen of a class gradebook. It reads the chosen term and period from the "UserDB"
 * preferences, lists that class's students with their latest attendance code, and opens the other
 * screens with a shared set of extras. All data lives in that preferences file as comma-separated
 * strings under keys built from the term: k3 to k8 pack year, semester, marking period, period and
 * student into decimal digits. Dialogs chain through anonymous listeners. Adding a day and
 * choosing a code, term, period or class name each commit first and then call showClass, which
 * reloads everything through loadData before it redraws.
 */
package com.dalririx.apps.TeacherAideProLite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The start: shows the current class (year, semester, marking period and period kept in the
 * preferences) with its students, and opens every other screen.
 */
public class TeacherAidePro extends Activity {

	/**
	 * Every key of the app is read and written in this one preferences file.
	 */
	public static final String MYPREFSID2 = "UserDB";
	/**
	 * Mode for every getSharedPreferences call; 0 is Context.MODE_PRIVATE.
	 */
	int actMode2 = 0;

	// The device language, taken before Settings2 changes the default locale.
	static String defaultLanguage = Locale.getDefault().getLanguage();

	/**
	 * Set by loadData on each showClass; the key builders read the four current values, so those
	 * must be loaded before any key is built.
	 */
	int currentYear, currentSemester, currentMP, currentPeriod, studentNumber, dateNumber, fontSize;
	float scale;
	double tabletSpacing;
	String className;
	String[] students;
	LinearLayout studentList;
	TextView classTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Creates the photo folder and its parents on external storage; mkdirs just returns false
		// when the folder already exists.
		new File(Environment.getExternalStorageDirectory() + "/TAPro/Photos").mkdirs();
		// Runs before any view is built, so every getString below already returns text in the
		// chosen language.
		applyLanguage();

		scale = getResources().getDisplayMetrics().density;
		// Masks the size bits out of screenLayout; LARGE and XLARGE get 1.5, which makes
		// loadData's default font size 20 instead of 14.
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		tabletSpacing = screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 1.5 : 1.0;

		SharedPreferences myPrefs = getSharedPreferences(MYPREFSID2, actMode2);
		// With an app password set, the password screen is started on top of this one, and
		// building the start screen still goes on below.
		if (myPrefs.getBoolean("appPasswordStatus", false)) {
			startActivity(new Intent(this, PasswordScreen.class));
		}

		LinearLayout view = new LinearLayout(this);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setBackgroundColor(0xFFFFFFCC);

		classTitle = new TextView(this);
		classTitle.setTextColor(Color.BLACK);
		view.addView(classTitle);

		LinearLayout buttons = new LinearLayout(this);
		// Passes index studentNumber, one past the last student, with first set, so editStudent
		// opens an empty slot.
		addButton(buttons, getString(R.string.AddStudent), new View.OnClickListener() {
			public void onClick(View v) {
				editStudent(studentNumber, true);
			}
		});
		addButton(buttons, "Add Assignment", new View.OnClickListener() {
			public void onClick(View v) {
				addAssignment();
			}
		});
		addButton(buttons, "Add Day", new View.OnClickListener() {
			public void onClick(View v) {
				addDay();
			}
		});
		addButton(buttons, getString(R.string.StudentAttendanceGraph), new View.OnClickListener() {
			public void onClick(View v) {
				attendanceGraph();
			}
		});
		addButton(buttons, getString(R.string.SingleAttendanceChartTitle), new View.OnClickListener() {
			public void onClick(View v) {
				dayGraph();
			}
		});
		addButton(buttons, "Assignments", new View.OnClickListener() {
			public void onClick(View v) {
				assignmentOptions();
			}
		});
		addButton(buttons, getString(R.string.StudentPhotoGalleryText), screenOpener(studentPhotos.class));
		addButton(buttons, getString(R.string.DailyLessonPlanner), screenOpener(DailyPlanningCalendar.class));
		addButton(buttons, getString(R.string.DailySummary), new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = screen(DSView.class);
				intent.putExtra("i", 0);
				intent.putExtra("logType", false);
				intent.putExtra("dateNumber", dateNumber);
				intent.putExtra("classname", className);
				startActivity(intent);
			}
		});
		// The same overview screen serves both logs; the flag picks the parent log when true.
		addButton(buttons, getString(R.string.StudentLogs), logOverview(false));
		addButton(buttons, getString(R.string.ParentLog), logOverview(true));
		addButton(buttons, getString(R.string.StudentGroups), screenOpener(groupUI.class));
		addButton(buttons, "Attendance Help", new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = screen(HelpIndividual.class);
				intent.putExtra("helpType", "attendance");
				startActivity(intent);
			}
		});
		// The button row can be wider than the screen, so it scrolls sideways, while the student
		// list below scrolls vertically.
		HorizontalScrollView buttonScroll = new HorizontalScrollView(this);
		buttonScroll.addView(buttons);
		view.addView(buttonScroll);

		studentList = new LinearLayout(this);
		studentList.setOrientation(LinearLayout.VERTICAL);
		ScrollView listScroll = new ScrollView(this);
		listScroll.addView(studentList);
		view.addView(listScroll);

		// No students are shown yet; onResume, which follows onCreate, fills the list through
		// showClass.
		setContentView(view);
	}

	/**
	 * Reloads the class whenever the start shows again, so the changes of other screens show; after
	 * Settings2 changed the language the start is built anew in it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences myPrefs = getSharedPreferences(MYPREFSID2, actMode2);
		if (myPrefs.getBoolean("changedLanguage", false)) {
			// The flag is cleared before recreate, so the rebuilt activity's own onResume goes on
			// to showClass instead of recreating again.
			myPrefs.edit().putBoolean("changedLanguage", false).commit();
			recreate();
			return;
		}
		showClass();
	}

	/** The language chosen in Settings2, applied as Settings2.setLanguage does; "default" is the device's. */
	void applyLanguage() {
		String language = getSharedPreferences(MYPREFSID2, actMode2).getString("language", "default");
		// Only the language is used; Locale.setDefault also changes what default-locale formatting
		// such as addDay's SimpleDateFormat uses.
		Locale locale = new Locale(language.equals("default") ? defaultLanguage : language);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		// Updates the resources so that getString returns strings of the new locale from here on.
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
	}

	public void showClass() {
		loadData();
		SharedPreferences myPrefs = getSharedPreferences(MYPREFSID2, actMode2);
		// Marking period 6 is the extra one and has a fixed symbol; periods 0 to 5 use the
		// customised symbol under defaultMPSymbol1 to 6, or else the built-in one.
		String mpSymbol = currentMP == 6 ? getString(R.string.Extraab)
				: myPrefs.getString("defaultMPSymbol" + (currentMP + 1), getString(MP_SYMBOLS[currentMP]));
		// The year index is shown as an offset from 2011, matching the year chooser's entries; the
		// semester goes through SEMESTER_SLOT because the names are kept in another order, so
		// semester 1 reads slot 2.
		classTitle.setText(className + "  (" + (2011 + currentYear) + ", "
				+ semesterNames()[SEMESTER_SLOT[currentSemester]] + ", " + mpSymbol + ", "
				+ getString(R.string.Period) + " " + (currentPeriod + 1) + ")");
		classTitle.setTextSize(fontSize + 4);
		// The list is rebuilt from scratch on every call, so repeated calls never add a row twice.
		studentList.removeAllViews();
		for (int i = 0; i < studentNumber; i++) {
			// A student record is a comma list; field 2, then field 1, make the shown name, as in
			// studentOptions' title.
			String[] student = students[i].split(",");
			TextView name = new TextView(this);
			name.setText(student[2] + ", " + student[1]);
			name.setTextSize(fontSize);
			name.setTextColor(Color.BLACK);
			name.setPadding(10, 10, 10, 10);
			// Copied to a final so that each row's listener keeps its own index.
			final int index = i;
			name.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					studentOptions(index);
				}
			});
			LinearLayout row = new LinearLayout(this);
			row.addView(name);
			// The code button appears only once a day exists, since latestCode reads entry
			// dateNumber - 1.
			if (dateNumber > 0) {
				Button code = new Button(this);
				// Maps the stored code to its row: an unknown or empty code shows with E's symbol
				// and colour, row 5.
				int k = codeIndex(latestCode(i));
				code.setText(symbol(k));
				code.setBackgroundColor(codeColor(k));
				code.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						chooseCode(index);
					}
				});
				row.addView(code);
			}
			studentList.addView(row);
		}
	}

	public void loadData() {
		SharedPreferences myPrefs = getSharedPreferences(MYPREFSID2, actMode2);
		currentYear = myPrefs.getInt("currentYear", 0);
		currentSemester = myPrefs.getInt("currentSemester", 0);
		currentMP = myPrefs.getInt("currentMP", 0);
		currentPeriod = myPrefs.getInt("currentPeriod", 0);
		// Default size 20 on large screens (tabletSpacing 1.5) and 14 otherwise, unless the user
		// saved a size.
		fontSize = myPrefs.getInt("fontSize", tabletSpacing == 1.5 ? 20 : 14);
		// Both counts belong to the class and are keyed by k4: year 0, semester 1, MP 2 and period
		// 3 give k4 1234, so the key is studentNumber1234.
		studentNumber = myPrefs.getInt("studentNumber" + k4(), 0);
		dateNumber = myPrefs.getInt("dateNumber" + k4(), 0);
		students = new String[studentNumber];
		for (int i = 0; i < studentNumber; i++) {
			// Each record is keyed by k6s(i); a slot never saved gets the blank record, whose
			// fields 1 and 2 are empty.
			students[i] = myPrefs.getString("student" + k6s(i), " ,,,,,0,0,,,,,,,,,,false,Email,,false, ,");
		}
		// "cn"+K3 holds a name and a section per period, the period's pair at 2P+1 and 2P+2.
		String[] names = classNames();
		// trim drops the joining space when both are empty, so an unnamed class has the empty
		// name.
		className = (names[2 * currentPeriod + 1] + " " + names[2 * currentPeriod + 2]).trim();
	}

	int periodCount() {
		// The extra marking period, 6, has 20 periods and the others have 10.
		return currentMP == 6 ? 20 : 10;
	}

	/** "cn"+K3 split: " ", then name and section of each period, then " ". */
	String[] classNames() {
		// Builds the stored layout with all names empty: a space, 2N+1 commas and a space. For N =
		// 10 this splits into 22 entries, spaces at 0 and 21 and empty names at 1 to 20, so period
		// P's pair is at 2P+1 and 2P+2 even for a term never named.
		String empty = " " + new String(new char[2 * periodCount() + 1]).replace('\0', ',') + " ";
		return getSharedPreferences(MYPREFSID2, actMode2).getString("cn" + k3(), empty).split(",");
	}

	/**
	 * Keys shared by all periods of a term: year+1 in the thousands, semester+1 in the hundreds
	 * and MP+1 in the tens; year 0, semester 1 and MP 2 give 1230.
	 */
	int k3() {
		return (currentYear + 1) * 1000 + (currentSemester + 1) * 100 + (currentMP + 1) * 10;
	}

	/**
	 * Adds the 1-based period in the units digit; period 3 of that term gives 1234.
	 */
	int k4() {
		return k3() + currentPeriod + 1;
	}

	/**
	 * The same fields with the 1-based period in the units place and zero tens and hundreds
	 * digits: 123004 for that class.
	 */
	int k6p() {
		return (currentYear + 1) * 100000 + (currentSemester + 1) * 10000 + (currentMP + 1) * 1000 + currentPeriod + 1;
	}

	/**
	 * Per student of a class, with the 1-based student number in the low four digits; student 0 of
	 * that class gives 12340001.
	 */
	int k8(int i) {
		return (currentYear + 1) * 10000000 + (currentSemester + 1) * 1000000 + (currentMP + 1) * 100000
				+ (currentPeriod + 1) * 10000 + i + 1;
	}

	/**
	 * Student record key, with i 0-based in the low two digits: student 0 of that class gives
	 * 123400 and student 5 gives 123405.
	 */
	int k6s(int i) {
		return (currentYear + 1) * 100000 + (currentSemester + 1) * 10000 + (currentMP + 1) * 1000 + (currentPeriod + 1) * 100 + i;
	}

	// Attendance codes as stored in "a"+K8, in CustomizeAttendance's row order, with its default
	// symbols and colours.
	static final String[] CODES = { "UA", "TU", "W", "TE", "AE", "E", "P", "D" };
	static final int[] CODE_SYMBOLS = { R.string.UA, R.string.TU, R.string.W, R.string.TE, R.string.AE, R.string.E,
			R.string.P, R.string.D };
	static final int[] CODE_TEXTS = { R.string.UAlong, R.string.TUlong, R.string.Wlong, R.string.TElong,
			R.string.AElong, R.string.Elong, R.string.Plong, R.string.Dlong };
	static final int[] CODE_COLORS = { Color.rgb(248, 120, 120), Color.rgb(255, 198, 65), Color.rgb(138, 213, 240),
			Color.rgb(255, 227, 160), Color.rgb(233, 150, 150), Color.LTGRAY, Color.rgb(197, 226, 109), Color.DKGRAY };

	/** The code's row; anything else counts as "E", empty. */
	static int codeIndex(String code) {
		int k = java.util.Arrays.asList(CODES).indexOf(code);
		// For example "AE" gives 4, while "" or a mistyped code gives 5.
		return k < 0 ? 5 : k;
	}

	String symbol(int k) {
		// The user's symbol for row k if one is saved, else the built-in one; codeColor and the
		// chooser's texts fall back in the same way.
		return getSharedPreferences(MYPREFSID2, actMode2).getString("defaultAttendance" + k, getString(CODE_SYMBOLS[k]));
	}

	int codeColor(int k) {
		return getSharedPreferences(MYPREFSID2, actMode2).getInt("customColor" + k, CODE_COLORS[k]);
	}

	/** One code per recorded day, oldest first. */
	String[] attendance(int i) {
		// A missing key gives one empty entry, and split drops the trailing empty entry of
		// "P,UA,", leaving one code per day.
		return getSharedPreferences(MYPREFSID2, actMode2).getString("a" + k8(i), "").split(",");
	}

	String latestCode(int i) {
		// Entry dateNumber - 1 is the latest day, so both callers check first that a day exists.
		return attendance(i)[dateNumber - 1];
	}

	/** A new attendance day: today's date and day name, an empty daily note, the default code for everyone. */
	public void addDay() {
		SharedPreferences myPrefs = getSharedPreferences(MYPREFSID2, actMode2);
		SharedPreferences.Editor myEditor = myPrefs.edit();
		Date today = new Date();
		// The date pattern follows the USdate setting, month first by default; progressReport
		// later keeps the first five characters of each date.
		String pattern = myPrefs.getBoolean("USdate", true) ? "MM/dd/yyyy" : "dd/MM/yyyy";
		// Dates and day names are appended with a trailing comma, one entry per day, in the same
		// order as each student's codes.
		myEditor.putString("date" + k6p(), myPrefs.getString("date" + k6p(), "") + new SimpleDateFormat(pattern).format(today) + ",");
		myEditor.putString("day" + k6p(), myPrefs.getString("day" + k6p(), "") + new SimpleDateFormat("E").format(today) + ",");
		// Notes are "n0,n1,..., ," as DSView writes them; the new day's note is empty.
		String[] notes = myPrefs.getString("ds" + k6p(), "").split(",");
		String ds = "";
		// Keeps one note per existing day and fills any missing note with an empty one, so the new
		// day's note lands at index dateNumber; two days stored as "a,b, ," become "a,b,, ,".
		for (int j = 0; j < dateNumber; j++) {
			ds = ds + (j < notes.length ? notes[j] : "") + ",";
		}
		myEditor.putString("ds" + k6p(), ds + ", ,");
		// The count goes up in the same commit as the appended entries, so the two stay in step.
		myEditor.putInt("dateNumber" + k4(), dateNumber + 1);
		// Every student starts the new day with the default code, P unless the user set another.
		String code = myPrefs.getString("defaultAttendanceValue", "P");
		for (int i = 0; i < studentNumber; i++) {
			myEditor.putString("a" + k8(i), myPrefs.getString("a" + k8(i), "") + code + ",");
		}
		myEditor.commit();
		// After the commit, showClass reloads dateNumber and shows the new day's buttons.
		showClass();
	}

	/** Sets student i's code for the latest day. */
	public void chooseCode(final int i) {
		// Eight rows, one per entry of CODES, so the chosen index k is also the code's row.
		CharSequence[] items = new CharSequence[8];
		for (int k = 0; k < 8; k++) {
			items[k] = symbol(k) + " - " + getSharedPreferences(MYPREFSID2, actMode2).getString("defaultText" + k, getString(CODE_TEXTS[k]));
		}
		choose(R.string.Attendance, items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int k) {
				String[] codes = attendance(i);
				// Only the latest day changes; the list is rejoined with a trailing comma, just as
				// addDay writes it.
				codes[dateNumber - 1] = CODES[k];
				String a = "";
				for (String code : codes) {
					a = a + code + ",";
				}
				getSharedPreferences(MYPREFSID2, actMode2).edit().putString("a" + k8(i), a).commit();
				showClass();
			}
		});
	}

	/** Per day, the share of students absent (UA or AE), for GraphBarIndividualAttendance. */
	public void attendanceGraph() {
		SharedPreferences.Editor myEditor = getSharedPreferences(MYPREFSID2, actMode2).edit();
		// These keys carry no class number, so each call overwrites the values written by the
		// previous one.
		String[] dates = getSharedPreferences(MYPREFSID2, actMode2).getString("date" + k6p(), "").split(",");
		int[] absent = new int[dateNumber];
		for (int i = 0; i < studentNumber; i++) {
			String[] codes = attendance(i);
			for (int d = 0; d < dateNumber; d++) {
				// Only UA and AE count as absent; tardies and the other codes do not.
				if (codes[d].equals("UA") || codes[d].equals("AE")) {
					absent[d]++;
				}
			}
		}
		for (int d = 0; d < dateNumber; d++) {
			// Stored as the text of a percentage: 5 of 25 students gives 20.0, and an empty class
			// gives 0.
			myEditor.putString("absent" + d, (studentNumber == 0 ? 0 : 100.0 * absent[d] / studentNumber) + "");
			myEditor.putString("date" + d, dates[d]);
		}
		// i tells how many absent and date pairs were written.
		myEditor.putInt("i", dateNumber);
		myEditor.putString("graphType", "attendance");
		myEditor.commit();
		// execute builds the Intent that is then started.
		startActivity(new GraphBarIndividualAttendance().execute(this));
	}

	/** The latest day's students per code, in the codes' colours, for GraphPieChartSingleDayAttendance. */
	public void dayGraph() {
		if (dateNumber == 0) {
			return;
		}
		// Index k of count is the code's row in CODES, so unknown codes add to E's count.
		int[] count = new int[8];
		for (int i = 0; i < studentNumber; i++) {
			count[codeIndex(latestCode(i))]++;
		}
		// Three parallel comma lists, each with a trailing comma and one entry per code row, so
		// data, titles and colours match by index.
		String data = "", titles = "", colors = "";
		for (int k = 0; k < 8; k++) {
			data = data + count[k] + ",";
			titles = titles + symbol(k) + ",";
			colors = colors + codeColor(k) + ",";
		}
		String[] dates = getSharedPreferences(MYPREFSID2, actMode2).getString("date" + k6p(), "").split(",");
		// The title carries the latest day's date, entry dateNumber - 1 of the date list.
		getSharedPreferences(MYPREFSID2, actMode2).edit().putString("aPieData", data).putString("aPieTitles", titles)
				.putString("aColors", colors).putString("graphTitle", getString(R.string.Attendance) + " " + dates[dateNumber - 1])
				.commit();
		startActivity(new GraphPieChartSingleDayAttendance().execute(this));
	}

	/** An Intent to a screen with the extras that the screens share. */
	Intent screen(Class<?> screenClass) {
		Intent intent = new Intent(this, screenClass);
		intent.putExtra("fontSize", fontSize);
		intent.putExtra("scale", scale);
		intent.putExtra("tabletSpacing", tabletSpacing);
		intent.putExtra("currentYear", currentYear);
		intent.putExtra("currentSemester", currentSemester);
		intent.putExtra("currentMP", currentMP);
		intent.putExtra("currentPeriod", currentPeriod);
		intent.putExtra("studentNumber", studentNumber);
		return intent;
	}

	View.OnClickListener screenOpener(final Class<?> screenClass) {
		return new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(screen(screenClass));
			}
		};
	}

	View.OnClickListener logOverview(final boolean parentLog) {
		return new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = screen(LogOverallUI.class);
				intent.putExtra("logType", parentLog);
				startActivity(intent);
			}
		};
	}

	void addButton(LinearLayout row, String text, View.OnClickListener listener) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(listener);
		row.addView(button);
	}

	/** Opens editStudent for slot i; first is true for a new student. */
	public void editStudent(int i, boolean first) {
		// The camera id is keyed by year, semester and period without the marking period: year 0,
		// semester 1 and period 3 give 1204, key 1204cId, and the default is 1.
		int photoCounter = (currentYear + 1) * 1000 + (currentSemester + 1) * 100 + (currentPeriod + 1);
		Intent intent = screen(editStudent.class);
		intent.putExtra("i", i);
		intent.putExtra("first", first);
		intent.putExtra("totalStudents", studentNumber);
		intent.putExtra("cameraID", getSharedPreferences(MYPREFSID2, actMode2).getInt(photoCounter + "cId", 1));
		startActivity(intent);
	}

	public void studentOptions(final int i) {
		// Fields 1 and 2 make the name, field 4 is the student's e-mail and field 9 the parent's,
		// as the LogUI extras use them.
		final String[] student = students[i].split(",");
		final CharSequence[] items = { getString(R.string.EditStudentHeader),
				getString(R.string.StudentLogHeader), getString(R.string.ParentLogHeader),
				getString(R.string.GradeBook), getString(R.string.ProgressReportText) };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(student[2] + ", " + student[1]);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				// Items 1 and 2 fall to the last branch and open the same log screen; item 2 sets
				// logType for the parent log.
				if (item == 0) {
					editStudent(i, false);
				} else if (item == 3) {
					// The gradebook item asks for an assignment first, then opens the score dialog
					// for that assignment.
					chooseAssignment(new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int j) {
							enterScore(i, j);
						}
					});
				} else if (item == 4) {
					progressReport(i);
				} else {
					Intent intent = screen(LogUI.class);
					intent.putExtra("i", i);
					intent.putExtra("logType", item == 2);
					intent.putExtra("name", student[1] + " " + student[2]);
					intent.putExtra("studentEmail", student[4]);
					intent.putExtra("parentEmail", student[9]);
					startActivity(intent);
				}
			}
		});
		builder.show();
	}

	/** Opens editAssignment for a new assignment. */
	public void addAssignment() {
		// The new assignment's index is the current count, which makes assignmentIntent mark it as
		// new.
		startActivity(assignmentIntent(assignmentNumber()));
	}

	/**
	 * editAssignment for assignment j, a new one when j is the count; the categories in use go
	 * along when weighting is on.
	 */
	Intent assignmentIntent(int j) {
		SharedPreferences myPrefs = getSharedPreferences(MYPREFSID2, actMode2);
		int totalAssignments = assignmentNumber();
		Intent intent = screen(editAssignment.class);
		// True exactly when j is one past the last assignment.
		intent.putExtra("assignmentFirst", j == totalAssignments);
		intent.putExtra("weighting", myPrefs.getBoolean("ws" + k4(), false));
		// editAssignment deletes the assignment named by "assignmentNumber" and saves into "currentAssignment".
		intent.putExtra("assignmentNumber", j);
		intent.putExtra("totalAssignments", totalAssignments);
		intent.putExtra("currentAssignment", j);
		// Existing assignments carry their stored values; entry j of each list sits at index j +
		// 1.
		if (j < totalAssignments) {
			intent.putExtra("title", assignmentList("title")[j + 1]);
			intent.putExtra("ID", assignmentList("AID")[j + 1]);
			intent.putExtra("category", assignmentList("Acat")[j + 1]);
			intent.putExtra("type", assignmentList("sType")[j + 1]);
			intent.putExtra("date", assignmentList("Adate")[j + 1]);
			intent.putExtra("day", assignmentList("Aday")[j + 1]);
			intent.putExtra("maxPoints", maxPoints(j));
		}
		String[] weights = weights();
		int catNumber = 0;
		// Names and weights alternate after the leading space, and c steps over the names; "
		// ,Tests,60,Homework,40, " passes Tests and Homework as category0 and category1 with
		// catNumber 2, and any slot still named with the default category is left out.
		for (int c = 1; c + 1 < weights.length; c += 2) {
			if (!weights[c].equals(getString(R.string.defaultCategory))) {
				intent.putExtra("category" + catNumber++, weights[c]);
			}
		}
		intent.putExtra("catNumber", catNumber);
		return intent;
	}

	int assignmentNumber() {
		return getSharedPreferences(MYPREFSID2, actMode2).getInt("assignmentNumber" + k4(), 0);
	}

	/** An assignment list of the class, " ,v0,v1,..., ": entry j at j + 1. */
	String[] assignmentList(String name) {
		// With nothing stored, the default splits into two entries, each a space, so index 1
		// exists even when there are no assignments.
		return getSharedPreferences(MYPREFSID2, actMode2).getString(name + k6p(), " , ").split(",");
	}

	int maxPoints(int j) {
		try {
			// A blank or unparsable maximum counts as 0.
			return Integer.parseInt(assignmentList("mxp")[j + 1].trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** "w"+K4: " ,cat0,w0,...,cat9,w9, "; unused slots keep the default category name. */
	String[] weights() {
		return getSharedPreferences(MYPREFSID2, actMode2).getString("w" + k4(), " , ").split(",");
	}

	/** Student i's cells, " ,s0,s1,..., ": assignment j at j + 1. */
	String[] cells(int i) {
		return getSharedPreferences(MYPREFSID2, actMode2).getString("as" + k8(i), " , ").split(",");
	}

	void chooseAssignment(DialogInterface.OnClickListener listener) {
		String[] titles = assignmentList("title");
		// Titles are listed in assignment order, so the index the listener receives is the
		// assignment's j.
		CharSequence[] items = new CharSequence[assignmentNumber()];
		for (int j = 0; j < items.length; j++) {
			items[j] = titles[j + 1];
		}
		choose(R.string.GradeBook, items, listener);
	}

	/** Edit the assignment or see its scores as a graph. */
	public void assignmentOptions() {
		chooseAssignment(new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, final int j) {
				choose(R.string.GradeBook, new CharSequence[] { getString(R.string.EditAssignment), getString(R.string.SingleGradeChartTitle) },
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int item) {
								if (item == 0) {
									startActivity(assignmentIntent(j));
								} else {
									assignmentGraph(j);
								}
							}
						});
			}
		});
	}

	/** Student i's cell for assignment j: a number, Y, MI, LATE or E (empty). */
	public void enterScore(final int i, final int j) {
		final String[] cells = cells(i);
		final EditText score = new EditText(this);
		// Shows the stored cell, at j + 1 because of the leading entry.
		score.setText(cells[j + 1]);
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(assignmentList("title")[j + 1] + " (" + maxPoints(j) + ")");
		alert.setView(score);
		alert.setPositiveButton(getString(R.string.Save), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Commas are removed so the cell cannot split into two list entries; the other
				// cells are written back as they were read.
				cells[j + 1] = score.getText().toString().trim().replace(",", "");
				// Saves without redrawing, since the start screen shows no scores.
				getSharedPreferences(MYPREFSID2, actMode2).edit().putString("as" + k8(i), TextUtils.join(",", cells)).commit();
			}
		});
		alert.show();
	}

	/** The progress report's rule: "Y" and "LATE" earn the maximum, numbers add, anything else 0. */
	static double points(String cell, int max) {
		// With max 10, "Y" and "LATE" give 10, "7" gives 7 and "MI" gives 0.
		return cell.equals("Y") || cell.equals("LATE") ? max : number(cell);
	}

	/** A number as typed; blank or anything else counts as 0, as CategoriesAndWeighting counts weights. */
	static double number(String text) {
		try {
			// Trimmed first, so " 8 " reads as 8.
			return Double.parseDouble(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Student i's percentage: points over maximum, "E" cells left out; with weighting on, each
	 * category's percentage counts with its weight.
	 */
	double percentage(int i) {
		String[] cells = cells(i);
		String[] categories = assignmentList("Acat");
		String[] weights = weights();
		boolean weighting = getSharedPreferences(MYPREFSID2, actMode2).getBoolean("ws" + k4(), false);
		// Maximums are read once, not once per category.
		int[] maxPoints = new int[assignmentNumber()];
		for (int j = 0; j < maxPoints.length; j++) {
			maxPoints[j] = maxPoints(j);
		}
		double total = 0, weightSum = 0;
		// Without weighting the loop runs once, at c = 1, over all assignments with weight 1; with
		// weighting, c walks each category name up to the entry before the trailing one.
		for (int c = 1; c < (weighting ? weights.length - 1 : 2); c += 2) {
			double points = 0, max = 0;
			for (int j = 0; j < maxPoints.length; j++) {
				// E cells add neither points nor maximum, so they never lower the result.
				if ((!weighting || categories[j + 1].equals(weights[c])) && !cells[j + 1].equals("E")) {
					points += points(cells[j + 1], maxPoints[j]);
					max += maxPoints[j];
				}
			}
			double weight = weighting ? number(weights[c + 1]) : 1;
			// A category with no graded maximum is skipped and its weight stays out of the sum, so
			// the other categories count for more.
			if (max > 0) {
				total += weight * points / max;
				weightSum += weight;
			}
		}
		// Tests with weight 60 and 45 of 50 plus Homework with weight 40 and 8 of 10 give 60 times
		// 0.9 plus 40 times 0.8, which is 86 over weights of 100, so 86; unweighted, cells 8, Y
		// and E each out of 10 give 18 of 20, which is 90. With nothing graded the result is 0.
		return weightSum == 0 ? 0 : 100 * total / weightSum;
	}

	/** The first grade scale row from the top whose lower limit the percentage reaches. */
	String letter(double percentage) {
		SharedPreferences myPrefs = getSharedPreferences(MYPREFSID2, actMode2);
		String[] symbols = getString(R.string.DefaultGradeSymbolString).split(",");
		String[] limits = getString(R.string.DefaultGradePercentLimitString).split(",");
		// Rows 0 to 17 are checked from the top; each limit and symbol is the user's if saved,
		// else entry r + 1 of the resource list, which has a leading entry. If rows 0 and 1 have
		// limits 90 and 80, a percentage of 86 gets row 1's symbol; below every limit the letter
		// is empty.
		for (int r = 0; r < 18; r++) {
			if (percentage >= myPrefs.getInt("gUL" + r, Integer.parseInt(limits[r + 1]))) {
				return myPrefs.getString("gSym" + r, symbols[r + 1]);
			}
		}
		return "";
	}

	/** individualStudentInfo for student i, with every student's percentage and letter. */
	public void progressReport(int i) {
		SharedPreferences myPrefs = getSharedPreferences(MYPREFSID2, actMode2);
		boolean gradeScaleStatus = myPrefs.getBoolean("gradeScaleStatus", false);
		Intent intent = screen(individualStudentInfo.class);
		intent.putExtra("i", i);
		intent.putExtra("assignmentNumber", assignmentNumber());
		intent.putExtra("gradeScaleStatus", gradeScaleStatus);
		intent.putExtra("ws", myPrefs.getBoolean("ws" + k4(), false));
		String[] weights = weights();
		// Always ten category extras; any slot that the weights list lacks gets the default
		// category name.
		for (int c = 0; c < 10; c++) {
			intent.putExtra("cat" + c, 2 * c + 1 < weights.length - 1 ? weights[2 * c + 1] : getString(R.string.defaultCategory));
		}
		// Every student's grade is computed because the report screen gets the whole class's
		// percentages and letters; the chosen student's values also go under unsuffixed keys.
		for (int k = 0; k < studentNumber; k++) {
			double percentage = percentage(k);
			intent.putExtra("gradePercentage" + k, percentage);
			intent.putExtra("studentGrade" + k, letter(percentage));
			if (k == i) {
				intent.putExtra("gradePercentage", percentage);
				intent.putExtra("studentGrade", letter(percentage));
			}
		}
		// " MM/dd," for each day with an unexcused absence or tardy.
		String[] dates = myPrefs.getString("date" + k6p(), "").split(",");
		String[] codes = attendance(i);
		String absent = "", tardy = "";
		// substring(0, 5) keeps the day and month part of the stored date, month first when USdate
		// is on; only UA and TU days are listed.
		for (int d = 0; d < dateNumber; d++) {
			if (codes[d].equals("UA")) {
				absent = absent + " " + dates[d].substring(0, 5) + ",";
			} else if (codes[d].equals("TU")) {
				tardy = tardy + " " + dates[d].substring(0, 5) + ",";
			}
		}
		intent.putExtra("indivAttendanceUA", absent);
		intent.putExtra("indivAttendanceTU", tardy);
		startActivity(intent);
	}

	/** One assignment's scores per student, for GraphBarIndividualAssignment. */
	public void assignmentGraph(int j) {
		String data = "", labels = "";
		for (int i = 0; i < studentNumber; i++) {
			// Scores go through points, so Y and LATE show as the maximum and any other text as 0;
			// each label is field 2 of the student's record.
			data = data + points(cells(i)[j + 1], maxPoints(j)) + ",";
			labels = labels + students[i].split(",")[2] + ",";
		}
		// chartHeaders joins the title, the two axis names and the maximum points, in that order.
		getSharedPreferences(MYPREFSID2, actMode2).edit()
				.putString("chartHeaders", assignmentList("title")[j + 1] + "," + getString(R.string.Students) + ","
						+ getString(R.string.Points) + "," + maxPoints(j))
				.putString("data", data).putString("labels", labels).commit();
		startActivity(new GraphBarIndividualAssignment().execute(this));
	}

	// Semesters are stored as Fall 0, Spring 1, Summer 2, Winter 3, unused 4; CustomizeSemester
	// keeps their names in slots 1 to 5 as Fall, Winter, Spring, Summer, unused.
	static final int[] SEMESTER_SLOT = { 0, 2, 3, 1, 4 };
	/**
	 * The inverse of SEMESTER_SLOT: slot 2 gives semester 1 and semester 1 gives slot 2, so
	 * chooseTerm stores the semester and showClass finds its name.
	 */
	static final int[] SLOT_SEMESTER = { 0, 3, 1, 2, 4 };
	static final int[] MP_SYMBOLS = { R.string.MP1, R.string.MP2, R.string.MP3, R.string.MP4, R.string.MP5, R.string.MP6 };
	static final int[] MP_DESCRIPTIONS = { R.string.MP1description, R.string.MP2description, R.string.MP3description,
			R.string.MP4description, R.string.MP5description, R.string.MP6description };

	/** Semester names in CustomizeSemester's slot order. */
	String[] semesterNames() {
		SharedPreferences myPrefs = getSharedPreferences(MYPREFSID2, actMode2);
		// Defaults are in slot order, while the preference keys are numbered from 1.
		int[] defaults = { R.string.Fall, R.string.Winter, R.string.Spring, R.string.Summer, R.string.NotToUse };
		String[] names = new String[5];
		for (int i = 0; i < 5; i++) {
			names[i] = myPrefs.getString("defaultSemesterDescription" + (i + 1), getString(defaults[i]));
		}
		return names;
	}

	void choose(int title, CharSequence[] items, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(this).setTitle(getString(title)).setItems(items, listener).show();
	}

	/** Year, then semester, then marking period; a period that the new MP lacks falls back to 0. */
	public void chooseTerm() {
		choose(R.string.SelectYear2, new CharSequence[] { "2011", "2012" }, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, final int year) {
				choose(R.string.SelectSemester2, semesterNames(), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, final int slot) {
						SharedPreferences myPrefs = getSharedPreferences(MYPREFSID2, actMode2);
						// Seven entries: the six marking periods by their customised descriptions,
						// then the extra one at index 6, which matches currentMP == 6 elsewhere.
						CharSequence[] mps = new CharSequence[7];
						for (int i = 0; i < 6; i++) {
							mps[i] = myPrefs.getString("defaultMPDescription" + (i + 1), getString(MP_DESCRIPTIONS[i]));
						}
						mps[6] = getString(R.string.Extra);
						choose(R.string.SelectMP, mps, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int mp) {
								// The period is kept when the new MP is the extra one or the
								// period is below 10, and is otherwise 0, since the other MPs have
								// 10 periods; period 15 followed by MP 2 gives period 0.
								saveClass(year, SLOT_SEMESTER[slot], mp, mp == 6 || currentPeriod < 10 ? currentPeriod : 0);
							}
						});
					}
				});
			}
		});
	}

	public void choosePeriod() {
		CharSequence[] periods = new CharSequence[periodCount()];
		String[] names = classNames();
		for (int i = 0; i < periods.length; i++) {
			// Each entry shows the period 1-based, with that period's name and section.
			periods[i] = getString(R.string.Period) + " " + (i + 1) + "  " + names[2 * i + 1] + " " + names[2 * i + 2];
		}
		choose(R.string.SelectPeriod, periods, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int period) {
				saveClass(currentYear, currentSemester, currentMP, period);
			}
		});
	}

	void saveClass(int year, int semester, int mp, int period) {
		// The commit comes before showClass because loadData reads the new values back from the
		// preferences.
		getSharedPreferences(MYPREFSID2, actMode2).edit().putInt("currentYear", year).putInt("currentSemester", semester)
				.putInt("currentMP", mp).putInt("currentPeriod", period).commit();
		showClass();
	}

	/** Name and section of the current period, kept in "cn"+K3 beside the other periods'. */
	public void nameClass() {
		final String[] names = classNames();
		LinearLayout fields = new LinearLayout(this);
		fields.setOrientation(LinearLayout.VERTICAL);
		final EditText name = new EditText(this);
		name.setText(names[2 * currentPeriod + 1]);
		final EditText section = new EditText(this);
		section.setText(names[2 * currentPeriod + 2]);
		fields.addView(name);
		fields.addView(section);
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setView(fields);
		alert.setPositiveButton(getString(R.string.Save), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Commas become spaces so that a name cannot shift the pairs of later periods.
				names[2 * currentPeriod + 1] = name.getText().toString().replace(",", " ");
				names[2 * currentPeriod + 2] = section.getText().toString().replace(",", " ");
				String cn = " ";
				// Rebuilds every period's pair, then ", " closes the string, giving the layout
				// that classNames expects.
				for (int i = 0; i < periodCount(); i++) {
					cn = cn + "," + names[2 * i + 1] + "," + names[2 * i + 2];
				}
				getSharedPreferences(MYPREFSID2, actMode2).edit().putString("cn" + k3(), cn + ", ").commit();
				showClass();
			}
		});
		alert.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		// The term, period and class name items open dialogs and return; the screen items build an
		// Intent and share the startActivity below; any other item goes to the superclass.
		switch (item.getItemId()) {
		case R.id.MPOptions:
			chooseTerm();
			return true;
		case R.id.PeriodOptions:
			choosePeriod();
			return true;
		case R.id.ClassNames:
			nameClass();
			return true;
		case R.id.Messaging:
			intent = screen(BulkMessaging.class);
			// Messaging gets the period count, 20 in the extra marking period and 10 otherwise.
			intent.putExtra("periodNum", periodCount());
			break;
		case R.id.InfoSummary:
			intent = screen(ClassContactSummary.class);
			intent.putExtra("className", className);
			break;
		case R.id.ImportPeriod:
			intent = screen(CopyPeriodData.class);
			break;
		case R.id.SetCategories:
			intent = screen(CategoriesAndWeighting.class);
			break;
		case R.id.GeneralSettings:
			intent = screen(Settings2.class);
			// Settings2 gets the device language captured when the class loaded, since Locale's
			// default may already have been changed.
			intent.putExtra("defaultLanguage", defaultLanguage);
			break;
		case R.id.AdvisorInfo:
			intent = screen(AdvisorList.class);
			break;
		case R.id.GradeScale:
			intent = screen(GradeScale.class);
			break;
		case R.id.SetTextMessages:
			intent = screen(CustomizeTexts.class);
			break;
		case R.id.Info:
			intent = screen(HelpMain.class);
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		startActivity(intent);
		return true;
	}
}
