/*
 * Robolectric tests for student and parent logs, the class log overview, bulk email and text
 * messages, parent message templates, student groups, general settings and help screens.
 * studentScreen opens one option from a student's name menu, and most tests start there or from
 * start's buttons and menus. The bulk messaging test runs a local GreenMail SMTP server, passes
 * its host and port through system properties, and makes AsyncTask work run inline. It stops the
 * server in a finally block so a failed assertion does not leave it running.
 */
package com.dalririx.apps.TeacherAideProLite;

import static com.dalririx.apps.TeacherAideProLite.AttendanceTest.click;
import static com.dalririx.apps.TeacherAideProLite.AttendanceTest.start;
import static com.dalririx.apps.TeacherAideProLite.StartTest.content;
import static com.dalririx.apps.TeacherAideProLite.StartTest.find;
import static com.dalririx.apps.TeacherAideProLite.StartTest.follow;
import static com.dalririx.apps.TeacherAideProLite.StartTest.nameView;
import static com.dalririx.apps.TeacherAideProLite.StartTest.prefs;
import static com.dalririx.apps.TeacherAideProLite.StartTest.seedClass;
import static com.dalririx.apps.TeacherAideProLite.StudentsTest.clickImage;
import static com.dalririx.apps.TeacherAideProLite.StudentsTest.dialogEdits;
import static com.dalririx.apps.TeacherAideProLite.StudentsTest.pick;
import static com.dalririx.apps.TeacherAideProLite.StudentsTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.MimeMessage;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	/**
	 * Option indexes as used below: 1 opens the student log, 2 the parent log and 4 the progress
	 * report.
	 */
	static Activity studentScreen(TeacherAidePro start, int student, int option) throws Exception {
		nameView(start, student).performClick();
		pick(option);
		return follow(shadowOf(start).getNextStartedActivity());
	}

	@Test
	public void studentLogWithQuickNotes() throws Exception {
		seedClass();
		TeacherAidePro start = start();
		LogUI log = (LogUI) studentScreen(start, 0, 1);
		// View 200 adds a note. Item 2 lets a note be typed, and its comma is stored as a space.
		log.findViewById(200).performClick();
		pick(2); // custom note
		dialogEdits().get(0).setText("Helped, kindly");
		press(AlertDialog.BUTTON_POSITIVE);

		// The positive-notes menu saves a quick note. View 201 then adds a note, and the two picks
		// choose that saved note.
		shadowOf(log).clickMenuItem(R.id.PositiveNotes);
		dialogEdits().get(0).setText("Great, work");
		press(AlertDialog.BUTTON_POSITIVE);
		log.findViewById(201).performClick();
		pick(0);
		pick(0);
		log.onBackPressed();
		// sLog holds notes by slot after the leading one, so slots 1 and 2 are the two notes and
		// slot 3 is empty. slD gives slot 2 a date.
		String[] notes = prefs().getString("sLog12130001", "").split(",");
		assertEquals("Helped  kindly", notes[1]);
		assertEquals("Great  work", notes[2]);
		assertEquals("", notes[3]);
		assertTrue(prefs().getString("slD12130001", "").split(",")[2].length() > 0);

		// The parent log's email goes to the parent address in the seeded student record.
		log = (LogUI) studentScreen(start, 0, 2); // parent log
		shadowOf(log).clickMenuItem(R.id.EmailParent);
		Intent send = shadowOf(log).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("mo@home.org", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void sortAFullLog() throws Exception {
		seedClass();
		// 40 entries with dates cycling through the same month; the last one has the earliest
		// date. Sorting with item 0 must move it to index 0 and carry its note n39 along.
		StringBuilder dates = new StringBuilder(" ,"), notes = new StringBuilder(" ,");
		for (int j = 0; j < 40; j++) {
			dates.append(j == 39 ? "01/15/26" : "03/0" + (1 + j % 9) + "/26").append(",");
			notes.append("n").append(j).append(",");
		}
		prefs().edit().putString("slD12130001", dates + " ,").putString("sLog12130001", notes + " ,").commit();
		LogUI log = (LogUI) studentScreen(start(), 0, 1);
		shadowOf(log).clickMenuItem(R.id.Sort);
		pick(0);
		assertEquals("01/15/26", log.logDates[0]);
		assertEquals("n39", log.logNotes[0]);
	}

	@Test
	public void classLogOverview() throws Exception {
		seedClass();
		// A single log entry is seeded. The class overview's email body must include its text.
		prefs().edit().putString("slD12130001", " ,12/01/26,, ,").putString("sLog12130001", " ,Late again,, ,").commit();
		TeacherAidePro start = start();
		click(start, "Student Logs");
		Activity overview = follow(shadowOf(start).getNextStartedActivity());
		shadowOf(overview).clickMenuItem(R.id.Email);
		Intent send = shadowOf(overview).getNextStartedActivity();
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Late again"));
	}

	@Test
	public void bulkEmailAndTexts() throws Exception {
		seedClass();
		// The second student gets an email and a parent phone. The third record stops early, so
		// its later fields are blank when split.
		prefs().edit().putString("GmailUserName", "teacher@school.org").putString("GmailPassword", "secret")
				.putString("student121301", " ,Bob,Adams,,bob@school.org,0,0,Di Adams,555-123-4567,,,,,,,,false,Email,,false, ,")
				// A record whose trailing fields are blank.
				.putInt("studentNumber1213", 3).putString("student121302", " ,Cy,Dee,,,0,0,,,,,,").commit();
		// Port 0 lets the server take any free port. The actual port is read back and handed over
		// through mail.smtp.port.
		GreenMail mail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		mail.setUser("teacher@school.org", "teacher@school.org", "secret");
		mail.start();
		System.setProperty("mail.smtp.host", "127.0.0.1");
		System.setProperty("mail.smtp.port", "" + mail.getSmtp().getPort());
		// The send runs in an AsyncTask; here it runs on the calling thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The try block ensures the mail server is stopped even when an assertion fails.
		try {
			TeacherAidePro start = start();
			shadowOf(start).clickMenuItem(R.id.Messaging);
			BulkMessaging messaging = (BulkMessaging) follow(shadowOf(start).getNextStartedActivity());
			// The signature is added after a blank line, giving "Bring lunch", a blank line, then
			// the signature.
			shadowOf(messaging).clickMenuItem(R.id.Signature);
			dialogEdits().get(0).setText("Ms Teach");
			press(AlertDialog.BUTTON_POSITIVE);
			// Item 2 of the period list adds another period's students as recipients.
			messaging.copyPeriods.performClick();
			pick(2);
			press(AlertDialog.BUTTON_POSITIVE);
			// View 1 chooses the channel (0 email, 1 text) and view 2 the recipients (0 students,
			// 1 parents).
			messaging.findViewById(1).performClick();
			pick(0); // Email
			messaging.findViewById(2).performClick();
			pick(0); // Students
			((EditText) ((LinearLayout) messaging.findViewById(12)).getChildAt(1)).setText("Trip");
			((EditText) messaging.findViewById(20)).setText("Bring lunch");
			clickImage(content(messaging), R.drawable.send_message_tablet);
			// Runs the tasks queued on the main looper, so the send's result is handled before the
			// checks.
			shadowOf(Looper.getMainLooper()).idle();

			// Waits up to 10 seconds for two messages, one for each student with an email address.
			assertTrue(mail.waitForIncomingEmail(10000, 2));
			MimeMessage[] received = mail.getReceivedMessages();
			assertEquals("Trip", received[0].getSubject());
			// SMTP bodies arrive with CRLF line ends, so the \r characters are removed before
			// matching.
			assertTrue(GreenMailUtil.getBody(received[0]).replace("\r", "").contains("Bring lunch\n\nMs Teach"));

			messaging.findViewById(1).performClick();
			pick(1); // SMS
			messaging.findViewById(2).performClick();
			pick(1); // Parents
			((EditText) messaging.findViewById(10)).setText("Trip tomorrow");
			clickImage(content(messaging), R.drawable.send_message_tablet);
			// The text goes to the parent phone from the second student's record, sent as a
			// multipart message.
			assertEquals("555-123-4567", shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getDestinationAddress());

			// With the server gone the send fails, and the status counts no emails.
			mail.stop();
			// Email is chosen again with the server stopped.
			messaging.findViewById(1).performClick();
			pick(0);
			clickImage(content(messaging), R.drawable.send_message_tablet);
			shadowOf(Looper.getMainLooper()).idle();
			// The result dialog reports the NumEmails label followed by 0 and a newline.
			assertNotNull(find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), TextView.class,
					messaging.getString(R.string.NumEmails) + "0\n"));
		} finally {
			// Stopping here covers both the normal path and any early failure.
			mail.stop();
		}

		// With an empty password the send stops with the MissingGmailPasswordText toast. With
		// currentMP set to 6, the period list shows 20 entries.
		prefs().edit().putString("GmailPassword", "").putInt("currentMP", 6).commit();
		TeacherAidePro start = start();
		shadowOf(start).clickMenuItem(R.id.Messaging);
		BulkMessaging messaging = (BulkMessaging) follow(shadowOf(start).getNextStartedActivity());
		messaging.copyPeriods.performClick();
		assertEquals(20, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
		messaging.findViewById(1).performClick();
		pick(0);
		messaging.findViewById(2).performClick();
		pick(0);
		clickImage(content(messaging), R.drawable.send_message_tablet);
		assertEquals(messaging.getString(R.string.MissingGmailPasswordText), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void parentMessageTemplates() throws Exception {
		TeacherAidePro start = start();
		shadowOf(start).clickMenuItem(R.id.SetTextMessages);
		Activity texts = follow(shadowOf(start).getNextStartedActivity());
		// The template button's label is the message string and the example string joined with no
		// separator.
		find(content(texts), Button.class, texts.getString(R.string.pUAMessage) + texts.getString(R.string.AttendanceExample)).performClick();
		dialogEdits().get(0).setText("Your child missed class");
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Your child missed class", prefs().getString("pUAMessage", null));
	}

	/**
	 * gstudent111003 stores first and last names in pairs after a leading slot, so student n's
	 * names sit at 2n + 1 and 2n + 2. For start 5 and k 0 the result is names[12], names[11],
	 * matching the "Last, First" text shown in the groups.
	 */
	static String[] savedGroup(int start, int size) {
		String[] names = prefs().getString("gstudent111003", "").split(",");
		String[] group = new String[size];
		for (int k = 0; k < size; k++) {
			group[k] = names[2 * (start + k) + 2] + ", " + names[2 * (start + k) + 1];
		}
		return group;
	}

	@Test
	public void studentGroups() throws Exception {
		// Ten students in groups of four: two groups take one leftover each.
		prefs().edit().putInt("currentPeriod", 2).putInt("studentNumber1113", 10).commit();
		// Ten students with a group size of four make two groups, and the two students left over
		// are shared out, giving 5 and 5.
		for (int i = 0; i < 10; i++) {
			prefs().edit().putString("student11130" + i, " ,F" + i + ",L" + i + ",,,0,0,,,,,,,,,,false,Email,,false, ,").commit();
		}
		TeacherAidePro start = start();
		click(start, "Groups");
		groupUI groups = (groupUI) follow(shadowOf(start).getNextStartedActivity());
		shadowOf(groups).clickMenuItem(R.id.Reset);
		pick(2); // 4
		// numInGroup is a comma list of group sizes after the leading slot; the first 7 characters
		// cover both sizes and the following 0.
		assertEquals(" ,5,5,0", prefs().getString("numInGroup111003", "").substring(0, 7));
		// Group g holds saved students 5g to 5g + 4.
		for (int g = 0; g < 2; g++) {
			for (String name : savedGroup(5 * g, 5)) {
				assertTrue(name, groups.groups[g].getText().toString().contains(name));
			}
		}
		groups.groups[1].performClick();
		// The random-student toast must name one of the five students in the second group.
		pick(2); // Call Random Student
		assertTrue(Arrays.asList(savedGroup(5, 5)).contains(ShadowToast.getTextOfLatestToast()));
		// The snapshot menu item shares the groups with an ACTION_SEND.
		shadowOf(groups).clickMenuItem(R.id.SnapShot);
		assertEquals(Intent.ACTION_SEND, shadowOf(groups).getNextStartedActivity().getAction());

		// One student in groups of two gets a group of one.
		prefs().edit().putInt("studentNumber1113", 1).commit();
		// showClass reloads the class so the new student count is used when Groups opens again.
		start.showClass();
		click(start, "Groups");
		groups = (groupUI) follow(shadowOf(start).getNextStartedActivity());
		shadowOf(groups).clickMenuItem(R.id.Reset);
		// Item 0 is groups of two. With one student, that student alone fills the first group.
		pick(0);
		assertTrue(groups.groups[0].getText().toString().contains("L0, F0"));

		// 46 students in groups of six: seven full groups and one of four.
		prefs().edit().putInt("studentNumber1113", 46).commit();
		// Integer addition keeps the keys in sequence past 9, where "student11130" + i would give
		// student1113010 for i = 10.
		for (int i = 0; i < 46; i++) {
			prefs().edit().putString("student" + (111300 + i), " ,F" + i + ",L" + i + ",,,0,0,,,,,,,,,,false,Email,,false, ,").commit();
		}
		start.showClass();
		click(start, "Groups");
		groups = (groupUI) follow(shadowOf(start).getNextStartedActivity());
		shadowOf(groups).clickMenuItem(R.id.Reset);
		pick(4);
		// 46 = 7 × 6 + 4, so seven groups of six and one of four, followed by a 0; the first 19
		// characters cover these nine entries.
		assertEquals(" ,6,6,6,6,6,6,6,4,0", prefs().getString("numInGroup111003", "").substring(0, 19));
	}

	@Test
	public void generalSettings() throws Exception {
		TeacherAidePro start = start();
		shadowOf(start).clickMenuItem(R.id.GeneralSettings);
		Intent intent = shadowOf(start).getNextStartedActivity();
		Settings2 settings = (Settings2) follow(intent);

		// input3 is the font size field, saved only when the screen is left.
		settings.input3.setText("17");
		find(content(settings), Button.class, settings.getString(R.string.SetAppPassword)).performClick();
		List<EditText> fields = dialogEdits();
		// The checkbox turns the password on. The fields hold the password, its repeat, a question
		// and an answer.
		StartTest.find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), CheckBox.class, null).setChecked(true);
		fields.get(0).setText("2468");
		fields.get(1).setText("2468");
		fields.get(2).setText("Pet?");
		fields.get(3).setText("Rex");
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(prefs().getBoolean("appPasswordStatus", false));
		// Saving the dialog again in the same visit keeps the password on.
		find(content(settings), Button.class, settings.getString(R.string.SetAppPassword)).performClick();
		// Confirming without typing keeps the status on and the stored password.
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(prefs().getBoolean("appPasswordStatus", false));
		assertEquals("2468", prefs().getString("appPassword", null));

		// Leaving by back saves the font size, which the help screen's intent then carries as an
		// extra.
		settings.onBackPressed();
		assertEquals(17, prefs().getInt("fontSize", 0));
		start.showClass();
		shadowOf(start).clickMenuItem(R.id.Info);
		assertEquals(17, shadowOf(start).getNextStartedActivity().getIntExtra("fontSize", 0));

		// A cleared font size keeps the stored one.
		settings = (Settings2) follow(intent);
		// An empty field leaves the stored size at 17.
		settings.input3.setText("");
		settings.onBackPressed();
		assertEquals(17, prefs().getInt("fontSize", 0));

		settings = (Settings2) follow(intent);
		// View 23 is the language list; item 2 stores "fr".
		settings.findViewById(23).performClick();
		pick(2); // French
		assertEquals("fr", prefs().getString("language", null));
	}

	@Test
	public void helpTopicsAndVideos() throws Exception {
		TeacherAidePro start = start();
		shadowOf(start).clickMenuItem(R.id.Info);
		Activity help = follow(shadowOf(start).getNextStartedActivity());
		// The import topic's detail button opens the address held in the ImportGoogleDoc string.
		find(content(help), Button.class, help.getString(R.string.Importing)).performClick();
		find(content(help), Button.class, "Detailed Import Instructions").performClick();
		assertEquals(help.getString(R.string.ImportGoogleDoc), shadowOf(help).getNextStartedActivity().getDataString());

		find(content(help), Button.class, help.getString(R.string.Videos)).performClick();
		find(content(help), Button.class, help.getString(R.string.VideoBasicFeatures)).performClick();
		// The video button starts a custom-scheme intent. The activity that handles it at once
		// starts an ACTION_VIEW for the web page with the same video id.
		Intent video = shadowOf(help).getNextStartedActivity();
		assertEquals("ytv://aMlZkCwHB2E", video.getDataString());
		Activity player = follow(video);
		Intent view = shadowOf(player).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://www.youtube.com/watch?v=aMlZkCwHB2E", view.getDataString());
	}

	@Test
	public void screenHelp() throws Exception {
		seedClass();
		TeacherAidePro start = start();
		// Each screen's help passes a helpType extra naming that screen. Following each intent
		// starts the help activity with that value.
		click(start, "Attendance Help");
		Intent help = shadowOf(start).getNextStartedActivity();
		assertEquals("attendance", help.getStringExtra("helpType"));
		follow(help);

		click(start, "Add Student");
		Activity editor = follow(shadowOf(start).getNextStartedActivity());
		shadowOf(editor).clickMenuItem(R.id.Help);
		help = shadowOf(editor).getNextStartedActivity();
		assertEquals("addStudent", help.getStringExtra("helpType"));
		follow(help);

		click(start, "Add Assignment");
		editor = follow(shadowOf(start).getNextStartedActivity());
		shadowOf(editor).clickMenuItem(R.id.Help);
		help = shadowOf(editor).getNextStartedActivity();
		assertEquals("assignment", help.getStringExtra("helpType"));
		follow(help);

		// The progress report is reached through option 4 of the first student's name menu.
		Activity report = MessagesTest.studentScreen(start, 0, 4);
		shadowOf(report).clickMenuItem(R.id.Help);
		help = shadowOf(report).getNextStartedActivity();
		assertEquals("progressReport", help.getStringExtra("helpType"));
		follow(help);
	}
}
