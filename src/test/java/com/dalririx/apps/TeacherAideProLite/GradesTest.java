/*
 * Robolectric tests for adding, editing and deleting assignments, entering scores, category
 * weights, the grade scale, the progress report and the assignment graph. seedGrades writes a
 * small gradebook straight into preferences. Each per-assignment list begins with a " ," slot and
 * ends with a " " slot, with one entry per assignment in between. The tests reach editAssignment,
 * CategoriesAndWeighting, GradeScale and individualStudentInfo through start's buttons, menus and
 * name dialogs. They then compare the stored lists, intent extras or shown text against
 * hand-computed values.
 */
package com.dalririx.apps.TeacherAideProLite;

import static com.dalririx.apps.TeacherAideProLite.AttendanceTest.click;
import static com.dalririx.apps.TeacherAideProLite.AttendanceTest.lines;
import static com.dalririx.apps.TeacherAideProLite.AttendanceTest.start;
import static com.dalririx.apps.TeacherAideProLite.StartTest.content;
import static com.dalririx.apps.TeacherAideProLite.StartTest.follow;
import static com.dalririx.apps.TeacherAideProLite.StartTest.nameView;
import static com.dalririx.apps.TeacherAideProLite.StartTest.prefs;
import static com.dalririx.apps.TeacherAideProLite.StartTest.seedClass;
import static com.dalririx.apps.TeacherAideProLite.StudentsTest.clickImage;
import static com.dalririx.apps.TeacherAideProLite.StudentsTest.dialogEdits;
import static com.dalririx.apps.TeacherAideProLite.StudentsTest.pick;
import static com.dalririx.apps.TeacherAideProLite.StudentsTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.ViewParent;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GradesTest {

	/**
	 * Eight more category slots, each named Unused with weight 0, then the closing space slot.
	 * Appended after two real categories, this forms the full row the weights screen saves, as
	 * checked in categoriesAndWeights.
	 */
	static final String UNUSED = ",Unused,0,Unused,0,Unused,0,Unused,0,Unused,0,Unused,0,Unused,0,Unused,0, ";

	/** Tests 60%, homework 40%; T1 (50), H1 (10), H2 (10, Y/MI/LATE); Ann 40, 8, Y; Bob E, MI, LATE. */
	static void seedGrades() {
		// Title, max points, category, type, date and score lists all line up by position, so slot
		// 2 of every list is H1. The two as... lists are the two students' scores, and
		// gradeScaleStatus is on so percentages get a letter.
		seedClass();
		prefs().edit().putBoolean("ws1213", true).putString("w1213", " ,Tests,60,HW,40" + UNUSED)
				.putInt("assignmentNumber1213", 3).putString("title121003", " ,T1,H1,H2, ")
				.putString("mxp121003", " ,50,10,10, ").putString("Acat121003", " ,Tests,HW,HW, ")
				.putString("sType121003", " ,Points,Points,Y/MI/LATE, ").putString("AID121003", " ,a1,,, ")
				.putString("Adate121003", " ,12/01/2026,12/02/2026,12/03/2026, ").putString("Aday121003", " ,Tue,Wed,Thu, ")
				.putString("as12130001", " ,40,8,Y, ").putString("as12130002", " ,E,MI,LATE, ")
				.putBoolean("gradeScaleStatus", true).putInt("dateNumber1213", 2)
				.putString("date121003", "12/01/2026,12/02/2026,").putString("a12130001", "UA,TU,")
				.putString("a12130002", "P,P,").commit();
	}

	@Test
	public void addAssignmentAlsoToAnotherPeriod() throws Exception {
		seedClass();
		// A second period with one student receives the copy. MAXPTS makes a new Points score
		// start at the max, as the " ,20, " score list shows.
		prefs().edit().putInt("studentNumber1215", 1).putString("defaultAssignmentPointsValue", "MAXPTS").commit();
		TeacherAidePro start = start();
		click(start, "Add Assignment");
		editAssignment editor = (editAssignment) follow(shadowOf(start).getNextStartedActivity());
		editor.titleEditText.performClick();
		dialogEdits().get(0).setText("Quiz 1");
		press(AlertDialog.BUTTON_POSITIVE);
		// View 1 opens the score-type list; item 1 is Points.
		editor.findViewById(1).performClick();
		pick(1); // Points
		// Saving a Points assignment with no max shows the EnterPointsFirst toast and stores
		// nothing, so the count stays 0.
		clickImage(content(editor), R.drawable.save_wide_tablet);
		assertEquals(editor.getString(R.string.EnterPointsFirst), ShadowToast.getTextOfLatestToast());
		assertEquals(0, prefs().getInt("assignmentNumber1213", 0));

		editor.assignmentMaxPtsEditText.performClick();
		dialogEdits().get(0).setText("20");
		press(AlertDialog.BUTTON_POSITIVE);
		// Checking item 4 in the period list and confirming also adds the assignment to the second
		// period, whose keys end in 1215 and 121005.
		editor.copyPeriods.performClick();
		pick(4);
		press(AlertDialog.BUTTON_POSITIVE);
		clickImage(content(editor), R.drawable.save_wide_tablet);

		assertEquals(1, prefs().getInt("assignmentNumber1213", 0));
		// With one assignment, each list is just the leading slot, one entry and the closing slot.
		assertEquals(" ,Quiz 1, ", prefs().getString("title121003", null));
		assertEquals(" ,20, ", prefs().getString("mxp121003", null));
		assertEquals(" ,20, ", prefs().getString("as12130002", null));
		assertEquals(1, prefs().getInt("assignmentNumber1215", 0));
		assertTrue(prefs().getString("title121005", "").contains("Quiz 1"));

		// A Percent assignment starts empty in the other period too.
		click(start, "Add Assignment");
		// Trace: the second student's list goes from " ,20, " to " ,20,, ", with the new slot
		// empty. The other period's only student gets the same.
		editor = (editAssignment) follow(shadowOf(start).getNextStartedActivity());
		editor.titleEditText.performClick();
		dialogEdits().get(0).setText("Lab");
		press(AlertDialog.BUTTON_POSITIVE);
		editor.findViewById(1).performClick();
		pick(2); // Percent
		editor.assignmentMaxPtsEditText.performClick();
		dialogEdits().get(0).setText("100");
		press(AlertDialog.BUTTON_POSITIVE);
		editor.copyPeriods.performClick();
		pick(4);
		press(AlertDialog.BUTTON_POSITIVE);
		clickImage(content(editor), R.drawable.save_wide_tablet);
		assertEquals(" ,20,, ", prefs().getString("as12130002", null));
		assertEquals(" ,20,, ", prefs().getString("as12150001", null));
	}

	@Test
	public void editAndDeleteAnAssignment() throws Exception {
		seedGrades();
		TeacherAidePro start = start();
		click(start, "Assignments");
		// The first pick chooses the assignment by position (1 is H1), and the second chooses the
		// action.
		pick(1); // H1
		pick(0); // Edit
		Intent intent = shadowOf(start).getNextStartedActivity();
		// The extras are read from the seeded lists: position 1, category HW and max 10 for H1.
		assertFalse(intent.getBooleanExtra("assignmentFirst", true));
		assertEquals(1, intent.getIntExtra("currentAssignment", 0));
		assertEquals("HW", intent.getStringExtra("category"));
		assertEquals(10, intent.getIntExtra("maxPoints", 0));
		assertEquals("HW", intent.getStringExtra("category1"));
		editAssignment editor = (editAssignment) follow(intent);
		editor.titleEditText.performClick();
		// As elsewhere, the comma is stored as a space.
		dialogEdits().get(0).setText("Essay, draft");
		press(AlertDialog.BUTTON_POSITIVE);
		clickImage(content(editor), R.drawable.save_wide_tablet);
		assertEquals(" ,T1,Essay  draft,H2, ", prefs().getString("title121003", null));

		click(start, "Assignments");
		pick(0); // T1
		pick(0);
		editor = (editAssignment) follow(shadowOf(start).getNextStartedActivity());
		// After the delete image, the neutral button confirms the deletion.
		clickImage(content(editor), R.drawable.delete_tablet);
		press(AlertDialog.BUTTON_NEUTRAL);
		// Deleting T1 drops the count from 3 to 2, and every list loses slot 1, so the later
		// entries move left.
		assertEquals(2, prefs().getInt("assignmentNumber1213", 0));
		assertTrue(prefs().getString("title121003", "").startsWith(" ,Essay  draft,H2,"));
		assertTrue(prefs().getString("as12130001", "").startsWith(" ,8,Y,"));
	}

	@Test
	public void enterAScore() {
		seedGrades();
		TeacherAidePro start = start();
		// The second student's name menu, option 3, then assignment 1 (H1), opens a score dialog
		// pre-filled with the stored MI.
		nameView(start, 1).performClick();
		pick(3);
		pick(1); // H1
		assertEquals("MI", dialogEdits().get(0).getText().toString());
		dialogEdits().get(0).setText("7");
		press(AlertDialog.BUTTON_POSITIVE);
		// Only H1's slot changes: MI becomes 7, while E and LATE stay.
		assertEquals(" ,E,7,LATE, ", prefs().getString("as12130002", null));
	}

	@Test
	public void categoriesAndWeights() throws Exception {
		seedClass();
		TeacherAidePro start = start();
		shadowOf(start).clickMenuItem(R.id.SetCategories);
		Intent intent = shadowOf(start).getNextStartedActivity();
		CategoriesAndWeighting weights = (CategoriesAndWeighting) follow(intent);
		// The rows scroll.
		ViewParent row = weights.findViewById(1).getParent();
		// Walks up the parent chain until it reaches a ScrollView or runs out. A null result means
		// the category rows do not scroll.
		while (row != null && !(row instanceof ScrollView)) {
			row = row.getParent();
		}
		assertNotNull(row);
		weights.weightingStatusBox.setChecked(true);
		String[] typed = { "Tests", "50", "HW", "40" };
		// Ids 1 and 2 take category names, and ids 11 and 12 take their weights, so the total is
		// 50 + 40 = 90.
		int[] ids = { 1, 11, 2, 12 };
		for (int k = 0; k < 4; k++) {
			weights.findViewById(ids[k]).performClick();
			dialogEdits().get(0).setText(typed[k]);
			press(AlertDialog.BUTTON_POSITIVE);
		}
		// With a total of 90, back does not close the screen, and the toast names the total.
		// Raising Tests to 60 makes 100, and back then finishes.
		weights.onBackPressed();
		assertFalse(weights.isFinishing());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("90"));
		weights.findViewById(11).performClick();
		dialogEdits().get(0).setText("60");
		press(AlertDialog.BUTTON_POSITIVE);
		// Item 0 of the save list stores the current rows as the default.
		shadowOf(weights).clickMenuItem(R.id.saveDefault);
		pick(0);
		weights.onBackPressed();
		assertTrue(weights.isFinishing());
		assertTrue(prefs().getBoolean("ws1213", false));
		assertEquals(" ,Tests,60,HW,40" + UNUSED, prefs().getString("w1213", null));

		// The category is renamed, then item 0 of loadDefault brings back "Tests", showing the
		// default holds the rows as they were saved.
		weights = (CategoriesAndWeighting) follow(intent);
		weights.findViewById(1).performClick();
		dialogEdits().get(0).setText("Quizzes");
		press(AlertDialog.BUTTON_POSITIVE);
		shadowOf(weights).clickMenuItem(R.id.loadDefault);
		pick(0);
		assertEquals("Tests", ((TextView) weights.findViewById(1)).getText().toString());
	}

	@Test
	public void gradeScale() throws Exception {
		TeacherAidePro start = start();
		shadowOf(start).clickMenuItem(R.id.GradeScale);
		GradeScale scale = (GradeScale) follow(shadowOf(start).getNextStartedActivity());
		// Id 16 is the 15th row's symbol.
		scale.findViewById(16).performClick(); // row 15
		dialogEdits().get(0).setText("Z");
		press(AlertDialog.BUTTON_POSITIVE);
		shadowOf(scale).clickMenuItem(R.id.loadDefault);
		// Loading item 3 replaces the rows: row 1 becomes E and row 15 is cleared, so the custom Z
		// is gone.
		pick(3); // New Zealand
		assertEquals("E", ((TextView) scale.findViewById(1)).getText().toString());
		assertEquals("", ((TextView) scale.findViewById(16)).getText().toString());

		// Id 1 is row 1's symbol, and id 21 holds the limit that is later stored as gUL0.
		scale.findViewById(1).performClick();
		dialogEdits().get(0).setText("Excellence");
		press(AlertDialog.BUTTON_POSITIVE);
		scale.findViewById(21).performClick();
		dialogEdits().get(0).setText("80");
		press(AlertDialog.BUTTON_POSITIVE);
		shadowOf(scale).clickMenuItem(R.id.saveDefault);
		// Saving writes gSymbolUser as a comma list: the leading slot, the edited first symbol,
		// then the loaded scale's other symbols.
		assertTrue(prefs().getString("gSymbolUser", "").startsWith(" ,Excellence,M,A,N,"));
		// Items 2 and 7 load built-in scales over the rows. Item 0 then restores the saved user
		// scale, edits included.
		shadowOf(scale).clickMenuItem(R.id.loadDefault);
		pick(2); // letter scale
		assertEquals("A+", ((TextView) scale.findViewById(1)).getText().toString());
		shadowOf(scale).clickMenuItem(R.id.loadDefault);
		pick(7); // 4 point scale
		assertEquals("3.7", ((TextView) scale.findViewById(2)).getText().toString());
		shadowOf(scale).clickMenuItem(R.id.loadDefault);
		pick(0); // user scale
		assertEquals("Excellence", ((TextView) scale.findViewById(1)).getText().toString());
		// With the checkbox on, leaving by back stores row 1 as gSym0 and gUL0 and turns
		// gradeScaleStatus on.
		scale.weightingStatusBox.setChecked(true);
		scale.onBackPressed();
		assertEquals("Excellence", prefs().getString("gSym0", null));
		assertEquals(80, prefs().getInt("gUL0", 0));
		assertTrue(prefs().getBoolean("gradeScaleStatus", false));
	}

	@Test
	public void progressReport() throws Exception {
		seedGrades();
		// Ann has a red photo; Bob's photo number has no file. An unused category's weight is blank.
		prefs().edit().putString("w1213", " ,Tests,60,HW,40" + UNUSED.replaceFirst(",0,", ",,"))
				.putString("student121300", " ,Ann,Lee,555,ann@school.org,1,0,Mo Lee,556,mo@home.org,,,,,,,false,Email,7,false, ,")
				.putString("student121301", " ,Bob,Adams,,,3,0,,,,,,,,,,false,Email,,false, ,").commit();
		// UNUSED has no earlier ",0,", so replaceFirst blanks the first Unused weight. The student
		// records are comma lists that end with the closing space slot.
		TeacherAidePro start = start();
		// The file is written after start(). FileOutputStream throws if the TAPro/Photos directory
		// does not exist by then.
		Bitmap red = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "TAPro/Photos/1-2-ID1.jpg"))) {
			red.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		// Option 4 of the first student's name menu starts the report. Grades and attendance for
		// both students travel as extras computed before the screen opens.
		nameView(start, 0).performClick();
		pick(4);
		Intent intent = shadowOf(start).getNextStartedActivity();
		// Ann: tests 40/50 = 80%, homework 18/20 = 90%: 0.6 * 80 + 0.4 * 90 = 84, a B.
		assertEquals(84.0, intent.getDoubleExtra("gradePercentage", 0), 1e-9);
		assertEquals("B", intent.getStringExtra("studentGrade"));
		// Bob: the E test leaves tests out; homework 10/20 = 50%, an F.
		assertEquals(50.0, intent.getDoubleExtra("gradePercentage1", 0), 1e-9);
		assertEquals("F", intent.getStringExtra("studentGrade1"));
		// Attendance days are listed as month/day with a leading space and a closing comma,
		// without the year. UA and TU each match one of the first student's two days.
		assertEquals(" 12/01,", intent.getStringExtra("indivAttendanceUA"));
		assertEquals(" 12/02,", intent.getStringExtra("indivAttendanceTU"));
		Activity report = follow(intent);
		// The title shows the percentage without decimals and the letter in parentheses.
		assertTrue(((individualStudentInfo) report).GradesTitle.getText().toString().contains("84% (B)"));

		// A dismissed student picker keeps Ann's absences for the email.
		report.findViewById(100).performClick();
		// Dismissing the picker without a choice leaves the first student's data in place for the
		// email that follows.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		shadowOf(report).clickMenuItem(R.id.EmailParent);
		Intent send = shadowOf(report).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(" 12/01,"));
		// Emailing also writes Student-Summary.pdf to external storage; the test only checks that
		// it is not empty.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Student-Summary.pdf").length() > 0);

		report.findViewById(100).performClick();
		// Item 1 switches the screen to the second student, so the title shows 50% (F).
		pick(1);
		assertTrue(((individualStudentInfo) report).GradesTitle.getText().toString().contains("50% (F)"));
		// A pure red image has no green, so a center green above 40 shows the first student's red
		// photo is not shown for the second student, whose photo file is absent.
		Bitmap shown = ((BitmapDrawable) ((individualStudentInfo) report).studentPhoto.getDrawable()).getBitmap();
		assertTrue(Color.green(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)) > 40);
		// The student email subject ends with the shown student's first and last name. Print
		// starts PrintDialogActivity.
		shadowOf(report).clickMenuItem(R.id.EmailStudent);
		assertTrue(shadowOf(report).getNextStartedActivity().getStringExtra(Intent.EXTRA_SUBJECT).endsWith("Bob Adams"));
		shadowOf(report).clickMenuItem(R.id.Print);
		Intent print = shadowOf(report).getNextStartedActivity();
		assertEquals(PrintDialogActivity.class.getName(), print.getComponent().getClassName());
	}

	@Test
	public void assignmentGraph() throws Exception {
		seedGrades();
		TeacherAidePro start = start();
		click(start, "Assignments");
		pick(2); // H2
		pick(1); // Graph
		String bars = lines(follow(shadowOf(start).getNextStartedActivity()));
		assertTrue(bars, bars.startsWith("H2\n"));
		// H2 is a Y/MI/LATE item worth 10. Both its Y and LATE scores chart as 10.0, under the
		// students' last names.
		assertTrue(bars, bars.contains("Lee: 10.0\nAdams: 10.0\n"));
	}
}
