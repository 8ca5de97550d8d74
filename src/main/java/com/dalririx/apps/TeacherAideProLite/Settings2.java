/*
 * Shows a settings screen built entirely in code. onCreate reads each option from the "UserDB"
 * shared preferences into instance fields, builds text fields, image toggles, cycling labels and
 * dialog buttons from those values, and then lays them out. Most controls change only an instance
 * field. Those fields reach storage when saveData runs, which happens on the Save button, on the
 * back key or on a language change. Cancel finishes without writing. The app password dialog is
 * separate: it commits its own values through its own editor when its Save button is pressed.
 * Image sizes come from the scale and tabletSpacing extras, and the layout is either one column or
 * two half-width columns.
 */
package com.dalririx.apps.TeacherAideProLite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.backup.BackupManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.Locale;

/**
 * Activity whose fields hold the working copy of every setting between onCreate and saveData, so
 * each listener and dialog edits the same state that saveData later writes.
 */
public class Settings2 extends Activity {
	/**
	 * Preference file name. onCreate, saveData and setAppPassword each open this same file with
	 * mode actMode2, so values written by one are seen by the others.
	 */
	public static final String MYPREFSID2 = "UserDB";
	/**
	 * Text settings loaded in onCreate. saveData writes most of them back, while the appPassword
	 * values are written only by setAppPassword's dialog.
	 */
	String teacherName, gmailUserName, gmailPassword, language, defaultLanguage, colorScheme, appPasswordQuestion,
			appPasswordAnswer, defaultAttendanceValue, appPassword, appPasswordEmail, nameCapsStatus,
			assignmentTitleStatus;
	/**
	 * Read from the launching intent. The exact value 1.5 selects the larger default font size and
	 * the two-column landscape layout, and every derived image size is multiplied by it.
	 */
	double tabletSpacing;
	int cellDigits, fontSize;
	boolean USdate, showPhoneIcon, showStudentFoto, showTardies, showGrades, hidePeriodButton, titleBar,
			layoutOrder, changedLanguage, showNotesIcon, beepSounds, vibrateTouch, studentNameWidth, appPasswordStatus;
	Vibrator vb;
	/**
	 * Also from the launching intent. It is multiplied with tabletSpacing and a base size to get
	 * pixel sizes; for example, 32 * 2.0 * 1.0 + 0.5 truncates to 64.
	 */
	float scale;
	/**
	 * Created once in onCreate and released in onDestroy. beep() plays it only while beepSounds is
	 * true.
	 */
	MediaPlayer mpBeep;
	String defaultPointValue;
	String defaultAssignmentYNValue, defaultAssignmentPointsValue;
	CheckBox dateSetting, layoutSetting, notificationSetting, hidePeriodSetting;
	/**
	 * Mode passed to every getSharedPreferences call here; 0 is the platform's private mode.
	 */
	int actMode2 = 0;
	/**
	 * Fields that saveData reads back. saveData therefore needs onCreate to have created them
	 * first: inputName, input and input5 hold the name and account text, input0 the digit count,
	 * input3 the font size.
	 */
	EditText input, input0, input3, input5, inputName;
	/**
	 * Labels kept as fields so that setNameCaps and setAssignmentTitle can rewrite their text as
	 * each status cycles.
	 */
	TextView nameCaps, assignmentTitle;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Preferences are read before any widget is built, because nearly every widget's starting
		// text or picture depends on a stored value.
		SharedPreferences myPrefs = this.getSharedPreferences(MYPREFSID2, actMode2);

		// The player is created once here and reused by every beep() call instead of being created
		// per tap.
		mpBeep = MediaPlayer.create(getApplicationContext(), R.raw.beep);

		vb = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		// The launching intent must carry these three extras. A missing number reads as 0, which
		// makes every derived image height truncate to 0, and scaling a bitmap to 0 pixels throws.
		Bundle bundle = getIntent().getExtras();

		tabletSpacing = bundle.getDouble("tabletSpacing");
		scale = bundle.getFloat("scale");
		defaultLanguage = bundle.getString("defaultLanguage");

		// Keeps the soft keyboard closed when the screen opens, even though the first visible
		// widget is a text field.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		teacherName = myPrefs.getString("teacherName", "");
		gmailUserName = myPrefs.getString("GmailUserName", "");
		gmailPassword = myPrefs.getString("GmailPassword", "");

		// The title-bar default depends on the device model string. Any stored titleBarStatus
		// overrides both defaults.
		if (android.os.Build.MODEL.equals("Kindle Fire"))
			titleBar = myPrefs.getBoolean("titleBarStatus", true);
		else
			titleBar = myPrefs.getBoolean("titleBarStatus", false);

		showPhoneIcon = myPrefs.getBoolean("phoneIconStatus", true);
		showNotesIcon = myPrefs.getBoolean("notesIconStatus", true);
		showTardies = myPrefs.getBoolean("tardyStatus", true);
		showGrades = myPrefs.getBoolean("gradeStatus", true);
		showStudentFoto = myPrefs.getBoolean("studentFotoStatus", true);
		beepSounds = myPrefs.getBoolean("beepSounds", true);
		vibrateTouch = myPrefs.getBoolean("vibrateTouch", false);
		defaultAttendanceValue = myPrefs.getString("defaultAttendanceValue", "P");
		defaultAssignmentYNValue = myPrefs.getString("defaultAssignmentYNValue", "Y");
		defaultAssignmentPointsValue = myPrefs.getString("defaultAssignmentPointsValue", "");

		USdate = myPrefs.getBoolean("USdate", true);
		hidePeriodButton = myPrefs.getBoolean("hidePeriodButton", false);
		cellDigits = myPrefs.getInt("cellDigits", 10);
		language = myPrefs.getString("language", "default");
		changedLanguage = myPrefs.getBoolean("changedLanguage", false);
		colorScheme = myPrefs.getString("colorScheme", "colors");
		studentNameWidth = myPrefs.getBoolean("studentWidth", false);
		nameCapsStatus = myPrefs.getString("nameCapsStatus", "first");
		assignmentTitleStatus = myPrefs.getString("assignmentTitleStatus", "both");
		defaultPointValue = myPrefs.getString("defaultPointValue", "none");

		// titleBar true means full-screen. The flag is applied to this window only here; tapping
		// notificationImage later flips the field and its picture but leaves this window's flag as
		// it is.
		if (titleBar) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// This is an exact double comparison, so only a tabletSpacing of exactly 1.5 gets the
		// default of 20. For example, 1.0 or 1.4 gets 14. A stored fontSize wins over either
		// default.
		if (tabletSpacing == 1.5) {
			fontSize = myPrefs.getInt("fontSize", 20);
		} else {
			fontSize = myPrefs.getInt("fontSize", 14);
		}
		
		// These are loaded here but reloaded from storage in setAppPassword. That dialog always
		// starts from what is committed, not from these fields.
		appPasswordStatus=myPrefs.getBoolean("appPasswordStatus", false);
		appPassword=myPrefs.getString("appPassword", "");
		appPasswordEmail=myPrefs.getString("appPasswordEmail", "");
		appPasswordQuestion=myPrefs.getString("appPasswordQuestion", "");
		appPasswordAnswer=myPrefs.getString("appPasswordAnswer", "");
		
		// Defaults to true, which shows the newonleft picture until the user taps the layout
		// toggle.
		layoutOrder = myPrefs.getBoolean("layoutOrder", true);

		// defaultAttendanceValue="P, UA, TU"
		// defaultAssignmentYNValue="Y, MI"

		LinearLayout main = new LinearLayout(Settings2.this);
		// Root container passed to setContentView. It receives the ScrollView only inside one of
		// the layout branches at the end of onCreate.
		main.setOrientation(LinearLayout.VERTICAL);

		// The display's pixel width and height are read once. They decide the layout branch and
		// the two column widths.
		Display display = getWindowManager().getDefaultDisplay();

		ScrollView view = new ScrollView(Settings2.this);
		view.setBackgroundColor(0xffffffcc);
		// Keeps the scrollbar visible at all times instead of fading it out.
		view.setScrollbarFadingEnabled(false);

		LinearLayout contactInfo = new LinearLayout(this);
		contactInfo.setOrientation(LinearLayout.VERTICAL);

		LinearLayout llCombined = new LinearLayout(Settings2.this);
		llCombined.setOrientation(LinearLayout.HORIZONTAL);
		llCombined.setBackgroundColor(0xffffffcc);

		LinearLayout llLeft = new LinearLayout(Settings2.this);
		llLeft.setOrientation(LinearLayout.VERTICAL);
		// Each column is half the display width in pixels; for example, 1280 / 2 = 640. Both
		// columns are used only by the two-column branch.
		llLeft.setLayoutParams(new LinearLayout.LayoutParams(display.getWidth() / 2, LinearLayout.LayoutParams.FILL_PARENT));

		LinearLayout llRight = new LinearLayout(Settings2.this);
		llRight.setOrientation(LinearLayout.VERTICAL);
		llRight.setLayoutParams(new LinearLayout.LayoutParams(display.getWidth() / 2, LinearLayout.LayoutParams.FILL_PARENT));

		TextView teacherNameTV = new TextView(Settings2.this);
		teacherNameTV.setText(getString(R.string.teacherNameText));
		teacherNameTV.setTextColor(Color.BLACK);
		teacherNameTV.setTextSize(18);
		inputName = new EditText(Settings2.this);

		inputName.setText(teacherName);

		inputName.setTextSize(18);

		TextView userName = new TextView(Settings2.this);
		userName.setText(getString(R.string.gmailAddressText));
		userName.setTextColor(Color.BLACK);
		input = new EditText(Settings2.this);
		input.setText(gmailUserName);

		userName.setTextSize(18);

		TextView password = new TextView(Settings2.this);
		password.setText(getString(R.string.gmailPasswordText));
		password.setTextColor(Color.BLACK);
		password.setTextSize(18);
		input5 = new EditText(this);
		input5.setText(gmailPassword);
		input5.setTransformationMethod(PasswordTransformationMethod.getInstance());
		// setWidth takes pixels, so this field is 200 pixels wide regardless of scale.
		input5.setWidth(200);

