/*
 * End-to-end tests of the start screen under Robolectric: prefs() seeds the app's settings, each
 * test starts the screen, clicks menu entries, buttons or rows, and checks the recorded intents,
 * dialogs, toasts and stored values. follow turns each recorded intent into a running screen, so
 * the extras every screen needs are checked too. The static helpers here are shared with
 * StudentsTest, and the Spanish test's chooseLanguage uses StudentsTest.pick to work a list
 * dialog.
 */
package com.dalririx.apps.TeacherAideProLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * All the app data the tests seed and check lives in this one private settings file.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("UserDB", Context.MODE_PRIVATE);
	}

	/** Year 0, semester 1 (Spring), MP 0, period 2: K3 1210, K4 1213, students "student1213"+i. */
	static void seedClass() {
		// A cn record keeps two fields per period at 2p + 1 and 2p + 2, so period 2 reads Biology
		// and B2 from fields 5 and 6; studentNumber holds the count of records stored under
		// "student" + K4 + a two-digit index.
		prefs().edit().putInt("currentYear", 0).putInt("currentSemester", 1).putInt("currentMP", 0)
				.putInt("currentPeriod", 2).putString("cn1210", " ,,,,,Biology,B2,,,,,,,,,,,,,,, ")
				.putInt("studentNumber1213", 2)
				.putString("student121300", " ,Ann,Lee,555,ann@school.org,0,0,Mo Lee,556,mo@home.org,,,,,,,false,Email,7,false, ,")
				.putString("student121301", " ,Bob,Adams,,,0,0,,,,,,,,,,false,Email,,false, ,").commit();
	}

	static <T extends View> T find(View root, Class<T> type, String text) {
		// With a text given, the type must be a TextView or subclass, as the match casts to
		// TextView.
		if (type.isInstance(root) && (text == null || ((TextView) root).getText().toString().equals(text))) {
			// The root is tested before its children and the first match wins, so an outer view
			// hides an inner one of the same type and text.
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static TextView nameView(TeacherAidePro start, int i) {
		return (TextView) ((ViewGroup) start.studentList.getChildAt(i)).getChildAt(0);
	}

	static View content(Activity activity) {
		return activity.findViewById(android.R.id.content);
	}

	/** Starts the screen that an Intent names, so that a missing extra fails here. */
	static Activity follow(Intent intent) throws ClassNotFoundException {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void startShowsTheStoredClassAndReachesEveryScreen() throws Exception {
		seedClass();
		TeacherAidePro start = Robolectric.buildActivity(TeacherAidePro.class).setup().get();

		assertTrue(new File(Environment.getExternalStorageDirectory(), "TAPro/Photos").isDirectory());
		// The title begins with the two name fields of period 2 in cn1210, joined by a space.
		assertTrue(start.classTitle.getText().toString().startsWith("Biology B2"));
		assertEquals("Lee, Ann", nameView(start, 0).getText().toString());
		assertEquals("Adams, Bob", nameView(start, 1).getText().toString());

		// Menu ids and screens are paired by position, so both arrays must keep the same order and
		// length.
		int[] menuIds = { R.id.Messaging, R.id.InfoSummary, R.id.ImportPeriod, R.id.SetCategories,
				R.id.GradeScale, R.id.AdvisorInfo, R.id.SetTextMessages, R.id.GeneralSettings, R.id.Info };
		Class<?>[] screens = { BulkMessaging.class, ClassContactSummary.class, CopyPeriodData.class,
				CategoriesAndWeighting.class, GradeScale.class, AdvisorList.class, CustomizeTexts.class,
				Settings2.class, HelpMain.class };
		for (int k = 0; k < menuIds.length; k++) {
			assertTrue(shadowOf(start).clickMenuItem(menuIds[k]));
			Intent intent = shadowOf(start).getNextStartedActivity();
			assertEquals(screens[k].getName(), intent.getComponent().getClassName());
			// Two is both the seeded studentNumber1213 and the seeded currentPeriod.
			assertEquals(2, intent.getIntExtra("studentNumber", 0));
			assertEquals(2, intent.getIntExtra("currentPeriod", 0));
			assertTrue(intent.getDoubleExtra("tabletSpacing", 0) > 0);
			assertNotNull(follow(intent));
		}

		// Buttons are found by their English labels, so these finds only work while the English
		// strings are showing.
		String[] buttons = { "Add Student", "Add Assignment", "Photos", "Planner", "Daily Summary",
				"Student Logs", "Parent Logs", "Groups", "Attendance Help" };
		for (String text : buttons) {
			find(content(start), Button.class, text).performClick();
			assertNotNull(text, follow(shadowOf(start).getNextStartedActivity()));
		}

		// A student opens the editor and the logs with the record's name and emails.
		nameView(start, 0).performClick();
		// The third entry of the student's dialog opens LogUI.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		Intent log = shadowOf(start).getNextStartedActivity();
		assertEquals(LogUI.class.getName(), log.getComponent().getClassName());
		// The name is fields 1 and 2 of the record in first-last order, and parentEmail is field
		// 9.
		assertEquals("Ann Lee", log.getStringExtra("name"));
		assertEquals("mo@home.org", log.getStringExtra("parentEmail"));
		assertTrue(log.getBooleanExtra("logType", false));
		follow(log);
	}

	/** Settings2 from the start, a language from its list, Back, and the start shows again. */
	static void chooseLanguage(ActivityController<TeacherAidePro> controller, int item) throws Exception {
		shadowOf(controller.get()).clickMenuItem(R.id.GeneralSettings);
		Activity settings = follow(shadowOf(controller.get()).getNextStartedActivity());
		// The view id is set in code, so findViewById(23) finds the language button.
		settings.findViewById(23).performClick();
		StudentsTest.pick(item);
		follow(shadowOf(settings).getNextStartedActivity()).onBackPressed();
		// Pausing and resuming the start makes it redraw in the chosen language; idle then runs
		// what that posted.
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void languageChosenInSettingsShowsInTheStart() throws Exception {
		seedClass();
		ActivityController<TeacherAidePro> controller = Robolectric.buildActivity(TeacherAidePro.class).setup();
		chooseLanguage(controller, 3); // Spanish
		TeacherAidePro start = controller.get();
		// Year 0, semester 1, MP 0 and period index 2 show as 2011, Primavera, PE1 and Periodo 3.
		assertTrue(start.classTitle.getText().toString(), start.classTitle.getText().toString().endsWith("(2011, Primavera, PE1, Periodo 3)"));
		assertNotNull(find(content(start), Button.class, "Añadir alumno"));
		RoboMenu menu = new RoboMenu(start);
		start.onCreateOptionsMenu(menu);
		assertEquals("Ajustes", menu.findItem(R.id.GeneralSettings).getTitle().toString());
		shadowOf(start).clickMenuItem(R.id.Info);
		assertNotNull(find(content(follow(shadowOf(start).getNextStartedActivity())), Button.class, "Asistencia"));
		shadowOf(start).clickMenuItem(R.id.InfoSummary);
		Activity summary = follow(shadowOf(start).getNextStartedActivity());
		RoboMenu summaryMenu = new RoboMenu(summary);
		summary.onCreateOptionsMenu(summaryMenu);
		assertEquals("Correo", summaryMenu.findItem(R.id.Email).getTitle().toString());

		// Item 0 goes back to the device language, which is English under Robolectric.
		chooseLanguage(controller, 0); // the device's language
		assertNotNull(find(content(controller.get()), Button.class, "Add Student"));
	}

	@Test
	public void appPasswordGuardsTheStart() throws Exception {
		prefs().edit().putBoolean("appPasswordStatus", true).putString("appPassword", "4711")
				.putString("appPasswordQuestion", "Pet?").putString("appPasswordAnswer", "Rex").commit();
		TeacherAidePro start = Robolectric.buildActivity(TeacherAidePro.class).setup().get();
		// With the password on, starting the main screen at once starts PasswordScreen.
		Intent intent = shadowOf(start).getNextStartedActivity();
		assertEquals(PasswordScreen.class.getName(), intent.getComponent().getClassName());

		PasswordScreen screen = (PasswordScreen) follow(intent);
		EditText digits = find(content(screen), EditText.class, null);
		// No button is pressed: typing four digits is enough for the screen to check them.
		digits.setText("1234");
		assertEquals(screen.getString(R.string.IncorrectPasswordMessage), ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());

		find(content(screen), Button.class, screen.getString(R.string.ForgotPasswordMessage)).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The stored answer is "Rex", so the check ignores case.
		find(dialog.getWindow().getDecorView(), EditText.class, null).setText("rex");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The toast is shown from posted work, so the looper is idled before reading it.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(screen.getString(R.string.YourPasswordIs) + "4711", ShadowToast.getTextOfLatestToast());

		digits.setText("4711");
		// The right digits close the screen.
		assertTrue(screen.isFinishing());

		// The next start asks again.
		Robolectric.buildActivity(TeacherAidePro.class).setup();
		// This start has no shadow to hand, so the intent is read from the application.
		assertEquals(PasswordScreen.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void settingsBackupAgentIsRegistered() throws Exception {
		ApplicationInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.getApplicationInfo(RuntimeEnvironment.getApplication().getPackageName(), 0);
		assertEquals(MyPrefsBackup.class.getName(), info.backupAgentName);

		MyPrefsBackup agent = new MyPrefsBackup();
		agent.onCreate();
		// Reads private framework fields by name, so this breaks if BackupAgentHelper renames
		// them.
		Object dispatcher = ReflectionHelpers.getField(agent, "mDispatcher");
		Map<?, ?> helpers = ReflectionHelpers.getField(dispatcher, "mHelpers");
		assertTrue(helpers.containsKey("GmailUserName"));
		assertTrue(helpers.containsKey("fontSize"));

		// Settings saved from the start ask Android for a backup.
		TeacherAidePro start = Robolectric.buildActivity(TeacherAidePro.class).setup().get();
		shadowOf(start).clickMenuItem(R.id.GeneralSettings);
		follow(shadowOf(start).getNextStartedActivity()).onBackPressed();
		// Leaving settings with Back marks the backup data as changed.
		assertTrue(shadowOf(new BackupManager(start)).isDataChanged());
	}
}
