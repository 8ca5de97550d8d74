/*
 * Robolectric UI tests for attendance days and codes, daily summary notes, attendance charts, the
 * weekly planner and semester and marking-period names. Each test drives the app through the start
 * activity by clicking buttons, menu items and dialog choices, then checks the comma-separated
 * strings stored in preferences or the text on screen. The static helpers here are also imported
 * by the other test classes. They build on StartTest and StudentsTest helpers for finding views,
 * turning a started intent into a running activity, seeding a class and answering dialogs. Tests
 * that need students call seedClass before start, so the seeded preferences are in place when the
 * activity is set up.
 */
package com.dalririx.apps.TeacherAideProLite;

import static com.dalririx.apps.TeacherAideProLite.StartTest.content;
import static com.dalririx.apps.TeacherAideProLite.StartTest.find;
import static com.dalririx.apps.TeacherAideProLite.StartTest.follow;
import static com.dalririx.apps.TeacherAideProLite.StartTest.prefs;
import static com.dalririx.apps.TeacherAideProLite.StartTest.seedClass;
import static com.dalririx.apps.TeacherAideProLite.StudentsTest.dialogEdits;
import static com.dalririx.apps.TeacherAideProLite.StudentsTest.pick;
import static com.dalririx.apps.TeacherAideProLite.StudentsTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

	/**
	 * setup() runs the activity through create, start and resume so its views exist before any
	 * click. Each call builds a new instance over the same preferences.
	 */
	static TeacherAidePro start() {
		return Robolectric.buildActivity(TeacherAidePro.class).setup().get();
	}

	/**
	 * Finds the Button by its shown text under the activity's content view through StartTest.find,
	 * then clicks it. Labels taken from string resources must match exactly.
	 */
	static void click(Activity activity, String text) {
		find(content(activity), Button.class, text).performClick();
	}

	/**
	 * Like click, but any TextView matches, so it reaches clickable labels that are not Buttons,
	 * such as the planner's week arrows.
	 */
	static void tap(Activity activity, String text) {
		find(content(activity), TextView.class, text).performClick();
	}

	/** Settings2 from the start's menu, then the screen its button with the given text opens. */
	static Activity fromSettings(TeacherAidePro start, int button) throws Exception {
		// The menu item starts the settings screen. follow turns that recorded intent into a live
		// activity, so its own button can be clicked and the next intent followed in turn.
		shadowOf(start).clickMenuItem(R.id.GeneralSettings);
		Activity settings = follow(shadowOf(start).getNextStartedActivity());
		click(settings, settings.getString(button));
		return follow(shadowOf(settings).getNextStartedActivity());
	}

	/**
	 * Each row of studentList is taken as a ViewGroup whose second child is the code button. Row i
	 * is the i-th student, so row 0 shows the first student's code for the newest day.
	 */
	static Button codeButton(TeacherAidePro start, int i) {
		return (Button) ((ViewGroup) start.studentList.getChildAt(i)).getChildAt(1);
	}

	/**
	 * Walks two levels down from the content view's first child and joins every child's text, each
	 * followed by a newline. Every child is cast to TextView, so any other kind of child throws
	 * ClassCastException.
	 */
	static String lines(Activity chart) {
		String text = "";
		ViewGroup list = (ViewGroup) ((ViewGroup) content(chart)).getChildAt(0);
		list = (ViewGroup) list.getChildAt(0);
		for (int i = 0; i < list.getChildCount(); i++) {
			text = text + ((TextView) list.getChildAt(i)).getText() + "\n";
		}
		return text;
	}

	@Test
	public void takeAttendance() {
		// USdate false gives day-first dates, matching the dd/MM/yyyy check below. TU is the code
		// each new day gets, and defaultAttendance0 replaces the label of the picker's first code.
		seedClass();
		prefs().edit().putBoolean("USdate", false).putString("defaultAttendanceValue", "TU")
				.putString("defaultAttendance0", "A!").commit();
		TeacherAidePro start = start();
		// Two clicks give dateNumber 2, and each per-day list gains one comma-terminated entry per
		// click.
		click(start, "Add Day");
		click(start, "Add Day");

		String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
		String day = new SimpleDateFormat("E").format(new Date());
		assertEquals(2, prefs().getInt("dateNumber1213", 0));
		assertEquals(today + "," + today + ",", prefs().getString("date121003", null));
		assertEquals(day + "," + day + ",", prefs().getString("day121003", null));
		assertEquals(",, ,", prefs().getString("ds121003", null));
		// Each student's list gains the default code for each new day, so the first student's list
		// reads TU,TU and row 0's button shows TU.
		assertEquals("TU,TU,", prefs().getString("a12130001", null));
		assertEquals("TU", codeButton(start, 0).getText().toString());

		// In the second row's picker, item 0 shows the custom label before the long UA text.
		// Picking it stores UA, not the label, while the button shows the label.
		codeButton(start, 1).performClick();
		assertEquals("A! - " + start.getString(R.string.UAlong),
				ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(0).toString());
		pick(0);
		// Only the newest day's entry changes: TU,TU becomes TU,UA.
		assertEquals("TU,UA,", prefs().getString("a12130002", null));
		assertEquals("A!", codeButton(start, 1).getText().toString());
	}

	@Test
	public void customizeAttendanceCodes() throws Exception {
		// Views 100, 300 and 200 edit the first code. The asserts at the end show they map to
		// defaultAttendance0, defaultText0 and customColor0.
		Activity codes = fromSettings(start(), R.string.CustomizeAttendanceButttonText);

		codes.findViewById(100).performClick();
		dialogEdits().get(0).setText("X");
		press(AlertDialog.BUTTON_POSITIVE);
		codes.findViewById(300).performClick();
		dialogEdits().get(0).setText("Skipped");
		press(AlertDialog.BUTTON_POSITIVE);
		codes.findViewById(200).performClick();
		// The color picker is a custom dialog view, so its controls are searched from the window's
		// decor view. A null text makes find take the first SeekBar, which the color check shows
		// is red.
		ViewGroup picker = (ViewGroup) ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
		SeekBar red = StartTest.find(picker, SeekBar.class, null);
		red.setProgress(10);
		press(AlertDialog.BUTTON_POSITIVE);

		assertEquals("X", prefs().getString("defaultAttendance0", null));
		assertEquals("Skipped", prefs().getString("defaultText0", null));
		// Red set to 10 yields rgb(10, 120, 120), so the picker keeps green and blue at 120.
		assertEquals(Color.rgb(10, 120, 120), prefs().getInt("customColor0", 0));
	}

	@Test
	public void dailySummaryNotes() throws Exception {
		seedClass();
		TeacherAidePro start = start();
		click(start, "Add Day");
		click(start, "Add Day");
		click(start, "Daily Summary");
		Intent intent = shadowOf(start).getNextStartedActivity();
		// The day count goes along as an extra: 2 after the two Add Day clicks.
		assertEquals(2, intent.getIntExtra("dateNumber", 0));
		Activity summary = follow(intent);

		summary.findViewById(200).performClick(); // the newest day
		// The comma becomes a space because commas separate the stored entries, so "Quiz, then
		// labs" is kept with two spaces.
		dialogEdits().get(0).setText("Quiz, then labs");
		press(AlertDialog.BUTTON_POSITIVE);
		// Leaving by back stores the note in the newest day's slot of ds121003.
		summary.onBackPressed();
		assertEquals(",Quiz  then labs, ,", prefs().getString("ds121003", null));

		// Following the same intent again builds a fresh screen, which shows the note read back
		// from preferences.
		summary = follow(intent);
		assertEquals("Quiz  then labs", ((TextView) summary.findViewById(200)).getText().toString());
		// The email menu item sends an ACTION_SEND whose body includes the note text.
		shadowOf(summary).clickMenuItem(R.id.Email);
		Intent send = shadowOf(summary).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Quiz  then labs"));

		// Save stores an edit too.
		summary.findViewById(200).performClick();
		// Here the edit is stored by the Save button rather than by leaving the screen.
		dialogEdits().get(0).setText("Field trip");
		press(AlertDialog.BUTTON_POSITIVE);
		click(summary, summary.getString(R.string.Save));
		assertEquals(",Field trip, ,", prefs().getString("ds121003", null));
	}

	@Test
	public void attendanceGraphs() throws Exception {
		seedClass();
		// Four students are seeded, and custom color 6 is set so the last assert can find it at
		// index 6 of aColors.
		prefs().edit().putInt("studentNumber1213", 4).putInt("customColor6", Color.BLUE).commit();
		TeacherAidePro start = start();
		click(start, "Add Day");
		click(start, "Add Day");
		// Only the newest day is changed: the first three rows get UA, AE and TU, and the fourth
		// keeps the default, which the pie shows as P.
		codeButton(start, 0).performClick();
		pick(0); // UA
		codeButton(start, 1).performClick();
		pick(4); // AE
		codeButton(start, 2).performClick();
		pick(1); // TU

		// The first day, left unchanged, charts 100.0. The second day charts 50.0, meaning two of
		// its four codes count toward the percentage.
		click(start, "Attendance Graph");
		String bars = lines(follow(shadowOf(start).getNextStartedActivity()));
		String today = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
		assertTrue(bars, bars.contains(today + ": 100.0\n" + today + ": 50.0\n"));

		// The day chart counts one student per code for the newest day. The asserts check pieces
		// separately, so only the order within each checked piece is fixed.
		click(start, "Day Graph");
		Activity pie = follow(shadowOf(start).getNextStartedActivity());
		String slices = lines(pie);
		assertTrue(slices, slices.contains("UA: 1.0\nTU: 1.0\n"));
		assertTrue(slices, slices.contains("AE: 1.0\n"));
		assertTrue(slices, slices.contains("P: 1.0\n"));
		assertTrue(slices, slices.startsWith(start.getString(R.string.Attendance) + " "));
		// aColors is a comma list in which the seventh entry holds the custom color saved as
		// customColor6.
		assertEquals("" + Color.BLUE, prefs().getString("aColors", "").split(",")[6]);
	}

	static String header(Calendar sunday, int k) {
		// Cloning keeps the caller's Calendar unchanged while the copy moves forward k days.
		Calendar c = (Calendar) sunday.clone();
		c.add(Calendar.DAY_OF_MONTH, k);
		// Calendar months are zero-based, hence the +1. For k = 1 after a Sunday the result is
		// "Mon" followed by month/day.
		return new String[] { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" }[k] + " "
				+ (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.DAY_OF_MONTH);
	}

	@Test
	public void weeklyPlanner() throws Exception {
		TeacherAidePro start = start();
		click(start, "Planner");
		DailyPlanningCalendar planner = (DailyPlanningCalendar) follow(shadowOf(start).getNextStartedActivity());
		// The week number is read before the date moves, and it forms the DPCal- key checked
		// below.
		Calendar sunday = Calendar.getInstance();
		int week = sunday.get(Calendar.WEEK_OF_YEAR);
		// DAY_OF_WEEK is 1 for Sunday, so adding 1 minus it moves back to this week's Sunday. A
		// Wednesday (4) moves back 3 days.
		sunday.add(Calendar.DAY_OF_MONTH, 1 - sunday.get(Calendar.DAY_OF_WEEK));
		assertNotNull(planner.dayHeader[1].getParent());

		// Id 108 is the cell later read back after the weeks are paged.
		planner.findViewById(100 + 7 + 1).performClick(); // class 2, Monday
		dialogEdits().get(0).setText("Lab");
		press(AlertDialog.BUTTON_POSITIVE);
		// Reopening the cell and confirming without typing keeps the existing text.
		planner.findViewById(100 + 7 + 1).performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		// The week's cells are one comma list. The cell with id 108 reads back at index 9, and the
		// list ends with a single-space entry.
		String[] cells = prefs().getString("DPCal-" + week, "").split(",");
		assertEquals("Lab", cells[9]);
		assertEquals(" ", cells[cells.length - 1]);

		// One step forward moves every header by 7 days, and cell 108 is empty because that week
		// has nothing saved.
		tap(planner, " >>> ");
		sunday.add(Calendar.DAY_OF_MONTH, 7);
		for (int k = 0; k < 7; k++) {
			assertEquals(header(sunday, k), planner.dayHeader[k].getText().toString());
		}
		assertEquals("", ((TextView) planner.findViewById(108)).getText().toString());
		// Two steps back reach the week before the current one. The later step forward returns to
		// the current week, where "Lab" shows again.
		tap(planner, " <<< ");
		tap(planner, " <<< ");
		sunday.add(Calendar.DAY_OF_MONTH, -14);
		for (int k = 0; k < 7; k++) {
			assertEquals(header(sunday, k), planner.dayHeader[k].getText().toString());
		}
		tap(planner, " >>> ");
		assertEquals("Lab", ((TextView) planner.findViewById(108)).getText().toString());

		// The first checkbox in the day dialog is Sunday. Unchecking it detaches Sunday's header
		// from the layout (its parent becomes null), while Monday's header stays attached.
		shadowOf(planner).clickMenuItem(R.id.DayStatus);
		ViewGroup days = (ViewGroup) ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
		StartTest.find(days, android.widget.CheckBox.class, null).setChecked(false); // Sunday
		press(AlertDialog.BUTTON_POSITIVE);
		assertNull(planner.dayHeader[0].getParent());
		assertNotNull(planner.dayHeader[1].getParent());

		// A hidden row stays hidden on the next visit.
		shadowOf(planner).clickMenuItem(R.id.ShowStatus);
		// The first checkbox here hides the first class row. The planner is reopened from start to
		// show the choice is read again when the screen is built.
		ViewGroup rows = (ViewGroup) ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
		StartTest.find(rows, android.widget.CheckBox.class, null).setChecked(false); // class 1
		press(AlertDialog.BUTTON_POSITIVE);
		click(start, "Planner");
		planner = (DailyPlanningCalendar) follow(shadowOf(start).getNextStartedActivity());
		assertNull(planner.periodsRow[0].getParent());
	}

	@Test
	public void semesterAndMarkingPeriodNames() throws Exception {
		TeacherAidePro start = start();
		// In the semester dialog the name is the second field (index 1).
		Activity names = fromSettings(start, R.string.CustomSemesterButtonHeading);
		click(names, names.getString(R.string.SemesterButtonText));
		dialogEdits().get(1).setText("Autumn");
		press(AlertDialog.BUTTON_POSITIVE);
		// The marking-period dialog's second and third fields are its long and short names. The
		// class title shows the short one after the semester name.
		click(names, names.getString(R.string.MPButtonText));
		java.util.List<android.widget.EditText> mp = dialogEdits();
		mp.get(1).setText("Term 1");
		mp.get(2).setText("T1");
		press(AlertDialog.BUTTON_POSITIVE);

		assertEquals("Autumn", prefs().getString("defaultSemesterDescription1", null));
		// showClass rebuilds the title, so the new names appear without restarting the activity.
		start.showClass();
		assertTrue(start.classTitle.getText().toString(), start.classTitle.getText().toString().contains("Autumn, T1,"));
		// View 2 on the copy screen opens a list whose first item is the renamed semester.
		shadowOf(start).clickMenuItem(R.id.ImportPeriod);
		Activity copy = follow(shadowOf(start).getNextStartedActivity());
		copy.findViewById(2).performClick();
		assertEquals("Autumn", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(0).toString());
	}
}