		Button Info = new Button(Settings2.this);
		Info.setText("INFO");
		// The INFO button only opens an explanation dialog and changes no setting.
		Info.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PasswordAlert();
			} // end onClick
		});

		LinearLayout llPassword = new LinearLayout(Settings2.this);
		llPassword.setOrientation(LinearLayout.HORIZONTAL);
		llPassword.addView(input5);
		llPassword.addView(Info);

		
		
		Button appPasswordButton = new Button(Settings2.this);
		appPasswordButton.setText(getString(R.string.SetAppPassword));
		// Opens a dialog that writes to preferences directly, apart from the Save and Cancel
		// buttons of this screen.
		appPasswordButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setAppPassword();
				
			} // end onClick
		});

		LinearLayout llAppPassword = new LinearLayout(Settings2.this);
		llAppPassword.setOrientation(LinearLayout.HORIZONTAL);
		llAppPassword.addView(appPasswordButton);

		
		
		
		
		input0 = new EditText(Settings2.this);
		// Phone input type brings up a numeric keypad. That keypad can still enter symbols, which
		// saveData's parse then rejects.
		input0.setInputType(InputType.TYPE_CLASS_PHONE);
		// Concatenating with "" turns the int into text, so 10 shows as "10".
		input0.setText(cellDigits + "");

		TextView label = new TextView(Settings2.this);
		label.setText(getString(R.string.CellPhoneDigits));
		label.setTextColor(Color.BLACK);
		label.setTextSize(18);

		LinearLayout cellLayout = new LinearLayout(Settings2.this);
		cellLayout.setOrientation(LinearLayout.HORIZONTAL);
		cellLayout.addView(input0);
		cellLayout.addView(label);

		LinearLayout UK = new LinearLayout(Settings2.this);
		UK.setOrientation(LinearLayout.VERTICAL);

		TextView UKText = new TextView(this);
		UKText.setText(getString(R.string.CheckPeriod));
		UKText.setTextColor(Color.BLACK);
		UKText.setTextSize(18);
		UKText.setGravity(Gravity.CENTER);

		LinearLayout notification1 = new LinearLayout(Settings2.this);
		notification1.setOrientation(LinearLayout.VERTICAL);

		TextView Notification = new TextView(this);
		Notification.setText(getString(R.string.CheckNotificationBar));
		Notification.setTextColor(Color.BLACK);
		Notification.setTextSize(18);

		Notification.setGravity(Gravity.CENTER);

		LinearLayout colorLayout = new LinearLayout(Settings2.this);
		colorLayout.setOrientation(LinearLayout.VERTICAL);
		TextView colorText = new TextView(Settings2.this);
		colorText.setText(getString(R.string.SetColorScheme));
		colorText.setTextColor(Color.BLACK);
		colorText.setTextSize(18);
		colorText.setGravity(Gravity.CENTER);

		LinearLayout communication = new LinearLayout(Settings2.this);
		communication.setOrientation(LinearLayout.VERTICAL);

		TextView Communication = new TextView(this);
		Communication.setText(getString(R.string.CheckPhoneIcon));
		Communication.setTextColor(Color.BLACK);
		Communication.setTextSize(18);

		Communication.setGravity(Gravity.CENTER);

		LinearLayout iconRow = new LinearLayout(this);
		iconRow.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout feedbackIconRow = new LinearLayout(this);
		feedbackIconRow.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout llfeedback = new LinearLayout(Settings2.this);
		llfeedback.setOrientation(LinearLayout.VERTICAL);
		TextView feedbackText = new TextView(Settings2.this);
		feedbackText.setText(getString(R.string.feedbackHeader));
		feedbackText.setTextColor(Color.BLACK);
		feedbackText.setTextSize(18);
		feedbackText.setGravity(Gravity.CENTER);

		
		
		
		LinearLayout llstudentWidth = new LinearLayout(Settings2.this);
		llstudentWidth.setOrientation(LinearLayout.VERTICAL);
		TextView studentWidthText = new TextView(Settings2.this);
		studentWidthText.setText(getString(R.string.studentWidthHeader));
		studentWidthText.setTextColor(Color.BLACK);
		studentWidthText.setTextSize(18);
		studentWidthText.setGravity(Gravity.CENTER);
		
		
		
		
		
		
		
		
		LinearLayout ll_layout = new LinearLayout(Settings2.this);
		ll_layout.setOrientation(LinearLayout.VERTICAL);

		TextView layoutLabel = new TextView(this);
		layoutLabel.setText(getString(R.string.addNewData));
		layoutLabel.setTextColor(Color.BLACK);
		layoutLabel.setTextSize(18);

		layoutLabel.setGravity(Gravity.CENTER);

		LinearLayout llcustomizeAttendance = new LinearLayout(Settings2.this);
		llcustomizeAttendance.setOrientation(LinearLayout.HORIZONTAL);

		Button customAttendance = new Button(Settings2.this);
		customAttendance.setTextSize(18);
		customAttendance.setText(getString(R.string.CustomizeAttendanceButttonText));
		// Starts the attendance customizing screen and passes on the same size extras. Unsaved
		// edits stay in this activity's fields while that screen is on top.
		customAttendance.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Settings2.this, CustomizeAttendance.class);
				intent.putExtra("scale", scale);
				intent.putExtra("tabletSpacing", tabletSpacing);
				startActivity(intent);
			}
		});

		llcustomizeAttendance.addView(customAttendance);

		LinearLayout llcustomizeSemester = new LinearLayout(Settings2.this);
		llcustomizeSemester.setOrientation(LinearLayout.HORIZONTAL);

		Button customSemester = new Button(Settings2.this);
		customSemester.setTextSize(18);
		customSemester.setText(getString(R.string.CustomSemesterButtonHeading));
		// This screen is started with no extras.
		customSemester.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Settings2.this, CustomizeSemester.class);
				startActivity(intent);
			}
		});

		llcustomizeSemester.addView(customSemester);

		Button customGradeScale = new Button(Settings2.this);
		customGradeScale.setTextSize(18);
		customGradeScale.setText(getString(R.string.CustomGradeScaleText));
		customGradeScale.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			}
		});

		
		
		
		Button defaultAttendanceButton = new Button(Settings2.this);
		// The button's label is picked from the stored code. A code other than P, UA or TU leaves
		// the button without text until the user picks a value.
		if (defaultAttendanceValue.equals("P"))
			defaultAttendanceButton.setText(getString(R.string.P));
		else if (defaultAttendanceValue.equals("UA"))
			defaultAttendanceButton.setText(getString(R.string.UA));
		else if (defaultAttendanceValue.equals("TU"))
			defaultAttendanceButton.setText(getString(R.string.TU));
		defaultAttendanceButton.setTextSize(18);
		// The ids 20 to 23 let setDefaultAttendance, setDefaultAssignmentYN,
		// setDefaultAssignmentPoints and setLanguage find these buttons again through
		// findViewById. The ids must stay distinct within this view tree.
		defaultAttendanceButton.setId(20);
		defaultAttendanceButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setDefaultAttendance();
			}
		});

		TextView defaultAttendanceLabel = new TextView(Settings2.this);
		defaultAttendanceLabel.setText(getString(R.string.defaultAttendance));
		defaultAttendanceLabel.setTextSize(18);
		defaultAttendanceLabel.setTextColor(Color.BLACK);

		LinearLayout attendanceLayout = new LinearLayout(Settings2.this);
		attendanceLayout.setOrientation(LinearLayout.HORIZONTAL);
		attendanceLayout.addView(defaultAttendanceButton);
		attendanceLayout.addView(defaultAttendanceLabel);

		Button defaultAssignmentYNButton = new Button(Settings2.this);
		// Same pattern as the attendance button: Y and MI get resource labels, and any other
		// stored code leaves the button blank.
		if (defaultAssignmentYNValue.equals("Y"))
			defaultAssignmentYNButton.setText(getString(R.string.Y));
		else if (defaultAssignmentYNValue.equals("MI"))
			defaultAssignmentYNButton.setText(getString(R.string.MI));

		defaultAssignmentYNButton.setTextSize(18);
		defaultAssignmentYNButton.setId(21);
		defaultAssignmentYNButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				setDefaultAssignmentYN();
			}
		});

		TextView defaultAssignmentYNLabel = new TextView(Settings2.this);
		defaultAssignmentYNLabel.setText(getString(R.string.defaultYValue));
		defaultAssignmentYNLabel.setTextSize(18);
		defaultAssignmentYNLabel.setTextColor(Color.BLACK);

		LinearLayout assignmentYNLayout = new LinearLayout(Settings2.this);
		assignmentYNLayout.setOrientation(LinearLayout.HORIZONTAL);
		assignmentYNLayout.addView(defaultAssignmentYNButton);
		assignmentYNLayout.addView(defaultAssignmentYNLabel);

		Button defaultAssignmentPointsButton = new Button(Settings2.this);
		// The button starts with the stored code itself ("", "MI" or "MAXPTS"). Picking from the
		// dialog later replaces that with a resource label.
		defaultAssignmentPointsButton.setText(defaultAssignmentPointsValue);

		defaultAssignmentPointsButton.setTextSize(18);
		defaultAssignmentPointsButton.setId(22);
		defaultAssignmentPointsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setDefaultAssignmentPoints();
			}
		});

		TextView defaultAssignmentPointsLabel = new TextView(Settings2.this);
		defaultAssignmentPointsLabel.setText(getString(R.string.defaultPointsValue));
		defaultAssignmentPointsLabel.setTextSize(18);
		defaultAssignmentPointsLabel.setTextColor(Color.BLACK);

		LinearLayout assignmentPointsLayout = new LinearLayout(Settings2.this);
		assignmentPointsLayout.setOrientation(LinearLayout.HORIZONTAL);
		assignmentPointsLayout.addView(defaultAssignmentPointsButton);
		assignmentPointsLayout.addView(defaultAssignmentPointsLabel);
		
		
		TextView LanguageLabel = new TextView(Settings2.this);
		LanguageLabel.setText(getString(R.string.LanguageLabel));
		LanguageLabel.setTextSize(18);
		LanguageLabel.setTextColor(Color.BLACK);

		Button languageButton = new Button(Settings2.this);

		languageButton.setTextSize(18);
		// Id 23 is what setLanguage looks up to relabel this button after a choice.
		languageButton.setId(23);
		languageButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				setLanguage();
			}
		});

		LinearLayout languageLayout = new LinearLayout(Settings2.this);
		languageLayout.setOrientation(LinearLayout.HORIZONTAL);
		languageLayout.addView(languageButton);
		languageLayout.addView(LanguageLabel);

		// The stored language code maps to its display name. Any code not in this list leaves the
		// button without text.
		if (language.equals("default"))
			languageButton.setText(getString(R.string.defaultLanguageOption));
		else if (language.equals("en"))
			languageButton.setText(getString(R.string.English));
		else if (language.equals("es"))
			languageButton.setText(getString(R.string.Spanish));
		else if (language.equals("fr"))
			languageButton.setText(getString(R.string.French));
		else if (language.equals("de"))
			languageButton.setText(getString(R.string.German));
		else if (language.equals("pt"))
			languageButton.setText(getString(R.string.Portuguese));
		else if (language.equals("sv"))
			languageButton.setText(getString(R.string.Swedish));
		else if (language.equals("ro"))
			languageButton.setText(getString(R.string.Romanian));

		LinearLayout setFontSize = new LinearLayout(Settings2.this);
		setFontSize.setOrientation(LinearLayout.HORIZONTAL);
		TextView fontSizeLabel = new TextView(Settings2.this);
		fontSizeLabel.setText(getString(R.string.FontSizeText));

		// Allows the label to wrap onto several lines beside the narrow input field.
		fontSizeLabel.setSingleLine(false);

		fontSizeLabel.setGravity(android.view.Gravity.TOP);
		fontSizeLabel.setTextSize(18);

		fontSizeLabel.setPadding(0, 0, 0, 40);

		fontSizeLabel.setTextColor(Color.BLACK);

		// The width comes from scale and spacing; for example, 40 * 2.0 * 1.0 + 0.5 = 80.5, which
		// truncates to 80 pixels.
		int fontWidth = (int) ((40 * scale * tabletSpacing) + 0.5);
		input3 = new EditText(Settings2.this);
		input3.setText(fontSize + "");
		input3.setInputType(InputType.TYPE_CLASS_PHONE);
		input3.setWidth(fontWidth);

		setFontSize.addView(input3);
		setFontSize.addView(fontSizeLabel);

		ImageView periodImage = new ImageView(Settings2.this);
		// vibrate() and beep() run before the flip, using the current feedback settings. The tap
		// then swaps between the button picture and the bar picture at the matching width.
		periodImage.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vibrate();
				beep();
				if (hidePeriodButton) {
					hidePeriodButton = false;

					// The button picture is twice as wide as it is tall. With scale 2.0 and
					// spacing 1.0, height is 26 * 2.0 + 0.5 = 52.5, truncated to 52, and width is
					// 104.
					int phoneHeight = (int) ((26 * scale * tabletSpacing) + 0.5);
					int phoneWidth = (int) ((phoneHeight * 2) + 0.5);

					Drawable dr = getResources().getDrawable(R.drawable.period_button);

					Bitmap phone = ((BitmapDrawable) dr).getBitmap();
					Bitmap scaledPhone = Bitmap.createScaledBitmap(phone, phoneWidth, phoneHeight, true);
					periodImage.setImageBitmap(scaledPhone);
				} else {
					hidePeriodButton = true;

					int phoneHeight = (int) ((26 * scale * tabletSpacing) + 0.5);
					// After a tap the bar picture is 8.4 times its height wide; for example, 52 *
					// 8.4 + 0.5 = 437.3, so the width is 437.
					int phoneWidth = (int) ((phoneHeight * 8.4) + 0.5);

					Drawable dr = getResources().getDrawable(R.drawable.period_bar);

					Bitmap phone = ((BitmapDrawable) dr).getBitmap();
					Bitmap scaledPhoto = Bitmap.createScaledBitmap(phone, phoneWidth, phoneHeight, true);
					periodImage.setImageBitmap(scaledPhoto);
				}
			}
		});

		// Check all the and set the button image
		if (hidePeriodButton) {
			int phoneHeight = (int) ((26 * scale * tabletSpacing) + 0.5);
			// At start the bar is drawn 7 times as wide as it is tall; for example, spacing 1.5
			// with scale 1.0 gives height 39 and width 273.
			int phoneWidth = (int) ((phoneHeight * 7) + 0.5);

			Drawable dr = getResources().getDrawable(R.drawable.period_bar);

			Bitmap phone = ((BitmapDrawable) dr).getBitmap();
			Bitmap scaledPhoto = Bitmap.createScaledBitmap(phone, phoneWidth, phoneHeight, true);
			periodImage.setImageBitmap(scaledPhoto);

		} else {
			int phoneHeight = (int) ((26 * scale * tabletSpacing) + 0.5);
			int phoneWidth = (int) ((phoneHeight * 2) + 0.5);

			Drawable dr = getResources().getDrawable(R.drawable.period_button);

			Bitmap phone = ((BitmapDrawable) dr).getBitmap();
			Bitmap scaledPhone = Bitmap.createScaledBitmap(phone, phoneWidth, phoneHeight, true);
			periodImage.setImageBitmap(scaledPhone);
		}

		UK.addView(UKText);
		UK.addView(periodImage);

		ImageView notificationImage = new ImageView(Settings2.this);
		// Both the shown and hidden notification pictures are 8 times as wide as they are tall.
		// Only the drawable changes with titleBar.
		notificationImage.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vibrate();
				beep();
				// true means the bar is hidden, so hidenotificationbar is drawn while titleBar is
				// true.
				if (titleBar) {
					titleBar = false;

					int phoneHeight = (int) ((26 * scale * tabletSpacing) + 0.5);
					int phoneWidth = (int) ((phoneHeight * 8) + 0.5);

					Drawable dr = getResources().getDrawable(R.drawable.notificationbar);

					Bitmap phone = ((BitmapDrawable) dr).getBitmap();
					Bitmap scaledPhone = Bitmap.createScaledBitmap(phone, phoneWidth, phoneHeight, true);
					notificationImage.setImageBitmap(scaledPhone);
				} else {
					titleBar = true;

					int phoneHeight = (int) ((26 * scale * tabletSpacing) + 0.5);
					int phoneWidth = (int) ((phoneHeight * 8) + 0.5);

					Drawable dr = getResources().getDrawable(R.drawable.hidenotificationbar);

					Bitmap phone = ((BitmapDrawable) dr).getBitmap();
					Bitmap scaledPhoto = Bitmap.createScaledBitmap(phone, phoneWidth, phoneHeight, true);
					notificationImage.setImageBitmap(scaledPhoto);
				}
			}
		});

		// Check all the and set the button image
		if (titleBar) {
			int phoneHeight = (int) ((26 * scale * tabletSpacing) + 0.5);
			int phoneWidth = (int) ((phoneHeight * 8) + 0.5);

			Drawable dr = getResources().getDrawable(R.drawable.hidenotificationbar);

			Bitmap phone = ((BitmapDrawable) dr).getBitmap();
			Bitmap scaledPhoto = Bitmap.createScaledBitmap(phone, phoneWidth, phoneHeight, true);
			notificationImage.setImageBitmap(scaledPhoto);

		} else {
			int phoneHeight = (int) ((26 * scale * tabletSpacing) + 0.5);
			int phoneWidth = (int) ((phoneHeight * 8) + 0.5);

			Drawable dr = getResources().getDrawable(R.drawable.notificationbar);

			Bitmap phone = ((BitmapDrawable) dr).getBitmap();
			Bitmap scaledPhone = Bitmap.createScaledBitmap(phone, phoneWidth, phoneHeight, true);
			notificationImage.setImageBitmap(scaledPhone);
		}

		notification1.addView(Notification);
		notification1.addView(notificationImage);

		ImageView colorsImage = new ImageView(Settings2.this);
		// Cycles colors → textColors → muted → colors. At start, any stored value other than the
		// first two is drawn as muted, and the next tap moves it to colors.
		colorsImage.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vibrate();
				beep();
				if (colorScheme.equals("colors")) {
					colorScheme = "textColors";

					// The scheme pictures are taller than the other toggles. With scale 2.0 and
					// spacing 1.0, height is 40 * 2.0 + 0.5, truncated to 80, and width is 640.
					int phoneHeight = (int) ((40 * scale * tabletSpacing) + 0.5);
					int phoneWidth = (int) ((phoneHeight * 8) + 0.5);

					Drawable dr = getResources().getDrawable(R.drawable.colorstext_option);

					Bitmap phone = ((BitmapDrawable) dr).getBitmap();
					Bitmap scaledPhone = Bitmap.createScaledBitmap(phone, phoneWidth, phoneHeight, true);
					colorsImage.setImageBitmap(scaledPhone);

				} else if (colorScheme.equals("textColors")) {
					colorScheme = "muted";

					int phoneHeight = (int) ((40 * scale * tabletSpacing) + 0.5);
					int phoneWidth = (int) ((phoneHeight * 8) + 0.5);

					Drawable dr = getResources().getDrawable(R.drawable.colorsmuted_option);

					Bitmap phone = ((BitmapDrawable) dr).getBitmap();
					Bitmap scaledPhone = Bitmap.createScaledBitmap(phone, phoneWidth, phoneHeight, true);
					colorsImage.setImageBitmap(scaledPhone);
				} else {
					colorScheme = "colors";

					int phoneHeight = (int) ((40 * scale * tabletSpacing) + 0.5);
					int phoneWidth = (int) ((phoneHeight * 8) + 0.5);

					Drawable dr = getResources().getDrawable(R.drawable.colors_option);

					Bitmap phone = ((BitmapDrawable) dr).getBitmap();
					Bitmap scaledPhoto = Bitmap.createScaledBitmap(phone, phoneWidth, phoneHeight, true);
					colorsImage.setImageBitmap(scaledPhoto);
				}
			}
		});

		// Check all the and set the button image
		if (colorScheme.equals("colors")) {
			int phoneHeight = (int) ((40 * scale * tabletSpacing) + 0.5);
			int phoneWidth = (int) ((phoneHeight * 8) + 0.5);

			Drawable dr = getResources().getDrawable(R.drawable.colors_option);

			Bitmap phone = ((BitmapDrawable) dr).getBitmap();
			Bitmap scaledPhoto = Bitmap.createScaledBitmap(phone, phoneWidth, phoneHeight, true);
			colorsImage.setImageBitmap(scaledPhoto);
		} else if (colorScheme.equals("textColors")) {
			int phoneHeight = (int) ((40 * scale * tabletSpacing) + 0.5);
			int phoneWidth = (int) ((phoneHeight * 8) + 0.5);

			Drawable dr = getResources().getDrawable(R.drawable.colorstext_option);

			Bitmap phone = ((BitmapDrawable) dr).getBitmap();
			Bitmap scaledPhoto = Bitmap.createScaledBitmap(phone, phoneWidth, phoneHeight, true);
			colorsImage.setImageBitmap(scaledPhoto);
		} else {
			int phoneHeight = (int) ((40 * scale * tabletSpacing) + 0.5);
			int phoneWidth = (int) ((phoneHeight * 8) + 0.5);

			Drawable dr = getResources().getDrawable(R.drawable.colorsmuted_option);

			Bitmap phone = ((BitmapDrawable) dr).getBitmap();
			Bitmap scaledPhone = Bitmap.createScaledBitmap(phone, phoneWidth, phoneHeight, true);
			colorsImage.setImageBitmap(scaledPhone);
		}

		colorLayout.addView(colorText);
		colorLayout.addView(colorsImage);

		// This one params object, with weight 1.0, is shared by the row icons. Icons in the same
		// row therefore split the row's width equally.
		ViewGroup.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);

		ImageView phoneImage = new ImageView(Settings2.this);
		phoneImage.setLayoutParams(param);
		phoneImage.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vibrate();
				beep();
				// The phone pictures are 0.76 times as wide as they are tall. For example, height
				// 64 gives .76 * 64 + 0.5 = 49.14, so the width is 49.
				if (showPhoneIcon) {
					showPhoneIcon = false;

					int phoneHeight = (int) ((32 * scale * tabletSpacing) + 0.5);
					int phoneWidth = (int) ((phoneHeight * .76) + 0.5);
					Drawable dr = getResources().getDrawable(R.drawable.communicate3hide_tablet);
					Bitmap phone = ((BitmapDrawable) dr).getBitmap();
					Bitmap scaledPhone = Bitmap.createScaledBitmap(phone, phoneWidth, phoneHeight, true);

					phoneImage.setImageBitmap(scaledPhone);
				} else {
					showPhoneIcon = true;

					int phoneHeight = (int) ((32 * scale * tabletSpacing) + 0.5);
					int phoneWidth = (int) ((phoneHeight * .76) + 0.5);
					Drawable dr = getResources().getDrawable(R.drawable.communicate3_tablet);
					Bitmap phone = ((BitmapDrawable) dr).getBitmap();
					Bitmap scaledPhone = Bitmap.createScaledBitmap(phone, phoneWidth, phoneHeight, true);
					phoneImage.setImageBitmap(scaledPhone);
				}
			}
		});

		// The touch listener only swaps the pressed and normal artwork. It returns false so the
		// click listener still runs. On ACTION_UP or ACTION_CANCEL it draws the image for the
		// state before the toggle, and after ACTION_UP onClick replaces it with the image for the
		// new state.
		phoneImage.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// Every action other than ACTION_UP and ACTION_CANCEL, including ACTION_DOWN and
				// ACTION_MOVE, shows the "_clicked" image.
				if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

					// Same size formula as the click listener, so the picture keeps its size
					// between touch and click.
					int photoHeight = (int) ((32 * scale * tabletSpacing) + 0.5);
					int notesWidth = (int) (photoHeight * .76 + 0.5);

					if (showPhoneIcon) {
						Drawable dr = getResources().getDrawable(R.drawable.communicate3_tablet);
						Bitmap scaledPhone = Bitmap.createScaledBitmap(((BitmapDrawable) dr).getBitmap(),
								notesWidth, photoHeight, true);
						phoneImage.setImageBitmap(scaledPhone);
					} else {
						Drawable dr = getResources().getDrawable(R.drawable.communicate3hide_tablet);
						Bitmap scaledPhone = Bitmap.createScaledBitmap(((BitmapDrawable) dr).getBitmap(),
								notesWidth, photoHeight, true);
						phoneImage.setImageBitmap(scaledPhone);
					}
				} else {

					int photoHeight = (int) ((32 * scale * tabletSpacing) + 0.5);
					int notesWidth = (int) (photoHeight * .76 + 0.5);
					if (showPhoneIcon) {

						Drawable dr = getResources()
								.getDrawable(R.drawable.communicate3_tablet_clicked);
						Bitmap scaledPhone = Bitmap.createScaledBitmap(((BitmapDrawable) dr).getBitmap(),
								notesWidth, photoHeight, true);
						phoneImage.setImageBitmap(scaledPhone);

					} else {
						Drawable dr = getResources().getDrawable(
								R.drawable.communicate3hide_tablet_clicked);
						Bitmap scaledPhone = Bitmap.createScaledBitmap(((BitmapDrawable) dr).getBitmap(),
								notesWidth, photoHeight, true);
						phoneImage.setImageBitmap(scaledPhone);
					}
				}

				return false;
			}
		});

		// Starting picture follows the loaded showPhoneIcon value, at the same 0.76 width ratio.
		if (showPhoneIcon) {
			int phoneHeight = (int) ((32 * scale * tabletSpacing) + 0.5);
			int phoneWidth = (int) ((.76 * phoneHeight) + 0.5);

			Drawable dr = getResources().getDrawable(R.drawable.communicate3_tablet);

			Bitmap phone = ((BitmapDrawable) dr).getBitmap();
			Bitmap scaledPhone = Bitmap.createScaledBitmap(phone, phoneWidth, phoneHeight, true);
			phoneImage.setImageBitmap(scaledPhone);

		} else {
			int phoneHeight = (int) ((32 * scale * tabletSpacing) + 0.5);
			int phoneWidth = (int) ((.76 * phoneHeight) + 0.5);

			Drawable dr = getResources().getDrawable(R.drawable.communicate3hide_tablet);

			Bitmap phone = ((BitmapDrawable) dr).getBitmap();
			Bitmap scaledPhone = Bitmap.createScaledBitmap(phone, phoneWidth, phoneHeight, true);
			phoneImage.setImageBitmap(scaledPhone);
		}

		ImageView noteImage = new ImageView(Settings2.this);
		noteImage.setLayoutParams(param);
		// Notes toggle: same sizes as the phone toggle, and also preceded by the vibrate and beep
		// feedback.
		noteImage.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vibrate();
				beep();
				if (showNotesIcon) {
					showNotesIcon = false;

					int phoneHeight = (int) ((32 * scale * tabletSpacing) + 0.5);
					int phoneWidth = (int) ((.76 * phoneHeight) + 0.5);

					Drawable dr = getResources().getDrawable(R.drawable.notes1hide_tablet);
					Bitmap phone = ((BitmapDrawable) dr).getBitmap();
					Bitmap scaledPhone = Bitmap.createScaledBitmap(phone, phoneWidth, phoneHeight, true);

					noteImage.setImageBitmap(scaledPhone);
				} else {
					showNotesIcon = true;

					int phoneHeight = (int) ((32 * scale * tabletSpacing) + 0.5);
					int phoneWidth = (int) ((.76 * phoneHeight) + 0.5);

					Drawable dr = getResources().getDrawable(R.drawable.notes1_tablet);
					Bitmap phone = ((BitmapDrawable) dr).getBitmap();
					Bitmap scaledPhone = Bitmap.createScaledBitmap(phone, phoneWidth, phoneHeight, true);
					noteImage.setImageBitmap(scaledPhone);
				}
			}
		});

		// Mirrors the phone touch listener. Release or cancel draws the picture for the current
		// showNotesIcon, any other action draws the pressed picture, and returning false lets the
		// click listener still run.
		noteImage.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

					int photoHeight = (int) ((32 * scale * tabletSpacing) + 0.5);
					int notesWidth = (int) (photoHeight * .76 + 0.5);

					if (showNotesIcon) {
						Drawable dr = getResources().getDrawable(R.drawable.notes1_tablet);
						Bitmap scaledNotes = Bitmap.createScaledBitmap(((BitmapDrawable) dr).getBitmap(),
								notesWidth, photoHeight, true);
						noteImage.setImageBitmap(scaledNotes);
					} else {
						Drawable dr = getResources().getDrawable(R.drawable.notes1hide_tablet);
						Bitmap scaledNotes = Bitmap.createScaledBitmap(((BitmapDrawable) dr).getBitmap(),
								notesWidth, photoHeight, true);
						noteImage.setImageBitmap(scaledNotes);
					}
				} else {

					int photoHeight = (int) ((32 * scale * tabletSpacing) + 0.5);
					int notesWidth = (int) (photoHeight * .76 + 0.5);
					if (showNotesIcon) {

						Drawable dr = getResources().getDrawable(R.drawable.notes1_tablet_clicked);
						Bitmap scaledNotes = Bitmap.createScaledBitmap(((BitmapDrawable) dr).getBitmap(),
								notesWidth, photoHeight, true);
						noteImage.setImageBitmap(scaledNotes);
					} else {
						Drawable dr = getResources().getDrawable(R.drawable.notes1hide_tablet_clicked);
						Bitmap scaledNotes = Bitmap.createScaledBitmap(((BitmapDrawable) dr).getBitmap(),
								notesWidth, photoHeight, true);
						noteImage.setImageBitmap(scaledNotes);
					}
				}

				return false;
			}
		});

		if (showNotesIcon) {
			int phoneHeight = (int) ((32 * scale * tabletSpacing) + 0.5);
			int phoneWidth = (int) ((.76 * phoneHeight) + 0.5);

			Drawable dr = getResources().getDrawable(R.drawable.notes1_tablet);
			Bitmap phone = ((BitmapDrawable) dr).getBitmap();
			Bitmap scaledNote = Bitmap.createScaledBitmap(phone, phoneWidth, phoneHeight, true);
			noteImage.setImageBitmap(scaledNote);
		} else {

			int phoneHeight = (int) ((32 * scale * tabletSpacing) + 0.5);
			int phoneWidth = (int) ((.76 * phoneHeight) + 0.5);

			Drawable dr = getResources().getDrawable(R.drawable.notes1hide_tablet);
			Bitmap phone = ((BitmapDrawable) dr).getBitmap();
			Bitmap scaledNote = Bitmap.createScaledBitmap(phone, phoneWidth, phoneHeight, true);
			noteImage.setImageBitmap(scaledNote);
		}

		ImageView photoImage = new ImageView(Settings2.this);
		photoImage.setLayoutParams(param);
		// The photo pictures are 1.48 times as wide as they are tall; for example, height 64 gives
		// 95.22, so the width is 95.
		photoImage.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vibrate();
				beep();
				if (showStudentFoto) {
					showStudentFoto = false;

					int phoneHeight = (int) ((32 * scale * tabletSpacing) + 0.5);
					int phoneWidth = (int) ((1.48 * phoneHeight) + 0.5);

					Drawable dr = getResources().getDrawable(R.drawable.photohide_tablet);
					Bitmap scaledPhone = Bitmap.createScaledBitmap(((BitmapDrawable) dr).getBitmap(),
							phoneWidth, phoneHeight, true);

					photoImage.setImageBitmap(scaledPhone);
				} else {
					showStudentFoto = true;

					int phoneHeight = (int) ((32 * scale * tabletSpacing) + 0.5);
					int phoneWidth = (int) ((1.48 * phoneHeight) + 0.5);

					Drawable dr = getResources().getDrawable(R.drawable.photo_template_tablet);
					Bitmap scaledPhoto = Bitmap.createScaledBitmap(((BitmapDrawable) dr).getBitmap(),
							phoneWidth, phoneHeight, true);
					photoImage.setImageBitmap(scaledPhoto);
				}
			}
		});

		if (showStudentFoto) {
			int phoneHeight = (int) ((32 * scale * tabletSpacing) + 0.5);
			int phoneWidth = (int) ((1.48 * phoneHeight) + 0.5);

			Drawable dr = getResources().getDrawable(R.drawable.photo_template_tablet);
			Bitmap phone = ((BitmapDrawable) dr).getBitmap();
			Bitmap scaledPhoto = Bitmap.createScaledBitmap(phone, phoneWidth, phoneHeight, true);
			photoImage.setImageBitmap(scaledPhoto);
		} else {
			int phoneHeight = (int) ((32 * scale * tabletSpacing) + 0.5);
			int phoneWidth = (int) ((1.48 * phoneHeight) + 0.5);
			Drawable dr = getResources().getDrawable(R.drawable.photohide_tablet);
			Bitmap phone = ((BitmapDrawable) dr).getBitmap();
			Bitmap scaledPhoto = Bitmap.createScaledBitmap(phone, phoneWidth, phoneHeight, true);
			photoImage.setImageBitmap(scaledPhoto);
		}

		ImageView tardyImage = new ImageView(Settings2.this);
		tardyImage.setLayoutParams(param);
		// The tardy and grade pictures are 1.1 times as wide as they are tall; for example, height
		// 64 gives 70.9, so the width is 70.
		tardyImage.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vibrate();
				beep();
				if (showTardies) {
					showTardies = false;

					int phoneHeight = (int) ((32 * scale * tabletSpacing) + 0.5);
					int phoneWidth = (int) ((1.1 * phoneHeight) + 0.5);

					Drawable dr = getResources().getDrawable(R.drawable.tardieshide);
					Bitmap scaledPhone = Bitmap.createScaledBitmap(((BitmapDrawable) dr).getBitmap(),
							phoneWidth, phoneHeight, true);

					tardyImage.setImageBitmap(scaledPhone);
				} else {
					showTardies = true;

					int phoneHeight = (int) ((32 * scale * tabletSpacing) + 0.5);
					int phoneWidth = (int) ((1.1 * phoneHeight) + 0.5);

					Drawable dr = getResources().getDrawable(R.drawable.tardies);

					Bitmap scaledPhoto = Bitmap.createScaledBitmap(((BitmapDrawable) dr).getBitmap(),
							phoneWidth, phoneHeight, true);
					tardyImage.setImageBitmap(scaledPhoto);
				}
			}
		});

		if (showTardies) {
			int phoneHeight = (int) ((32 * scale * tabletSpacing) + 0.5);
			int phoneWidth = (int) ((1.1 * phoneHeight) + 0.5);

			Drawable dr = getResources().getDrawable(R.drawable.tardies);
			Bitmap phone = ((BitmapDrawable) dr).getBitmap();
			Bitmap scaledPhone = Bitmap.createScaledBitmap(phone, phoneWidth, phoneHeight, true);
			tardyImage.setImageBitmap(scaledPhone);
		} else {
			int phoneHeight = (int) ((32 * scale * tabletSpacing) + 0.5);
			int phoneWidth = (int) ((1.1 * phoneHeight) + 0.5);
			Drawable dr = getResources().getDrawable(R.drawable.tardieshide);
			Bitmap phone = ((BitmapDrawable) dr).getBitmap();
			Bitmap scaledPhoto = Bitmap.createScaledBitmap(phone, phoneWidth, phoneHeight, true);
			tardyImage.setImageBitmap(scaledPhoto);
		}

		ImageView gradeImage = new ImageView(Settings2.this);
		gradeImage.setLayoutParams(param);
		gradeImage.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vibrate();
				beep();
				if (showGrades) {
					showGrades = false;

					int phoneHeight = (int) ((32 * scale * tabletSpacing) + 0.5);
					int phoneWidth = (int) ((1.1 * phoneHeight) + 0.5);

					Drawable dr = getResources().getDrawable(R.drawable.gradeshide);
					Bitmap scaledPhone = Bitmap.createScaledBitmap(((BitmapDrawable) dr).getBitmap(),
							phoneWidth, phoneHeight, true);

					gradeImage.setImageBitmap(scaledPhone);
				} else {
					showGrades = true;

					int phoneHeight = (int) ((32 * scale * tabletSpacing) + 0.5);
					int phoneWidth = (int) ((1.1 * phoneHeight) + 0.5);

					Drawable dr = getResources().getDrawable(R.drawable.grades);
					Bitmap scaledPhoto = Bitmap.createScaledBitmap(((BitmapDrawable) dr).getBitmap(),
							phoneWidth, phoneHeight, true);
					gradeImage.setImageBitmap(scaledPhoto);
				}
			}
		});

		if (showGrades) {
			int phoneHeight = (int) ((32 * scale * tabletSpacing) + 0.5);
			int phoneWidth = (int) ((1.1 * phoneHeight) + 0.5);

			Drawable dr = getResources().getDrawable(R.drawable.grades);
			Bitmap phone = ((BitmapDrawable) dr).getBitmap();
			Bitmap scaledPhone = Bitmap.createScaledBitmap(phone, phoneWidth, phoneHeight, true);
			gradeImage.setImageBitmap(scaledPhone);
		} else {
			int phoneHeight = (int) ((32 * scale * tabletSpacing) + 0.5);
			int phoneWidth = (int) ((1.1 * phoneHeight) + 0.5);
			Drawable dr = getResources().getDrawable(R.drawable.gradeshide);
			Bitmap phone = ((BitmapDrawable) dr).getBitmap();
			Bitmap scaledPhoto = Bitmap.createScaledBitmap(phone, phoneWidth, phoneHeight, true);
			gradeImage.setImageBitmap(scaledPhoto);
		}

		communication.addView(Communication);

		// The order of these calls sets the left-to-right order of the five icons.
		iconRow.addView(photoImage);
		iconRow.addView(phoneImage);
		iconRow.addView(noteImage);
		iconRow.addView(tardyImage);
		iconRow.addView(gradeImage);

		communication.addView(iconRow);

		ImageView layoutImage = new ImageView(Settings2.this);
		// layoutOrder true shows newonleft and false shows newonright. The picture is 4 times as
		// wide as it is tall; for example, scale 2.0 gives height 104 and width 416.
		layoutImage.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vibrate();
				beep();
				if (layoutOrder) {
					layoutOrder = false;

					int phoneHeight = (int) ((52 * scale * tabletSpacing) + 0.5);
					int phoneWidth = (int) ((phoneHeight * 4) + 0.5);

					Drawable dr = getResources().getDrawable(R.drawable.newonright);

					Bitmap phone = ((BitmapDrawable) dr).getBitmap();
					Bitmap scaledPhone = Bitmap.createScaledBitmap(phone, phoneWidth, phoneHeight, true);
					layoutImage.setImageBitmap(scaledPhone);
				} else {
					layoutOrder = true;

					int phoneHeight = (int) ((52 * scale * tabletSpacing) + 0.5);
					int phoneWidth = (int) ((phoneHeight * 4) + 0.5);

					Drawable dr = getResources().getDrawable(R.drawable.newonleft);

					Bitmap phone = ((BitmapDrawable) dr).getBitmap();
					Bitmap scaledPhoto = Bitmap.createScaledBitmap(phone, phoneWidth, phoneHeight, true);
					layoutImage.setImageBitmap(scaledPhoto);
				}
			}
		});

		// Check all the and set the button image
		if (layoutOrder) {
			int phoneHeight = (int) ((52 * scale * tabletSpacing) + 0.5);
			int phoneWidth = (int) ((phoneHeight * 4) + 0.5);

			Drawable dr = getResources().getDrawable(R.drawable.newonleft);
			Bitmap phone = ((BitmapDrawable) dr).getBitmap();
			Bitmap scaledPhoto = Bitmap.createScaledBitmap(phone, phoneWidth, phoneHeight, true);
			layoutImage.setImageBitmap(scaledPhoto);
		} else {
			int phoneHeight = (int) ((52 * scale * tabletSpacing) + 0.5);
			int phoneWidth = (int) ((phoneHeight * 4) + 0.5);

			Drawable dr = getResources().getDrawable(R.drawable.newonright);
			Bitmap phone = ((BitmapDrawable) dr).getBitmap();
			Bitmap scaledPhone = Bitmap.createScaledBitmap(phone, phoneWidth, phoneHeight, true);
			layoutImage.setImageBitmap(scaledPhone);
		}

		ll_layout.addView(layoutLabel);
		ll_layout.addView(layoutImage);
		
		ImageView studentWidthImage = new ImageView(Settings2.this);
		studentWidthImage.setOnClickListener(new OnClickListener() {
			// The expanded picture is 3 times as wide as it is tall and the normal one 2.5 times.
			// For example, height 64 gives 192 or 160.5, which truncates to 160.
			public void onClick(View v) {
				vibrate();
				beep();
				if (studentNameWidth) {
					studentNameWidth = false;

					int phoneHeight = (int) ((32 * scale * tabletSpacing) + 0.5);
					int phoneWidth = (int) ((2.5 * phoneHeight) + 0.5);

					Drawable dr = getResources().getDrawable(R.drawable.studentwidth);

					Bitmap phone = ((BitmapDrawable) dr).getBitmap();
					Bitmap scaledPhone = Bitmap.createScaledBitmap(phone, phoneWidth, phoneHeight, true);
					studentWidthImage.setImageBitmap(scaledPhone);
				} else {
					studentNameWidth = true;

					int phoneHeight = (int) ((32 * scale * tabletSpacing) + 0.5);
					int phoneWidth = (int) ((phoneHeight * 3) + 0.5);

					Drawable dr = getResources().getDrawable(R.drawable.studentwidth_expanded);

					Bitmap phone = ((BitmapDrawable) dr).getBitmap();
					Bitmap scaledPhoto = Bitmap.createScaledBitmap(phone, phoneWidth, phoneHeight, true);
					studentWidthImage.setImageBitmap(scaledPhoto);
				}
			}
		});

		// Check all the and set the button image
		if (studentNameWidth) {
			int phoneHeight = (int) ((32 * scale * tabletSpacing) + 0.5);
			int phoneWidth = (int) ((3 * phoneHeight) + 0.5);

			Drawable dr = getResources().getDrawable(R.drawable.studentwidth_expanded);
			Bitmap phone = ((BitmapDrawable) dr).getBitmap();
			Bitmap scaledPhone = Bitmap.createScaledBitmap(phone, phoneWidth, phoneHeight, true);
			studentWidthImage.setImageBitmap(scaledPhone);
		} else {
			int phoneHeight = (int) ((32 * scale * tabletSpacing) + 0.5);
			int phoneWidth = (int) ((2.5 * phoneHeight) + 0.5);

			Drawable dr = getResources().getDrawable(R.drawable.studentwidth);
			Bitmap phone = ((BitmapDrawable) dr).getBitmap();
			Bitmap scaledPhoto = Bitmap.createScaledBitmap(phone, phoneWidth, phoneHeight, true);
			studentWidthImage.setImageBitmap(scaledPhoto);
		}

		llstudentWidth.addView(studentWidthText);
		llstudentWidth.addView(studentWidthImage);
		
		
		
		// For example, 100 * 2.0 * 1.0 + 0.5 truncates to 200 pixels. The same width is reused for
		// assignmentTitle.
		int nameCapsWidth = (int) ((100 * scale * tabletSpacing) + 0.5);
		nameCaps = new TextView(this);
		nameCaps.setWidth(nameCapsWidth);
		nameCaps.setTypeface(null, Typeface.BOLD);
		// Uses the fontSize loaded at start. A new value typed into input3 does not change this
		// label while the screen is open.
		nameCaps.setTextSize(fontSize+1);

		nameCaps.setBackgroundResource(R.drawable.borderblue);
		nameCaps.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setNameCaps();
			}
		});

		// Status "first" and "last" each get their own label. Any other value, including "both",
		// shows both names in capitals, and setNameCaps moves it on to "first".
		if (nameCapsStatus.equals("first"))
			nameCaps.setText("FIRST NAME\nLast Name");
		else if (nameCapsStatus.equals("last"))
			nameCaps.setText("First Name\nLAST NAME");
		else
			nameCaps.setText("FIRST NAME\nLAST NAME");

		LinearLayout nameCapsLayout1 = new LinearLayout(Settings2.this);
		nameCapsLayout1.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout nameCapsLayout2 = new LinearLayout(Settings2.this);
		nameCapsLayout2.setOrientation(LinearLayout.HORIZONTAL);
		TextView nameCapsText = new TextView(Settings2.this);
		nameCapsText.setText("Select Name Capitalization");
		nameCapsText.setTextSize(fontSize + 4);
		nameCapsText.setGravity(android.view.Gravity.CENTER);
		nameCapsLayout1.setGravity(android.view.Gravity.CENTER);
		nameCapsLayout2.setGravity(android.view.Gravity.CENTER);
		TextView nameCapsSpacer = new TextView(Settings2.this);
		nameCapsSpacer.setText("");

		nameCapsLayout1.addView(nameCapsText);
		nameCapsLayout2.addView(nameCaps);
		nameCapsLayout2.addView(nameCapsSpacer);

		int i = (int) ((100 * scale * tabletSpacing) + 0.5);
		assignmentTitle = new TextView(this);
		assignmentTitle.setWidth(nameCapsWidth);
		assignmentTitle.setTypeface(null, Typeface.BOLD);

		assignmentTitle.setTextSize(fontSize+1);
		assignmentTitle.setBackgroundResource(R.drawable.borderblue);

		assignmentTitle.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setAssignmentTitle();
			}
		});

		// Any status other than both, date or average shows only TITLE. setAssignmentTitle moves
		// such a value on to "both".
		if (assignmentTitleStatus.equals("both"))
			assignmentTitle.setText("TITLE\nDATE\nAverage %");
		else if (assignmentTitleStatus.equals("date"))
			assignmentTitle.setText("TITLE\nDATE");
		else if (assignmentTitleStatus.equals("average"))
			assignmentTitle.setText("TITLE\nAverage %");
		else
			assignmentTitle.setText("TITLE");

		LinearLayout assignmentTitleLayout1 = new LinearLayout(Settings2.this);
		assignmentTitleLayout1.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout assignmentTitleLayout2 = new LinearLayout(Settings2.this);
		assignmentTitleLayout2.setOrientation(LinearLayout.HORIZONTAL);
		TextView assignmentTitleText = new TextView(Settings2.this);
		assignmentTitleText.setText("Select Assignment Title Header Options");
		assignmentTitleText.setTextSize(fontSize + 4);
		assignmentTitleText.setGravity(android.view.Gravity.CENTER);
		assignmentTitle.setGravity(android.view.Gravity.CENTER);
		assignmentTitleLayout2.setGravity(android.view.Gravity.CENTER);
		TextView assignmentTitleSpacer = new TextView(Settings2.this);
		assignmentTitleSpacer.setText("");

		assignmentTitleLayout1.addView(assignmentTitleText);
		assignmentTitleLayout2.addView(assignmentTitle);
		assignmentTitleLayout2.addView(assignmentTitleSpacer);

		ImageView beepImage = new ImageView(this);
		beepImage.setLayoutParams(param);
		// vibrate() and beep() run before the flip. Switching beeps off still beeps on that tap,
		// and switching them on is silent.
		beepImage.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vibrate();
				beep();
				if (beepSounds) {
					beepSounds = false;

					int phoneHeight = (int) ((32 * scale * tabletSpacing) + 0.5);
					int phoneWidth = (int) ((0.9 * phoneHeight) + 0.5);

					Drawable dr = getResources().getDrawable(R.drawable.beepoff);
					Bitmap scaledPhone = Bitmap.createScaledBitmap(((BitmapDrawable) dr).getBitmap(),
							phoneWidth, phoneHeight, true);

					beepImage.setImageBitmap(scaledPhone);
				} else {
					beepSounds = true;

					int phoneHeight = (int) ((32 * scale * tabletSpacing) + 0.5);
					int phoneWidth = (int) ((0.9 * phoneHeight) + 0.5);

					Drawable dr = getResources().getDrawable(R.drawable.beep);
					Bitmap scaledPhoto = Bitmap.createScaledBitmap(((BitmapDrawable) dr).getBitmap(),
							phoneWidth, phoneHeight, true);
					beepImage.setImageBitmap(scaledPhoto);
				}
			}
		});

		if (beepSounds) {
			int phoneHeight = (int) ((32 * scale * tabletSpacing) + 0.5);
			int phoneWidth = (int) ((0.9 * phoneHeight) + 0.5);

			Drawable dr = getResources().getDrawable(R.drawable.beep);
			Bitmap phone = ((BitmapDrawable) dr).getBitmap();
			Bitmap scaledPhone = Bitmap.createScaledBitmap(phone, phoneWidth, phoneHeight, true);
			beepImage.setImageBitmap(scaledPhone);
		} else {
			int phoneHeight = (int) ((32 * scale * tabletSpacing) + 0.5);
			int phoneWidth = (int) ((0.9 * phoneHeight) + 0.5);
			Drawable dr = getResources().getDrawable(R.drawable.beepoff);
			Bitmap phone = ((BitmapDrawable) dr).getBitmap();
			Bitmap scaledPhoto = Bitmap.createScaledBitmap(phone, phoneWidth, phoneHeight, true);
			beepImage.setImageBitmap(scaledPhoto);
		}

		ImageView vibrateImage = new ImageView(this);
		vibrateImage.setLayoutParams(param);
		// Same order as the beep toggle. Turning vibration off still vibrates on that tap, and
		// turning it on does not.
		vibrateImage.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vibrate();
				beep();
				if (vibrateTouch) {
					vibrateTouch = false;

					int phoneHeight = (int) ((32 * scale * tabletSpacing) + 0.5);
					int phoneWidth = (int) ((0.9 * phoneHeight) + 0.5);

					Drawable dr = getResources().getDrawable(R.drawable.vibrateno);
					Bitmap scaledPhone = Bitmap.createScaledBitmap(((BitmapDrawable) dr).getBitmap(),
							phoneWidth, phoneHeight, true);

					vibrateImage.setImageBitmap(scaledPhone);
				} else {
					vibrateTouch = true;

					int phoneHeight = (int) ((32 * scale * tabletSpacing) + 0.5);
					int phoneWidth = (int) ((0.9 * phoneHeight) + 0.5);

					Drawable dr = getResources().getDrawable(R.drawable.vibrate);
					Bitmap scaledPhoto = Bitmap.createScaledBitmap(((BitmapDrawable) dr).getBitmap(),
							phoneWidth, phoneHeight, true);
					vibrateImage.setImageBitmap(scaledPhoto);
				}
			}
		});

		if (vibrateTouch) {
			int phoneHeight = (int) ((32 * scale * tabletSpacing) + 0.5);
			int phoneWidth = (int) ((0.9 * phoneHeight) + 0.5);

			Drawable dr = getResources().getDrawable(R.drawable.vibrate);
			Bitmap phone = ((BitmapDrawable) dr).getBitmap();
			Bitmap scaledPhone = Bitmap.createScaledBitmap(phone, phoneWidth, phoneHeight, true);
			vibrateImage.setImageBitmap(scaledPhone);
		} else {
			int phoneHeight = (int) ((32 * scale * tabletSpacing) + 0.5);
			int phoneWidth = (int) ((0.9 * phoneHeight) + 0.5);
			Drawable dr = getResources().getDrawable(R.drawable.vibrateno);
			Bitmap phone = ((BitmapDrawable) dr).getBitmap();
			Bitmap scaledPhoto = Bitmap.createScaledBitmap(phone, phoneWidth, phoneHeight, true);
			vibrateImage.setImageBitmap(scaledPhoto);
		}

		llfeedback.addView(feedbackText);

		feedbackIconRow.addView(beepImage);
		feedbackIconRow.addView(vibrateImage);
		llfeedback.addView(feedbackIconRow);

		LinearLayout lldate = new LinearLayout(Settings2.this);
		lldate.setOrientation(LinearLayout.HORIZONTAL);

		TextView dateLabel = new TextView(this);
		dateLabel.setText(getString(R.string.CheckDateFormat));
		dateLabel.setTextColor(Color.BLACK);
		dateLabel.setTextSize(18);

		Button DateFormat = new Button(Settings2.this);
		DateFormat.setTextSize(20);
		// Flips USdate and its label without the vibrate and beep feedback the image toggles give.
		DateFormat.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				if (USdate) {
					USdate = false;
					DateFormat.setText(getString(R.string.EuroDateFormat));
				} else {
					USdate = true;
					DateFormat.setText(getString(R.string.USDateFormat));
				}

			} // end onClick
		});

		if (USdate)
			DateFormat.setText(getString(R.string.USDateFormat));
		else
			DateFormat.setText(getString(R.string.EuroDateFormat));

		lldate.addView(dateLabel);
		lldate.addView(DateFormat);

		LinearLayout buttonLayout = new LinearLayout(Settings2.this);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

		Button Save = new Button(Settings2.this);
		Save.setText(getString(R.string.Save));
		Save.setTextSize(16);
		Save.setWidth(140);
		Save.setTypeface(null, Typeface.BOLD);
		Drawable saveFilter = Save.getBackground();
		// SRC_ATOP tints the button's background drawable green while keeping its shape.
		PorterDuffColorFilter saveColorFilter = new PorterDuffColorFilter(Color.GREEN, PorterDuff.Mode.SRC_ATOP);
		saveFilter.setColorFilter(saveColorFilter);

		// Save writes every field, then closes this screen.
		Save.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// saveData() runs before finish().
				saveData();

				if (android.os.Build.VERSION.SDK_INT >= 5) {
				}

				finish();

			} // end onClick
		});

		Button Cancel = new Button(Settings2.this);
		Cancel.setText(getString(R.string.Cancel));
		Cancel.setTextSize(16);
		Cancel.setWidth(140);
		Cancel.setTypeface(null, Typeface.BOLD);
		Drawable cancelFilter = Cancel.getBackground();
		PorterDuffColorFilter cancelColorFilter = new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
		cancelFilter.setColorFilter(cancelColorFilter);
		// Cancel drops the field edits. A language change or an app password already committed
		// from its dialog stays stored.
		Cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				finish();
			} // end onClick
		});

		buttonLayout.addView(Save);
		buttonLayout.addView(Cancel);

		// If the device is in portrait mode or is a phone, add views in a single
		// column.
		// Otherwise add columns 1 &2 to LinearLayout llCombined.
		if (display.getWidth() < display.getHeight()) {
			// ScrollView takes a single child, which is why every row goes into contactInfo or
			// llCombined first.
			contactInfo.addView(teacherNameTV);
			contactInfo.addView(inputName);
			contactInfo.addView(userName);
			contactInfo.addView(input);
			contactInfo.addView(password);
			contactInfo.addView(llPassword);
			contactInfo.addView(llAppPassword);
			contactInfo.addView(cellLayout);
			contactInfo.addView(llcustomizeAttendance);
			contactInfo.addView(llcustomizeSemester);

			contactInfo.addView(attendanceLayout);
			contactInfo.addView(assignmentYNLayout);
			contactInfo.addView(assignmentPointsLayout);
			contactInfo.addView(languageLayout);
			contactInfo.addView(setFontSize);
			
			contactInfo.addView(nameCapsLayout1);
			contactInfo.addView(nameCapsLayout2);
			contactInfo.addView(assignmentTitleLayout1);
			contactInfo.addView(assignmentTitleLayout2);
			
			
		
			contactInfo.addView(llstudentWidth);
			contactInfo.addView(ll_layout);
			contactInfo.addView(UK);

			// The notification row is left out on that device model. This matches the model check
			// that sets the titleBar default in onCreate.
			if (!android.os.Build.MODEL.equals("Kindle Fire"))
				contactInfo.addView(notification1);
			contactInfo.addView(colorLayout);
			contactInfo.addView(communication);
			contactInfo.addView(llfeedback);
			contactInfo.addView(lldate);

			view.addView(contactInfo);
			main.addView(view);
		} else if (display.getWidth() > display.getHeight() && !(tabletSpacing == 1.5)) {
			contactInfo.addView(teacherNameTV);
			contactInfo.addView(inputName);
			contactInfo.addView(userName);
			contactInfo.addView(input);
			contactInfo.addView(password);
			contactInfo.addView(llPassword);
			contactInfo.addView(llAppPassword);
			contactInfo.addView(cellLayout);
			contactInfo.addView(llcustomizeAttendance);
			contactInfo.addView(llcustomizeSemester);

			contactInfo.addView(attendanceLayout);
			contactInfo.addView(assignmentYNLayout);
			contactInfo.addView(assignmentPointsLayout);
			contactInfo.addView(languageLayout);
			contactInfo.addView(setFontSize);
			
			contactInfo.addView(nameCapsLayout1);
			contactInfo.addView(nameCapsLayout2);
			contactInfo.addView(assignmentTitleLayout1);
			contactInfo.addView(assignmentTitleLayout2);
			
			
			
			contactInfo.addView(llstudentWidth);
			contactInfo.addView(ll_layout);
			contactInfo.addView(UK);
			if (!android.os.Build.MODEL.equals("Kindle Fire"))
				contactInfo.addView(notification1);
			contactInfo.addView(colorLayout);
			contactInfo.addView(communication);
			contactInfo.addView(llfeedback);
			contactInfo.addView(lldate);

			view.addView(contactInfo);
			main.addView(view);
		} else if (tabletSpacing == 1.5 && ((display.getWidth() > display.getHeight()))) {
			// Account, keypad and default-value rows go to the left column. The font size and
			// display options go to the right.
			llLeft.addView(teacherNameTV);
			llLeft.addView(inputName);
			llLeft.addView(userName);
			llLeft.addView(input);
			llLeft.addView(password);
			llLeft.addView(llPassword);
			llLeft.addView(llAppPassword);
			llLeft.addView(cellLayout);
			llLeft.addView(llcustomizeAttendance);
			llLeft.addView(llcustomizeSemester);

			llLeft.addView(attendanceLayout);
			llLeft.addView(assignmentYNLayout);
			llLeft.addView(assignmentPointsLayout);
			llLeft.addView(languageLayout);

			llRight.addView(setFontSize);
			
			llRight.addView(nameCapsLayout1);
			llRight.addView(nameCapsLayout2);
			llRight.addView(assignmentTitleLayout1);
			llRight.addView(assignmentTitleLayout2);
			
			
			llRight.addView(llstudentWidth);
			llRight.addView(ll_layout);
			llRight.addView(UK);
			if (!android.os.Build.MODEL.equals("Kindle Fire"))
				llRight.addView(notification1);
			llRight.addView(colorLayout);
			llRight.addView(communication);
			llRight.addView(llfeedback);
			llRight.addView(lldate);

			llCombined.addView(llLeft);
			llCombined.addView(llRight);

			view.addView(llCombined);
			main.addView(view);
		}

		// setContentView runs only after every row is attached, so the first frame already shows
		// the loaded values.
		setContentView(main);

	}

	/**
	 * Copies the three text fields into their string fields and parses the two number fields. It
	 * then writes every display and default setting and commits. The app password keys are not
	 * written here, so they keep whatever setAppPassword last committed. This must run after
	 * onCreate, because it reads the EditText fields directly.
	 */
	public void saveData() {
		SharedPreferences myPrefs = this.getSharedPreferences(MYPREFSID2, actMode2);
		SharedPreferences.Editor myEditor = myPrefs.edit();

		// Text is stored exactly as typed, so an empty field stores "".
		teacherName = inputName.getText().toString();

		gmailUserName = input.getText().toString();

		gmailPassword = input5.getText().toString();

		// An empty field, or characters the phone keypad allows such as '+' or '-', keep the
		// previous value; every other setting is still written.
		try {
			// trim lets " 9 " parse to 9. A signed value such as "-5" parses and is stored as -5.
			cellDigits = Integer.parseInt(input0.getText().toString().trim());
		} catch (NumberFormatException e) {
		}

		try {
			// A typed "0" parses and is stored as a font size of 0. Only text that fails to parse
			// keeps the loaded value.
			fontSize = Integer.parseInt(input3.getText().toString().trim());
		} catch (NumberFormatException e) {
		}

		myEditor.putString("teacherName", teacherName);
		myEditor.putString("GmailUserName", gmailUserName);
		myEditor.putString("GmailPassword", gmailPassword);
		myEditor.putInt("cellDigits", cellDigits);
		myEditor.putBoolean("hidePeriodButton", hidePeriodButton);
		myEditor.putBoolean("titleBarStatus", titleBar);
		myEditor.putBoolean("phoneIconStatus", showPhoneIcon);
		myEditor.putBoolean("notesIconStatus", showNotesIcon);
		myEditor.putBoolean("tardyStatus", showTardies);
		myEditor.putBoolean("gradeStatus", showGrades);
		myEditor.putBoolean("studentFotoStatus", showStudentFoto);
		myEditor.putString("defaultAttendanceValue", defaultAttendanceValue);
		myEditor.putString("defaultAssignmentYNValue", defaultAssignmentYNValue);
		myEditor.putString("defaultAssignmentPointsValue", defaultAssignmentPointsValue);

		myEditor.putBoolean("layoutOrder", layoutOrder);
		myEditor.putString("colorScheme", colorScheme);
		myEditor.putInt("fontSize", fontSize);
		myEditor.putBoolean("USdate", USdate);
		myEditor.putString("language", language);
		// setLanguage is the only place in this class that sets this to true, and nothing here
		// sets it back to false.
		myEditor.putBoolean("changedLanguage", changedLanguage);

		myEditor.putBoolean("beepSounds", beepSounds);
		myEditor.putBoolean("vibrateTouch", vibrateTouch);
		myEditor.putBoolean("studentWidth", studentNameWidth);
		myEditor.putString("nameCapsStatus", nameCapsStatus);
		myEditor.putString("assignmentTitleStatus", assignmentTitleStatus);

		
		// commit writes synchronously, so the stored values are already updated when the backup
		// notice and any following finish() happen.
		myEditor.commit();
		// MyPrefsBackup backs up the changed settings.
		new BackupManager(this).dataChanged();

	}

	/**
	 * Shows a dialog whose body explains the password field. Its single button only closes it.
	 */
	public void PasswordAlert() {

		TextView Text = new TextView(Settings2.this);
		Text.setTextSize(18);
		Text.setText(getString(R.string.passwordExplanation));

		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setMessage(getString(R.string.passwordQuestion));
		alert.setView(Text);
		alert.setPositiveButton(getString(R.string.Dismiss), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

			}
		});

		alert.show();
	}

	/**
	 * Lists the language names from string resources in a dialog. It maps the picked name to a
	 * code, applies the locale to the base context, saves everything and restarts this activity so
	 * the labels reload in the new language.
	 */
	public void setLanguage() {

		// Get the language names from the resources
		String defaultLanguageOption = getString(R.string.defaultLanguageOption);
		String English = getString(R.string.English);
		String French = getString(R.string.French);
		String Spanish = getString(R.string.Spanish);
		String German = getString(R.string.German);
		String Portuguese = getString(R.string.Portuguese);
		String Swedish = getString(R.string.Swedish);
		String Romanian = getString(R.string.Romanian);

		// The array order sets the order in the dialog. The picked item is matched by comparing
		// label text, so if two labels resolve to the same text, the first branch wins.
		final CharSequence[] defaultAttendance_list = { defaultLanguageOption, English, French, Spanish, German,
				Portuguese, Swedish, Romanian };
		// Relies on onCreate having created the language button with id 23.
		Button languageButton = (Button) findViewById(23);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.SelectLanguageHeader));
		builder.setItems(defaultAttendance_list, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {

				if (defaultAttendance_list[item].equals(defaultLanguageOption)) {
					languageButton.setText(defaultLanguageOption);
					language = "default";
				} else if (defaultAttendance_list[item].equals(English)) {
					languageButton.setText(English);
					language = "en";
				} else if (defaultAttendance_list[item].equals(French)) {
					languageButton.setText(French);
					language = "fr";
				} else if (defaultAttendance_list[item].equals(Spanish)) {
					languageButton.setText(Spanish);
					language = "es";
				} else if (defaultAttendance_list[item].equals(German)) {
					languageButton.setText(German);
					language = "de";
				} else if (defaultAttendance_list[item].equals(Portuguese)) {
					languageButton.setText(Portuguese);
					language = "pt";
				} else if (defaultAttendance_list[item].equals(Swedish)) {
					languageButton.setText(Swedish);
					language = "sv";
				} else if (defaultAttendance_list[item].equals(Romanian)) {
					languageButton.setText(Romanian);
					language = "ro";
				}

				// A concrete code such as "fr" becomes the default locale. "default" falls back to
				// the defaultLanguage extra from the launching intent.
				if (!language.equals("default")) {

					Locale locale = new Locale(language);
					Locale.setDefault(locale);
					Configuration config = new Configuration();
					config.locale = locale;
					getBaseContext().getResources().updateConfiguration(config,
							getBaseContext().getResources().getDisplayMetrics());
				} else {

					// defaultLanguage must have come in the intent, because new Locale throws
					// NullPointerException for null.
					Locale locale = new Locale(defaultLanguage);
					Locale.setDefault(locale);
					Configuration config = new Configuration();
					config.locale = locale;
					getBaseContext().getResources().updateConfiguration(config,
							getBaseContext().getResources().getDisplayMetrics());
				}

				changedLanguage = true;

				// Saving before the restart keeps every other pending edit. The new instance
				// reloads all its values from preferences in onCreate.
				saveData();
				// Restart the activity so the new language is shown
				Intent intent = getIntent();
				finish();
				startActivity(intent);

			}
		});

		builder.show();

	}

	/**
	 * Offers the three long attendance labels. It stores only the short code in
	 * defaultAttendanceValue and the short label on button 20, and both are saved later by
	 * saveData.
	 */
	public void setDefaultAttendance() {

		String P = getString(R.string.Plong);
		String UA = getString(R.string.UAlong);
		String TU = getString(R.string.TUlong);

		final CharSequence[] defaultAttendance_list = { P, UA, TU };
		Button defaultAttendanceButton = (Button) findViewById(20);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.DefaultAttendanceHeader));
		builder.setItems(defaultAttendance_list, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				// The toast echoes the long label of the chosen item before the branch below
				// applies it.
				Toast.makeText(getApplicationContext(), defaultAttendance_list[item], Toast.LENGTH_SHORT).show();

				if (defaultAttendance_list[item].equals(UA)) {
					defaultAttendanceButton.setText(getString(R.string.UA));
					defaultAttendanceValue = "UA";
				} else if (defaultAttendance_list[item].equals(TU)) {
					defaultAttendanceButton.setText(getString(R.string.TU));
					defaultAttendanceValue = "TU";
				} else if (defaultAttendance_list[item].equals(P)) {
					defaultAttendanceButton.setText(getString(R.string.P));
					defaultAttendanceValue = "P";
				}
			}
		});

		builder.show();

	}

	/**
	 * Two-choice version of the attendance picker. It stores "Y" or "MI" in
	 * defaultAssignmentYNValue and relabels button 21.
	 */
	public void setDefaultAssignmentYN() {
		String Y = getString(R.string.Ylong);
		String MI = getString(R.string.MIlong);

		final CharSequence[] defaultAssignmentYN_list = { Y, MI };
		Button defaultAssignmentYNButton = (Button) findViewById(21);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(getString(R.string.DefaultYHeader));
		builder.setItems(defaultAssignmentYN_list, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				Toast.makeText(getApplicationContext(), defaultAssignmentYN_list[item], Toast.LENGTH_SHORT).show();

				if (defaultAssignmentYN_list[item].equals(Y)) {
					defaultAssignmentYNButton.setText(getString(R.string.Y));
					defaultAssignmentYNValue = "Y";
				} else if (defaultAssignmentYN_list[item].equals(MI)) {
					defaultAssignmentYNButton.setText(getString(R.string.MI));
					defaultAssignmentYNValue = "MI";
				}
			}
		});

		builder.show();

	}

	/**
	 * Offers blank, MI and maximum points. It stores "", "MI" or "MAXPTS" in
	 * defaultAssignmentPointsValue and relabels button 22, where blank clears the button text.
	 */
	public void setDefaultAssignmentPoints() {
		String Blank = getString(R.string.Blanklong);
		String MI = getString(R.string.MIlong);
		String Max = getString(R.string.MaxPtslong);

		final CharSequence[] defaultAssignmentPoints_list = { Blank, MI, Max,};
		Button defaultAssignmentPointsButton = (Button) findViewById(22);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(getString(R.string.DefaultPointsHeader));
		builder.setItems(defaultAssignmentPoints_list, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				Toast.makeText(getApplicationContext(), defaultAssignmentPoints_list[item], Toast.LENGTH_SHORT).show();

				if (defaultAssignmentPoints_list[item].equals(Blank)) {
					defaultAssignmentPointsButton.setText("");
					defaultAssignmentPointsValue = "";
				}
				else if (defaultAssignmentPoints_list[item].equals(MI)) {
					defaultAssignmentPointsButton.setText(getString(R.string.MI));
					defaultAssignmentPointsValue = "MI";
				} 
				else if (defaultAssignmentPoints_list[item].equals(Max)) {
					defaultAssignmentPointsButton.setText(getString(R.string.MaxPtsText));
					defaultAssignmentPointsValue = "MAXPTS";
				}
				else if (defaultAssignmentPoints_list[item].equals("Custom Value")) {
					setSpecificDefaultPoints();
				}
			}
		});
		builder.show();
	}

	public void setSpecificDefaultPoints() {
	}

	/**
	 * Builds a dialog from the values already committed, including any earlier save of this dialog
	 * during the same visit. Pressing the dialog's Save commits straight to preferences through
	 * its own editor, whatever is later done with this screen's Save or Cancel.
	 */
	public void setAppPassword() {
		SharedPreferences myPrefs = this.getSharedPreferences(MYPREFSID2, actMode2);
		SharedPreferences.Editor myEditor = myPrefs.edit();
		// The dialog starts from what is stored now, including a save earlier in this visit.
		appPasswordStatus = myPrefs.getBoolean("appPasswordStatus", false);
		appPassword = myPrefs.getString("appPassword", "");
		appPasswordQuestion = myPrefs.getString("appPasswordQuestion", "");
		appPasswordAnswer = myPrefs.getString("appPasswordAnswer", "");
		
		LinearLayout llAppPasswordView = new LinearLayout(Settings2.this);
		llAppPasswordView.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout llcheckbox = new LinearLayout(Settings2.this);
		llcheckbox.setOrientation(LinearLayout.HORIZONTAL);

		// The checkbox starts from the stored appPasswordStatus.
		final CheckBox PasswordEnable = new CheckBox(this);

		
		// The checkbox is only ever set to checked here; a new CheckBox starts unchecked
		// otherwise.
		if(appPasswordStatus){	PasswordEnable.setChecked(true);	}	

		TextView checkboxText = new TextView(this);
		checkboxText.setText(getString(R.string.AppPasswordCheck));

		llcheckbox.addView(PasswordEnable);
		llcheckbox.addView(checkboxText);
		
		llAppPasswordView.addView(llcheckbox);

		TextView passwordTitle = new TextView(this);
		passwordTitle.setText(getString(R.string.ConfirmPasswordText));
		
		LinearLayout llenterpassword = new LinearLayout(Settings2.this);
		llenterpassword.setOrientation(LinearLayout.HORIZONTAL);
		
		// For example, scale 2.0 and spacing 1.0 give 200 pixels for each of the two fields.
		int pTextwidth = (int) ((100 * scale * tabletSpacing) + 0.5);
		final EditText appPasswordText = new EditText(Settings2.this);
		appPasswordText.setInputType(InputType.TYPE_CLASS_PHONE);
		// A LengthFilter of 4 caps each field at four characters. The same filter array is given
		// to both fields.
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(4);
		appPasswordText.setFilters(FilterArray);
		appPasswordText.setWidth(pTextwidth);
		appPasswordText.setText(appPassword);
		
		final EditText appConfirmPasswordText = new EditText(Settings2.this);
		appConfirmPasswordText.setInputType(InputType.TYPE_CLASS_PHONE);
		appConfirmPasswordText.setFilters(FilterArray);
		appConfirmPasswordText.setWidth(pTextwidth);
		appConfirmPasswordText.setText(appPassword);
		
		llenterpassword.addView(appPasswordText);
		llenterpassword.addView(appConfirmPasswordText);
	
		llAppPasswordView.addView(passwordTitle);
		llAppPasswordView.addView(llenterpassword);
		
		TextView emailQuestion = new TextView(this);
		emailQuestion.setText(getString(R.string.SQText));
        final EditText passwordQuestion = new EditText(Settings2.this);
        passwordQuestion.setText(appPasswordQuestion);
		llAppPasswordView.addView(emailQuestion);
		llAppPasswordView.addView(passwordQuestion);
		
		TextView emailAnswerText = new TextView(this);
		emailAnswerText.setText(getString(R.string.SQAnswerText));
	    final EditText passwordAnswer = new EditText(Settings2.this);
	    passwordAnswer.setText(appPasswordAnswer);
		llAppPasswordView.addView(emailAnswerText);
		llAppPasswordView.addView(passwordAnswer);
		
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		
		alert.setMessage(getString(R.string.AppPasswordHeader));
		alert.setView(llAppPasswordView);
		alert.setPositiveButton(getString(R.string.Save), new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
			
		// The question and answer are written on every Save of this dialog, even when enabling the
		// password fails below.
		myEditor.putString("appPasswordQuestion", passwordQuestion.getText().toString());
		myEditor.putString("appPasswordAnswer", passwordAnswer.getText().toString());
			
		if (PasswordEnable.isChecked()) {
			
			// Either field being empty stops here with a toast, and appPasswordStatus is left as
			// stored.
			if(appPasswordText.getText().toString().equals("") || 
					appConfirmPasswordText.getText().toString().equals("")){
				//If the password is blank, toast an error message and don't allow the password to be saved
				toastMessage("Password not Enabled - you need to enter a 4 digit password.");
			}
			else if (!(appPasswordText.getText().toString().length()==4)){
				// Only the first field's length is checked here. For example, "123" in both fields
				// stops here, and the status again stays as stored.
				toastMessage("Password not Enabled - your password was not 4 digits");
			}
			//Check for password matching
			else if (appPasswordText.getText().toString().equals(appConfirmPasswordText.getText().toString())) {
				
				// For example, "1234" in both fields enables the password and stores "1234".
				myEditor.putBoolean("appPasswordStatus", true);
				myEditor.putString("appPassword", appPasswordText.getText().toString());
			}
				else{
					// For example, "1234" and "1243" turn the password off, while the previously
					// stored password text stays.
					myEditor.putBoolean("appPasswordStatus", false);
				    toastMessage(getString(R.string.PasswordDontMatchMessage));	
				}
				
			}		
			else {
				// An unchecked box turns the password off but leaves the stored password, question
				// and answer text in place.
				myEditor.putBoolean("appPasswordStatus", false);
			}
			
			// The commit runs on every path through the checks, so a failed attempt still saves
			// the question and answer.
			myEditor.commit();
		
		}	
		});


		// Cancel closes the dialog without committing. The editor's pending values are discarded
		// with it.
		alert.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Canceled.
			}

		});

		alert.show();
	}
	
	/**
	 * Long toast shown for the password validation messages.
	 */
	private void toastMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		
	}

	/**
	 * Back saves every field before closing, unlike the Cancel button, which closes without
	 * saving.
	 */
	public void onBackPressed() {
		saveData();

		finish();
	}

	/**
	 * Gives a 40 millisecond pulse only while vibrateTouch is on. It uses the Vibrator fetched in
	 * onCreate.
	 */
	public void vibrate() {

		if (vibrateTouch)
			vb.vibrate(40);

	}

	/**
	 * Cycles first → last → both → first. Any other stored value moves to "first" on the next tap.
	 */
	public void setNameCaps() {

		if (nameCapsStatus.equals("first")) {
			nameCapsStatus = "last";
			nameCaps.setText("Firstname\nLASTNAME");
		} else if (nameCapsStatus.equals("last")) {
			nameCapsStatus = "both";
			nameCaps.setText("FIRSTNAME\nLASTNAME");
		} else {
			nameCapsStatus = "first";
			nameCaps.setText("FIRSTNAME\nLast Name");
		}

	}

	/**
	 * Cycles both → date → average → none → both. Any unrecognised value moves to "both".
	 */
	public void setAssignmentTitle() {

		if (assignmentTitleStatus.equals("both")) {
			assignmentTitleStatus = "date";
			assignmentTitle.setText("TITLE\nDATE");
		} else if (assignmentTitleStatus.equals("date")) {
			assignmentTitleStatus = "average";
			assignmentTitle.setText("TITLE\nAverage %");
		} else if (assignmentTitleStatus.equals("average")) {
			assignmentTitleStatus = "none";
			assignmentTitle.setText("TITLE");
		} else {
			assignmentTitleStatus = "both";
			assignmentTitle.setText("TITLE\nDATE\nAverage %");
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The player created in onCreate is released here, so beep() must not run after the
		// activity is destroyed.
		if (mpBeep != null)
			mpBeep.release();
	}

	/**
	 * Plays the beep only while beepSounds is on.
	 */
	public void beep() {

		if (beepSounds) {

			if (mpBeep != null) {
				try {
					// Failures from prepare are only printed, and start is still attempted below.
					mpBeep.prepare();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (mpBeep != null)
				mpBeep.start();
		}
	}
}
