/*
 * Tests for the student roster, its editor, the term and period pickers, and the summary, gallery,
 * advisor and copy screens, each driven under Robolectric from seeded SharedPreferences and
 * checked in the stored records afterwards. The tests reuse StartTest's helpers for finding views
 * and following intents, and add helpers that work the latest AlertDialog and collect its
 * EditTexts in layout order. Each test starts the start screen first and reaches the other screens
 * only through intents it recorded, so a missing extra fails in follow. The Contacts provider
 * stands in for the phone book so that picking a contact returns fixed data.
 */
package com.dalririx.apps.TeacherAideProLite;

import static com.dalririx.apps.TeacherAideProLite.StartTest.content;
import static com.dalririx.apps.TeacherAideProLite.StartTest.find;
import static com.dalririx.apps.TeacherAideProLite.StartTest.nameView;
import static com.dalririx.apps.TeacherAideProLite.StartTest.follow;
import static com.dalririx.apps.TeacherAideProLite.StartTest.prefs;
import static com.dalririx.apps.TeacherAideProLite.StartTest.seedClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StudentsTest {

	/** The contacts provider is the host's: this one serves one contact with a phone and an email. */
	public static class Contacts extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor cursor;
			// The picked contact's URI ends in /contacts/7, so this row is what the editor reads
			// first: an id, a display name and a has_phone_number of "1", which makes the editor
			// go on to ask for phones.
			if (uri.getPath().equals("/contacts/7")) {
				cursor = new MatrixCursor(new String[] { "_id", "display_name", "has_phone_number" });
				cursor.addRow(new Object[] { "7", "Eve Stone", "1" });
			} else if (uri.getPath().contains("phones") || uri.getPath().contains("emails")) {
				cursor = new MatrixCursor(new String[] { "data1" });
				cursor.addRow(new Object[] { uri.getPath().contains("phones") ? "555-0101" : "eve@mail.org" });
			} else {
				// Any other URI gets no cursor at all.
				return null;
			}
			return cursor;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Walks the tree depth-first and parent before children, so a field's index in the list is its
	 * place in the layout; the tests rely on that, for example 0 as the first name and 1 as the
	 * last name in the name dialog.
	 */
	static List<EditText> edits(View root, List<EditText> found) {
		if (root instanceof EditText) {
			found.add((EditText) root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				edits(((ViewGroup) root).getChildAt(i), found);
			}
		}
		return found;
	}

	static List<EditText> dialogEdits() {
		return edits(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), new ArrayList<EditText>());
	}

	/**
	 * The click alone is not enough: work the dialog posts to the main looper only runs on idle(),
	 * and the asserts that follow need it done.
	 */
	static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Only works when the latest dialog is a list dialog; the index counts from 0 in list order.
	 */
	static void pick(int item) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/** Clicks the image button that shows the given drawable. */
	static void clickImage(View root, int drawable) {
		// getCreatedFromResId only matches images set from a resource, so an image built another
		// way is never clicked.
		if (root instanceof ImageView && shadowOf(((ImageView) root).getDrawable()).getCreatedFromResId() == drawable) {
			root.performClick();
			// return only ends this branch: the loop in the caller goes on with the siblings, so
			// every ImageView showing that drawable is clicked.
			return;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				clickImage(((ViewGroup) root).getChildAt(i), drawable);
			}
		}
	}

	/**
	 * The key is "student" followed by the number passed in, for example 121301 for the second
	 * student (index 01) of class 1213.
	 */
	static String student(int key) {
		return prefs().getString("student" + key, null);
	}

	/**
	 * Names come back in the order of the rows on screen, so the lists compared below also check
	 * the sort.
	 */
	static List<String> roster(TeacherAidePro start) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < start.studentList.getChildCount(); i++) {
			names.add(nameView(start, i).getText().toString());
		}
		return names;
	}

	@Test
	public void chooseTermAndPeriodShowsThatClass() {
		// 2285 is the K4 of year 1, semester 1, MP 6, period 14: the seeds in these tests fit 1110
		// + 1000 × year + 100 × semester + 10 × MP for K3, and K3 + period + 1 for K4, as 1210 and
		// 1213 do for the seeded Biology class.
		prefs().edit().putInt("studentNumber2285", 1).putString("student228500", " ,Zed,Young,,,0,0,,,,,,,,,,false,Email,,false, ,")
				.putString("defaultSemesterDescription3", "Trimester 2").commit();
		TeacherAidePro start = Robolectric.buildActivity(TeacherAidePro.class).setup().get();

		shadowOf(start).clickMenuItem(R.id.MPOptions);
		pick(1); // 2012
		// The stored description with suffix 3 shows as the third semester entry (index 2), so the
		// list shows that stored text in place of the built-in name.
		assertEquals("Trimester 2", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(2).toString());
		pick(2); // Spring, stored as 1
		pick(6); // Extra
		shadowOf(start).clickMenuItem(R.id.PeriodOptions);
		// Twenty periods are offered for MP Extra; index 14 is shown below as "Period 15".
		assertEquals(20, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
		pick(14);

		assertEquals(1, prefs().getInt("currentYear", -1));
		assertEquals(1, prefs().getInt("currentSemester", -1));
		assertEquals(6, prefs().getInt("currentMP", -1));
		assertEquals(14, prefs().getInt("currentPeriod", -1));
		assertEquals("[Young, Zed]", roster(start).toString());
		assertTrue(start.classTitle.getText().toString().contains("2012, Trimester 2, Ex, Period 15"));

		// Period 15 does not exist in MP1: the start falls back to period 1.
		shadowOf(start).clickMenuItem(R.id.MPOptions);
		pick(1);
		pick(2);
		pick(0);
		assertEquals(0, prefs().getInt("currentPeriod", -1));
		assertEquals("[]", roster(start).toString());
	}

	@Test
	public void nameTheClassForTheOtherScreens() throws Exception {
		seedClass();
		TeacherAidePro start = Robolectric.buildActivity(TeacherAidePro.class).setup().get();
		shadowOf(start).clickMenuItem(R.id.ClassNames);
		List<EditText> fields = dialogEdits();
		assertEquals("Biology", fields.get(0).getText().toString());
		fields.get(0).setText("Chemistry");
		// The comma is turned into a space on save (see the next assert), which keeps the
		// comma-separated cn record at its field count.
		fields.get(1).setText("C,1");
		press(AlertDialog.BUTTON_POSITIVE);

		assertEquals(" ,,,,,Chemistry,C 1,,,,,,,,,,,,,,, ", prefs().getString("cn1210", null));
		assertTrue(start.classTitle.getText().toString().startsWith("Chemistry C 1"));
		shadowOf(start).clickMenuItem(R.id.InfoSummary);
		// The two screens read the class name under differently cased extra keys, className and
		// classname.
		assertEquals("Chemistry C 1", shadowOf(start).getNextStartedActivity().getStringExtra("className"));
		find(content(start), Button.class, "Daily Summary").performClick();
		assertEquals("Chemistry C 1", shadowOf(start).getNextStartedActivity().getStringExtra("classname"));
	}

	@Test
	public void addStudentFromContacts() throws Exception {
		seedClass();
		// Three dates and an attendance string for each of the two existing students; the keys end
		// in student index + 1 as four digits, so the new student's key is a12130003.
		prefs().edit().putInt("dateNumber1213", 3).putString("a12130001", "P,P,P,").putString("a12130002", "P,P,P,")
				.putInt("assignmentNumber1213", 2).commit();
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		TeacherAidePro start = Robolectric.buildActivity(TeacherAidePro.class).setup().get();
		find(content(start), Button.class, "Add Student").performClick();
		Activity editor = follow(shadowOf(start).getNextStartedActivity());

		editor.findViewById(13).performClick();
		// The neutral button of the name dialog opens the contact picker.
		press(AlertDialog.BUTTON_NEUTRAL);
		Intent pickIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pickIntent.getAction());
		// Sending back contact 7 makes the editor query the Contacts provider above for the name,
		// phone and email.
		shadowOf(editor).receiveResult(pickIntent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));

		editor.findViewById(13).performClick();
		List<EditText> fields = dialogEdits();
		// The display name "Eve Stone" is split, so the last-name field holds "Stone".
		assertEquals("Stone", fields.get(1).getText().toString());
		fields.get(2).setText("S-9");
		press(AlertDialog.BUTTON_POSITIVE);
		editor.findViewById(13).performClick();
		// The negative button sends the student to the device's contacts as an insert-or-edit.
		press(AlertDialog.BUTTON_NEGATIVE);
		Intent insert = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT_OR_EDIT, insert.getAction());
		assertEquals("Eve Stone", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
		clickImage(content(editor), R.drawable.save_wide_tablet);
		assertTrue(editor.isFinishing());

		assertEquals(3, prefs().getInt("studentNumber1213", 0));
		// The record ends in " ," so split keeps the empty fields before it, as String.split drops
		// only trailing empty strings; record[18] holds the third dialog field.
		String[] record = student(121302).split(",");
		assertEquals("Eve", record[1]);
		assertEquals("555-0101", record[3]);
		assertEquals("eve@mail.org", record[4]);
		assertEquals("S-9", record[18]);
		// The new student gets one "E" per stored date, three here, and the matching as string.
		assertEquals("E,E,E,", prefs().getString("a12130003", null));
		assertEquals(" ,E,E, ,", prefs().getString("as12130003", null));
		// Runs the posted work so the save is done before showClass rebuilds the rows.
		shadowOf(Looper.getMainLooper()).idle();
		start.showClass();
		assertEquals("Stone, Eve", roster(start).get(2));
	}

	@Test
	public void editStudentDetails() throws Exception {
		seedClass();
		// AdvN0 is the first advisor, so picking item 0 from the advisor list writes "Ms Hall"
		// into record[15].
		prefs().edit().putString("AdvN0", "Ms Hall").commit();
		TeacherAidePro start = Robolectric.buildActivity(TeacherAidePro.class).setup().get();
		nameView(start, 1).performClick();
		pick(0);
		Intent intent = shadowOf(start).getNextStartedActivity();
		// An existing student opens the editor with first set to false.
		assertFalse(intent.getBooleanExtra("first", true));
		Activity editor = follow(intent);

		editor.findViewById(13).performClick();
		dialogEdits().get(1).setText("Adams-Ray");
		press(AlertDialog.BUTTON_POSITIVE);
		editor.findViewById(1).performClick();
		pick(0);
		editor.findViewById(2).performClick();
		pick(1); // SMS
		((CheckBox) editor.findViewById(11)).setChecked(true);
		clickImage(content(editor), R.drawable.active_tablet);
		clickImage(content(editor), R.drawable.save_wide_tablet);

		String[] record = student(121301).split(",");
		assertEquals("Adams-Ray", record[2]);
		assertEquals("Ms Hall", record[15]);
		assertEquals("true", record[16]);
		assertEquals("SMS", record[17]);
		// After the checkbox and the active toggle, record fields 16 and 19 both read "true".
		assertEquals("true", record[19]);
		assertEquals(2, prefs().getInt("studentNumber1213", 0));
		start.showClass();
		assertEquals("Adams-Ray, Bob", roster(start).get(1));
	}

	@Test
	public void deleteStudentMovesTheLaterOnesUp() throws Exception {
		seedClass();
		// The third student (index 02) and its attendance, score and log keys ending in 0003,
		// which the delete should move down.
		prefs().edit().putInt("studentNumber1213", 3).putString("student121302", " ,Cy,Moss,,,0,0,,,,,,,,,,false,Email,,false, ,")
				.putString("a12130003", "P,UA,").putString("as12130003", " ,9, ,").putString("sLog12130003", "Late,").commit();
		TeacherAidePro start = Robolectric.buildActivity(TeacherAidePro.class).setup().get();
		nameView(start, 1).performClick();
		pick(0);
		Activity editor = follow(shadowOf(start).getNextStartedActivity());
		clickImage(content(editor), R.drawable.delete_tablet);
		press(AlertDialog.BUTTON_NEUTRAL);

		assertEquals(2, prefs().getInt("studentNumber1213", 0));
		// Deleting the second student renumbers the later one: Cy moves from 121302 to 121301 and
		// its keys from 0003 to 0002.
		assertEquals("Cy", student(121301).split(",")[1]);
		assertEquals("P,UA,", prefs().getString("a12130002", null));
		assertEquals(" ,9, ,", prefs().getString("as12130002", null));
		assertEquals("Late,", prefs().getString("sLog12130002", null));
		start.showClass();
		assertEquals("[Lee, Ann, Moss, Cy]", roster(start).toString());
	}

	@Test
	public void contactSummaryEditsAndSendsThePdf() throws Exception {
		seedClass();
		TeacherAidePro start = Robolectric.buildActivity(TeacherAidePro.class).setup().get();
		shadowOf(start).clickMenuItem(R.id.InfoSummary);
		Intent summaryIntent = shadowOf(start).getNextStartedActivity();
		ClassContactSummary summary = Robolectric.buildActivity(ClassContactSummary.class, summaryIntent).setup().get();
		// The row's view id is the student's position, so id 0 is Ann Lee, shown as "Lee A…".
		assertTrue(((TextView) summary.findViewById(0)).getText().toString().startsWith("Lee A"));

		summary.findViewById(0).performClick();
		Intent editIntent = shadowOf(summary).getNextStartedActivity();
		assertEquals(2, editIntent.getIntExtra("totalStudents", 0));
		assertEquals(1, editIntent.getIntExtra("cameraID", 0));
		Activity editor = follow(editIntent);
		editor.findViewById(13).performClick();
		dialogEdits().get(0).setText("Anna");
		press(AlertDialog.BUTTON_POSITIVE);
		clickImage(content(editor), R.drawable.save_wide_tablet);
		// Called by hand so the summary re-reads the edited record before building the PDF.
		summary.onResume();

		shadowOf(summary).clickMenuItem(R.id.Email);
		Intent send = shadowOf(summary).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		File pdf = new File(Environment.getExternalStorageDirectory(), "TAPro/ContactSummary.pdf");
		// The PDF is read back with iText, and page 1 must show the edited first name.
		String text = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getPath()), 1);
		assertTrue(text, text.contains("Lee, Anna"));
		shadowOf(summary).clickMenuItem(R.id.Print);
		Intent print = shadowOf(summary).getNextStartedActivity();
		assertEquals(PrintDialogActivity.class.getName(), print.getComponent().getClassName());
		assertEquals("application/pdf", print.getType());
		follow(print);

		// Without its folder no PDF is written, and none is sent.
		new File(pdf.getParentFile(), "Photos").delete();
		pdf.delete();
		pdf.getParentFile().delete();
		shadowOf(summary).clickMenuItem(R.id.Email);
		assertNull(shadowOf(summary).getNextStartedActivity());
	}

	@Test
	public void photoGalleryEmailsASnapshot() throws Exception {
		seedClass();
		TeacherAidePro start = Robolectric.buildActivity(TeacherAidePro.class).setup().get();
		find(content(start), Button.class, "Photos").performClick();
		Activity gallery = follow(shadowOf(start).getNextStartedActivity());
		// Gallery labels put the first and last name on two lines.
		assertTrue(find(content(gallery), TextView.class, "Ann\nLee") != null);
		shadowOf(gallery).clickMenuItem(R.id.Email);
		Intent send = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "snapshot.jpg").length() > 0);

		// A class of 46 fills sixteen rows of three.
		prefs().edit().putInt("studentNumber1213", 46).commit();
		start.showClass();
		find(content(start), Button.class, "Photos").performClick();
		gallery = follow(shadowOf(start).getNextStartedActivity());
		assertTrue(find(content(gallery), TextView.class, "Bob\nAdams") != null);
	}

	@Test
	public void advisorsBackUpAndRestore() throws Exception {
		TeacherAidePro start = Robolectric.buildActivity(TeacherAidePro.class).setup().get();
		shadowOf(start).clickMenuItem(R.id.AdvisorInfo);
		Activity advisors = follow(shadowOf(start).getNextStartedActivity());
		advisors.findViewById(100).performClick();
		List<EditText> fields = dialogEdits();
		fields.get(0).setText("Ms Hall");
		fields.get(1).setText("555-0199");
		fields.get(2).setText("hall@school.org");
		press(AlertDialog.BUTTON_POSITIVE);
		// The positive button already writes the advisor to the stored settings, before the save
		// image is clicked.
		assertEquals("Ms Hall", prefs().getString("AdvN0", null));
		clickImage(content(advisors), R.drawable.save_wide_tablet);

		advisors.findViewById(100).performClick();
		dialogEdits().get(0).setText("Mr Ng");
		press(AlertDialog.BUTTON_POSITIVE);
		// After the second edit and this button, the stored first advisor and its button are back
		// to the values saved with the save image.
		clickImage(content(advisors), R.drawable.copyfiles_tablet);
		assertEquals("Ms Hall", prefs().getString("AdvN0", null));
		assertEquals("Ms Hall\n555-0199\nhall@school.org", ((Button) advisors.findViewById(100)).getText().toString());
		// An advisor never entered keeps the placeholder text.
		assertEquals("Click to input", ((Button) advisors.findViewById(101)).getText().toString());
	}

	@Test
	public void copyClassFromAnotherPeriod() throws Exception {
		// Source: 2011, Fall, MP "Extra", period 12 with one student and a class name.
		prefs().edit().putInt("studentNumber1183", 1).putString("student118300", " ,Ida,Park,,,0,0,,,,,,,,,,false,Email,,false, ,").commit();
		// The cn record holds two fields per period at 2p + 1 and 2p + 2, so period 12 puts Art
		// and A12 at 25 and 26, as 5 and 6 hold Biology and B2 for period 2.
		StringBuilder cn = new StringBuilder(" ");
		for (int p = 0; p < 20; p++) {
			cn.append(p == 12 ? ",Art,A12" : ",,");
		}
		// cn1170 and 1183 are the K3 and K4 of year 0, semester 0, MP 6, period 12 under the key
		// rule noted above.
		prefs().edit().putString("cn1170", cn + ", ").putBoolean("ws1183", true).putString("w1183", " ,Tests,60,HW,40, ").commit();
		TeacherAidePro start = Robolectric.buildActivity(TeacherAidePro.class).setup().get();
		shadowOf(start).clickMenuItem(R.id.ImportPeriod);
		Activity copy = follow(shadowOf(start).getNextStartedActivity());
		// Views 1 to 4 pick the source year, semester, MP and period in that order.
		copy.findViewById(1).performClick();
		pick(0); // 2011
		copy.findViewById(2).performClick();
		pick(0); // Fall
		copy.findViewById(3).performClick();
		pick(6); // Extra
		copy.findViewById(4).performClick();
		pick(12);
		// Period 13 does not exist in MP1, so switching MP drops the chosen period.
		copy.findViewById(3).performClick();
		pick(0);
		// Choosing MP1 clears the period button back to the Select text.
		assertEquals(copy.getString(R.string.Select), ((Button) copy.findViewById(4)).getText().toString());
		copy.findViewById(3).performClick();
		pick(6);
		copy.findViewById(4).performClick();
		pick(12);
		clickImage(content(copy), R.drawable.copyfiles_tablet);

		// The copy lands in the start's own class, K4 1111 (year, semester, MP and period all 0),
		// with the students, the weighting and the class name moved from period 12's fields into
		// period 0's.
		assertEquals(1, prefs().getInt("studentNumber1111", 0));
		assertEquals(" ,Art,A12,,,,,,,,,,,,,,,,,,, ", prefs().getString("cn1110", null));
		assertEquals(" ,Tests,60,HW,40, ", prefs().getString("w1111", null));
		start.showClass();
		assertEquals("[Park, Ida]", roster(start).toString());
		assertTrue(start.classTitle.getText().toString().startsWith("Art A12"));
	}
}
