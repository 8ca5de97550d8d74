/*
 * Lets the user edit ten category names and percentage weights for one year, semester, marking
 * period and class period, stored in the "UserDB" SharedPreferences under keys built from those
 * four indices. onCreate splits the stored comma-joined string into two parallel arrays and builds
 * a table of tappable TextViews, with one name/weight pair per row in portrait and two pairs per
 * row otherwise. Tapping a cell opens a dialog that updates both the array slot and the view.
 * onPause and onBackPressed serialize the views back into the same string, and Back also requires
 * the weights to add up to 100 when the category checkbox is ticked. The options menu copies the
 * current table to or from three template slots that are not tied to any period.
 */
package com.dalririx.apps.TeacherAideProLite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.InputType;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

public class CategoriesAndWeighting extends Activity implements TextToSpeech.OnInitListener {

	TextView categoryLabel;
	TextView weightingLabel;

	TextView categoryLabel2;
	TextView weightingLabel2;

	/**
	 * Slot i of each array holds the views for category i. The save methods read these views, not
	 * the value arrays, so the views hold the current state.
	 */
	TextView category[] = new TextView[10];
	TextView weighting[] = new TextView[10];
	TableRow Row[] = new TableRow[10];

	/**
	 * String copies of the name and weight shown in each slot, kept in step with the views by the
	 * load methods, the edit dialogs and the save methods.
	 */
	String[] categoryValue = new String[10];
	String[] weightingValue = new String[10];

	CheckBox weightingStatusBox;
	
	int Year;
	int Semester;
	int MP;
	int Period;
	boolean weightingStatus;

	double tabletSpacing;
	int fontSize;
	float scale;
	boolean titleBar;

	/**
	 * Passed as the mode to every getSharedPreferences call; 0 is Context.MODE_PRIVATE.
	 */
	int actMode2 = 0;

	public static final String MYPREFSID2 = "UserDB";

	@Override
	public void onInit(int status) {
	}

	/**
	 * The TextToSpeech init callback does nothing here.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Start: Read Preferences
		SharedPreferences myPrefs = this.getSharedPreferences("UserDB",
				actMode2);

		// Theme Styles
		if (Build.VERSION.SDK_INT < 11) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		titleBar = myPrefs.getBoolean("titleBarStatus", false);
		if (titleBar) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// End: Theme Style

		Bundle b = getIntent().getExtras();
		// The launching Intent must carry extras, because b is used without a null check; any
		// missing int key reads as 0.
		Year = b.getInt("currentYear"); // 0-based
		Semester = b.getInt("currentSemester"); // 0-based
		MP = b.getInt("currentMP"); // 0-based
		Period = b.getInt("currentPeriod"); // 0-based
		fontSize = b.getInt("fontSize");
		tabletSpacing = b.getDouble("tabletSpacing");
		scale = b.getFloat("scale");

		Display width = getWindowManager().getDefaultDisplay();
		int fullWidth = width.getWidth();

		// Prefer Key
		int PP = (Year + 1) * 1000
				+ (Semester + 1) * 100 + (MP + 1) * 10 + (Period + 1);

		// PP packs the four 0-based indices into decimal digits. For example, Year 0, Semester 1,
		// MP 2 and Period 3 give 1*1000 + 2*100 + 3*10 + 4 = 1234, so the keys are "ws1234" and
		// "w1234". Keys stay distinct only while each index is at most 8.
		weightingStatus = myPrefs.getBoolean("ws" + PP, false);
		// Stored format: a leading " ", then ten "name,weight" pairs, then a trailing " ".
		// Splitting on commas gives 22 entries, with entry 0 as the leading blank, slot i at 2i+1
		// and 2i+2, and entry 21 as the trailing blank.
		String weightingString = myPrefs.getString("w" + PP, " ,"
				+ getString(R.string.defaultCategory) + ",0,"
				+ getString(R.string.defaultCategory) + ",0,"
				+ getString(R.string.defaultCategory) + ",0,"
				+ getString(R.string.defaultCategory) + ",0,"
				+ getString(R.string.defaultCategory) + ",0,"
				+ getString(R.string.defaultCategory) + ",0,"
				+ getString(R.string.defaultCategory) + ",0,"
				+ getString(R.string.defaultCategory) + ",0,"
				+ getString(R.string.defaultCategory) + ",0,"
				+ getString(R.string.defaultCategory) + ",0, ");

		String[] Weighting = weightingString.split(",");
		// End: Read Preferences

		// Start: create initial arrays
		for (int i = 0; i < 10; i++) {
			// The slot is used only if entry 2i+2 exists. For example, slot 9 needs length > 20. A
			// shorter string falls back to the default name and "0" for each missing slot.
			if (Weighting.length > (i * 2 + 2)) {
				categoryValue[i] = Weighting[i * 2 + 1];
				weightingValue[i] = Weighting[i * 2 + 2];
			} else {
				categoryValue[i] = getString(R.string.defaultCategory);
				weightingValue[i] = "0";
			}
		}
		// End: Create initial arrays

		// Start: Views
		LinearLayout llview = new LinearLayout(this);
		// llview stacks the checkbox row, the heading row and a ScrollView that wraps the table,
		// so the headings stay visible while the rows scroll.
		llview.setOrientation(LinearLayout.VERTICAL);
		llview.setBackgroundColor(0xffffffcc);

		ScrollView svmain = new ScrollView(this);

		LinearLayout llmain = new LinearLayout(this);
		llmain.setOrientation(LinearLayout.VERTICAL);
		llmain.setBackgroundColor(0xffffffcc);

		LinearLayout llleft = new LinearLayout(this);
		llleft.setOrientation(LinearLayout.VERTICAL);
		llleft.setBackgroundColor(0xffffffcc);

		LinearLayout llright = new LinearLayout(this);
		llright.setOrientation(LinearLayout.VERTICAL);
		llright.setBackgroundColor(0xffffffcc);

		LinearLayout llcombined = new LinearLayout(this);
		llcombined.setOrientation(LinearLayout.HORIZONTAL);
		llcombined.setBackgroundColor(0xffffffcc);

		// Start: on/off check box
		LinearLayout llstatus = new LinearLayout(this);
		llstatus.setOrientation(LinearLayout.HORIZONTAL);

		// Entry 0 is the heading row. Entries 1 to 10 are created in the row loop below.
		LinearLayout[] llHorizontal = new LinearLayout[11];
		llHorizontal[0] = new LinearLayout(this);
		llHorizontal[0].setOrientation(LinearLayout.HORIZONTAL);

		// Only the initial state is set here. The box is read back when saving, which sets
		// weightingStatus.
		weightingStatusBox = new CheckBox(this);
		if (weightingStatus)
			weightingStatusBox.setChecked(true);

		TextView StatusLabel = new TextView(this);
		StatusLabel.setText(getString(R.string.UseCategories));
		// setTextSize(float) takes sp units, so fontSize from the extras is a scaled size.
		StatusLabel.setTextSize(fontSize+2);
		StatusLabel.setTextColor(0xFF000000);

		llstatus.addView(weightingStatusBox);
		llstatus.addView(StatusLabel);

		llview.addView(llstatus);
		// End: status

		// Start:headings

		// Split board into 2 and output category and weighting
		Display getOrient = getWindowManager().getDefaultDisplay();
		int categoryWidth=0;
		int weightingWidth=0;
		// In portrait a pair fills the width at 2/3 for the name and 1/3 for the weight. Otherwise
		// two pairs share it at 1/3 and 1/6 each. Integer division runs before the +0.5f. For
		// example, with fullWidth 480 in portrait, 480*2/3 - 4 = 316 and 480/3 - 4 = 156. The -4
		// matches the left and right margins of 2 on tableRowParams.
		if (getOrient.getWidth() < getOrient.getHeight()) {
			categoryWidth = (int) (fullWidth * 2 / 3 - 4 + 0.5f);
			weightingWidth = (int) (fullWidth * 1 / 3 - 4 + 0.5f);
		} else {
			categoryWidth = (int) (fullWidth * 1 / 3 - 4 + 0.5f);
			weightingWidth = (int) (fullWidth * 1 / 6 - 4 + 0.5f);
		}
		
		 // A base height of 30 is scaled by the density scale and tabletSpacing, then rounded. For
		 // example, scale 1.5 and spacing 1.0 give 45.5, which becomes 45.
		 int heightTablet = (int) ((30*scale)*tabletSpacing+0.5);

		// Categories/Weighting labels
		categoryLabel = new TextView(this);
		categoryLabel.setText(getString(R.string.CategoryText));
		categoryLabel.setTextSize(fontSize + 4);
		categoryLabel.setTextColor(0xFF000000);
		categoryLabel.setWidth(categoryWidth);
		categoryLabel.setGravity(Gravity.CENTER);
		categoryLabel.setTypeface(null, Typeface.BOLD);

		weightingLabel = new TextView(this);
		weightingLabel.setText("%");
		weightingLabel.setTextSize(fontSize + 4);
		weightingLabel.setTextColor(0xFF000000);
		weightingLabel.setWidth(weightingWidth);
		weightingLabel.setGravity(Gravity.CENTER);
		weightingLabel.setTypeface(null, Typeface.BOLD);

		// Categories/Weighting labels
		categoryLabel2 = new TextView(this);
		categoryLabel2.setText(getString(R.string.CategoryText));
		categoryLabel2.setTextSize(fontSize + 4);
		categoryLabel2.setTextColor(0xFF000000);
		categoryLabel2.setWidth(categoryWidth);
		categoryLabel2.setGravity(Gravity.CENTER);
		categoryLabel2.setTypeface(null, Typeface.BOLD);

		weightingLabel2 = new TextView(this);
		weightingLabel2.setText("%");
		weightingLabel2.setTextSize(fontSize + 4);
		weightingLabel2.setTextColor(0xFF000000);
		weightingLabel2.setWidth(weightingWidth);
		weightingLabel2.setGravity(Gravity.CENTER);
		weightingLabel2.setTypeface(null, Typeface.BOLD);

		TextView[] Spacer = new TextView[6];
		for (int i = 0; i < 6; i++) {
			Spacer[i] = new TextView(this);
			Spacer[i].setWidth(50);
			Spacer[i].setText("");
			Spacer[i].setTextSize(fontSize + 4);
		}

		llHorizontal[0].addView(categoryLabel);
		llHorizontal[0].addView(weightingLabel);
		// The second heading pair is added only for wider-than-tall screens, to sit above the
		// second column of pairs.
		if (getOrient.getWidth() > getOrient.getHeight()) {
			llHorizontal[0].addView(categoryLabel2);
			llHorizontal[0].addView(weightingLabel2);
		}

		// End: headings

		// Start: List
		TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams();
		tableRowParams.setMargins(2, 1, 2, 1);

		TableLayout LogTable = new TableLayout(this);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// Category views get ids 1 to 10 and weighting views get ids 11 to 20. The click listeners
		// subtract 1 or 11 to get back the array index.
		for (int i = 1; i < 11; i++) {
			llHorizontal[i] = new LinearLayout(this);
			llHorizontal[i].setOrientation(LinearLayout.HORIZONTAL);

			Row[i - 1] = new TableRow(this);
			// The black row background shows through the 2px/1px cell margins, which draws grid
			// lines between cells.
			Row[i - 1].setBackgroundColor(0xFF000000);
			Row[i - 1].setLayoutParams(lp);

			// Create TextView columns in each row
			category[i - 1] = new TextView(this);
			category[i - 1].setWidth(categoryWidth);
			category[i - 1].setHeight(heightTablet);
			category[i - 1].setText(categoryValue[i - 1]);
			category[i - 1].setTextSize(fontSize + 4);
			category[i - 1].setOnClickListener(categoryOnClickListener);
			category[i - 1].setId(i);
			category[i - 1].setTextColor(0xFF000000);
			category[i - 1].setGravity(Gravity.CENTER);

			weighting[i - 1] = new TextView(this);
			weighting[i - 1].setWidth(weightingWidth);
			weighting[i - 1].setHeight(heightTablet);
			weighting[i - 1].setText(weightingValue[i - 1]);
			weighting[i - 1].setTextSize(fontSize + 4);
			weighting[i - 1].setOnClickListener(weightingOnClickListener);
			weighting[i - 1].setId(i + 10);
			weighting[i - 1].setTextColor(0xFF000000);
			weighting[i - 1].setGravity(Gravity.CENTER);

			// set background Color
			if (i % 2 == 0) {
				// Loop values of i that are even (array slots 1, 3, 5…) get the blue stripe, and
				// the others get white.
				category[i - 1].setBackgroundColor(0xFF99CCFF);
				weighting[i - 1].setBackgroundColor(0xFF99CCFF);
			} else {
				category[i - 1].setBackgroundColor(0xFFFFFFFF);
				weighting[i - 1].setBackgroundColor(0xFFFFFFFF);
			}
		}

		// Add views with rows
		if (getOrient.getWidth() < getOrient.getHeight()) {
			for (int i = 1; i < 11; i++) {
				Row[i - 1].addView(category[i - 1], tableRowParams);
				Row[i - 1].addView(weighting[i - 1], tableRowParams);
				LogTable.addView(Row[i - 1], new TableLayout.LayoutParams(
						TableRow.LayoutParams.MATCH_PARENT,
						TableRow.LayoutParams.WRAP_CONTENT));
			}
		}

		else {
			for (int i = 0; i < 5; i++) {
				Row[i].addView(category[i * 2], tableRowParams);
				Row[i].addView(weighting[i * 2], tableRowParams);
				Row[i].addView(category[i * 2 + 1], tableRowParams);
				Row[i].addView(weighting[i * 2 + 1], tableRowParams);
				LogTable.addView(Row[i], new TableLayout.LayoutParams(
						TableRow.LayoutParams.MATCH_PARENT,
						TableRow.LayoutParams.WRAP_CONTENT));
			}
		}
		// End: List

		// Start: Add Views to main layout
		llview.addView(llHorizontal[0]);
		llmain.addView(LogTable);
		svmain.addView(llmain);
		llview.addView(svmain);
		// End: Add Views to main layout

		updateTextColors();
		setContentView(llview);
	}

	/**
	 * Saving here keeps edits whenever the activity leaves the foreground, not only on Back.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		SaveCategoriesAndWeighting();
	}

	/**
	 * Writes the checkbox state to "ws"+PP and the table to "w"+PP, using the same "
	 * ,name,weight,…, " format that onCreate parses. The text comes from the views. commit writes
	 * synchronously.
	 */
	public void SaveCategoriesAndWeighting() {
		// START: Save Categories

		SharedPreferences myPrefs = this.getSharedPreferences("UserDB",
				actMode2);
		SharedPreferences.Editor myEditor = myPrefs.edit();

		// Prefer Key
		int PP = (Year + 1) * 1000
				+ (Semester + 1) * 100 + (MP + 1) * 10 + (Period + 1);

		// onBackPressed reads weightingStatus right after this call, so the field must be
		// refreshed from the checkbox here.
		if (weightingStatusBox.isChecked())
			weightingStatus = true;
		else
			weightingStatus = false;
		myEditor.putBoolean("ws" + PP, weightingStatus);

		// Load Categories and Weightings into Arrays
		for (int i = 0; i < 10; i++) {
			categoryValue[i] = category[i].getText().toString();
			weightingValue[i] = weighting[i].getText().toString();
		}

		// Separate Categories and Weightings in a single string
		String Output = " ";
		for (int i = 0; i < 10; i++) {
			Output = Output + "," + categoryValue[i] + ","
					+ weightingValue[i];
		}

		myEditor.putString("w" + PP, Output + ", ");
		
		// End: Save Categories

		myEditor.commit();
	}

	/**
	 * Saves first, so edits are stored even when leaving is refused. Then it sums the weights and
	 * finishes only if the total is 100 or the checkbox is unticked. Text that is blank or not an
	 * integer counts as 0. For example, "40", "35" and "4 0" add up to 75, so a toast shows 75 and
	 * the screen stays open.
	 */
	@Override
	public void onBackPressed() {
		SaveCategoriesAndWeighting();

		int[] weightingcheck = new int[10];
		int checkSum = 0;

		// Check if Sum of weightings = 100%
		for (int i = 0; i < 10; i++) {
			try {
				// trim lets values with surrounding spaces still parse.
				weightingcheck[i] = Integer.parseInt(weighting[i].getText()
						.toString().trim());
			} catch (Exception e) {
				weightingcheck[i] = 0;
			}
			checkSum = checkSum + weightingcheck[i];
		}
		if (checkSum != 100 && weightingStatus) {
			toastMessage(getString(R.string.WeightingAdd1) + checkSum
					+ getString(R.string.WeightingAdd2));
		} else
			finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_weighting, menu);
		return true;
	}

	/**
	 * Unhandled ids fall through, and the superclass result is returned for every item.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.saveDefault:
			saveDefaultOnClickOptions();
			break;

		case R.id.loadDefault:
			loadDefaultOnClickOptions();
			break;

		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Stores the current table under "cDefault" in the same format as the per-period key. The key
	 * has no PP part, so any period can load it. This is the only template save that shows a
	 * confirmation toast.
	 */
	public void saveDefault() 
	{
		SharedPreferences myPrefs = this.getSharedPreferences("UserDB", actMode2);
		SharedPreferences.Editor myEditor = myPrefs.edit();

		// Load Categories and Weightings into Arrays
		for (int i = 0; i < 10; i++) {
			categoryValue[i] = category[i].getText().toString();
			weightingValue[i] = weighting[i].getText().toString();
		}

		// Separate Categories and Weightings in a single string
		String Output = " ";
		for (int i = 0; i < 10; i++) {
			Output = Output + "," + categoryValue[i] + ","
					+ weightingValue[i];
		}
		myEditor.putString("cDefault", Output + ", ");
		toastMessage(getString(R.string.CategoriesHaveBeenSaved));

		myEditor.commit();
	}

	/**
	 * Same as saveDefault, but writes template slot "cDefault2" and shows no toast.
	 */
	public void saveDefault2() 
	{
		SharedPreferences myPrefs = this.getSharedPreferences("UserDB", actMode2);
		SharedPreferences.Editor myEditor = myPrefs.edit();

		// Load Categories and Weightings into Arrays
		for (int i = 0; i < 10; i++) {
			categoryValue[i] = category[i].getText().toString();
			weightingValue[i] = weighting[i].getText().toString();
		}

		// Separate Categories and Weightings in a single string
		String Output = " ";
		for (int i = 0; i < 10; i++) {
			Output = Output + "," + categoryValue[i] + ","
					+ weightingValue[i];
		}
		myEditor.putString("cDefault2", Output + ", ");
		myEditor.commit();
	}

	/**
	 * Same as saveDefault2, but writes template slot "cDefault3".
	 */
	public void saveDefault3() 
	{
		SharedPreferences myPrefs = this.getSharedPreferences("UserDB", actMode2);
		SharedPreferences.Editor myEditor = myPrefs.edit();

		// Load Categories and Weightings into Arrays
		for (int i = 0; i < 10; i++) {
			categoryValue[i] = category[i].getText().toString();
			weightingValue[i] = weighting[i].getText().toString();
		}

		// Separate Categories and Weightings in a single string
		String Output = " ";
		for (int i = 0; i < 10; i++) {
			Output = Output + "," + categoryValue[i] + ","
					+ weightingValue[i];
		}
		myEditor.putString("cDefault3", Output + ", ");
		myEditor.commit();
	}

	/**
	 * Replaces all ten slots in both the arrays and the views from "cDefault", or from an
	 * all-default string when nothing has been saved. Nothing is persisted until a save method or
	 * onPause runs.
	 */
	public void loadDefault() {
		SharedPreferences myPrefs = this.getSharedPreferences("UserDB",
				actMode2);

		String weightingString = myPrefs.getString("cDefault", " ,"
				+ getString(R.string.defaultCategory) + ",0,"
				+ getString(R.string.defaultCategory) + ",0,"
				+ getString(R.string.defaultCategory) + ",0,"
				+ getString(R.string.defaultCategory) + ",0,"
				+ getString(R.string.defaultCategory) + ",0,"
				+ getString(R.string.defaultCategory) + ",0,"
				+ getString(R.string.defaultCategory) + ",0,"
				+ getString(R.string.defaultCategory) + ",0,"
				+ getString(R.string.defaultCategory) + ",0,"
				+ getString(R.string.defaultCategory) + ",0, ");

		String[] Weighting = weightingString.split(",");
		for (int i = 0; i < 10; i++) {
			// This check is one entry stricter than the one in onCreate. For example, slot 9 needs
			// length > 21, which a full 22-entry string with its trailing " " meets.
			if (Weighting.length > (i * 2 + 1 + 2)) {

				categoryValue[i] = Weighting[i * 2 + 1];
				weightingValue[i] = Weighting[i * 2 + 2];
			} else {
				categoryValue[i] = getString(R.string.defaultCategory);
				weightingValue[i] = "0";
			}

			category[i].setText(categoryValue[i]);
			weighting[i].setText(weightingValue[i]);
		}
	}

	/**
	 * Same as loadDefault, but reads template slot "cDefault2".
	 */
	public void loadDefault2() {
		SharedPreferences myPrefs = this.getSharedPreferences("UserDB",
				actMode2);

		String weightingString = myPrefs.getString("cDefault2", " ,"
				+ getString(R.string.defaultCategory) + ",0,"
				+ getString(R.string.defaultCategory) + ",0,"
				+ getString(R.string.defaultCategory) + ",0,"
				+ getString(R.string.defaultCategory) + ",0,"
				+ getString(R.string.defaultCategory) + ",0,"
				+ getString(R.string.defaultCategory) + ",0,"
				+ getString(R.string.defaultCategory) + ",0,"
				+ getString(R.string.defaultCategory) + ",0,"
				+ getString(R.string.defaultCategory) + ",0,"
				+ getString(R.string.defaultCategory) + ",0, ");

		String[] Weighting = weightingString.split(",");
		for (int i = 0; i < 10; i++) {
			if (Weighting.length > (i * 2 + 1 + 2)) {

				categoryValue[i] = Weighting[i * 2 + 1];
				weightingValue[i] = Weighting[i * 2 + 2];
			} else {
				categoryValue[i] = getString(R.string.defaultCategory);
				weightingValue[i] = "0";
			}

			category[i].setText(categoryValue[i]);
			weighting[i].setText(weightingValue[i]);
		}
	}

	/**
	 * Same as loadDefault, but reads template slot "cDefault3".
	 */
	public void loadDefault3() {
		SharedPreferences myPrefs = this.getSharedPreferences("UserDB",
				actMode2);

		String weightingString = myPrefs.getString("cDefault3", " ,"
				+ getString(R.string.defaultCategory) + ",0,"
				+ getString(R.string.defaultCategory) + ",0,"
				+ getString(R.string.defaultCategory) + ",0,"
				+ getString(R.string.defaultCategory) + ",0,"
				+ getString(R.string.defaultCategory) + ",0,"
				+ getString(R.string.defaultCategory) + ",0,"
				+ getString(R.string.defaultCategory) + ",0,"
				+ getString(R.string.defaultCategory) + ",0,"
				+ getString(R.string.defaultCategory) + ",0,"
				+ getString(R.string.defaultCategory) + ",0, ");

		String[] Weighting = weightingString.split(",");
		for (int i = 0; i < 10; i++) {
			if (Weighting.length > (i * 2 + 1 + 2)) {

				categoryValue[i] = Weighting[i * 2 + 1];
				weightingValue[i] = Weighting[i * 2 + 2];
			} else {
				categoryValue[i] = getString(R.string.defaultCategory);
				weightingValue[i] = "0";
			}

			category[i].setText(categoryValue[i]);
			weighting[i].setText(weightingValue[i]);
		}
	}

	/**
	 * i is the 0-based slot. The default name is shown as an empty field so the user can type over
	 * it.
	 */
	public void editCategories(int i) {

		

		final int TEMPi = i;

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage(getString(R.string.EnterCatName));

		LinearLayout llmain = new LinearLayout(this);
		llmain.setOrientation(LinearLayout.VERTICAL);

		final EditText input = new EditText(this);
		
		input.setSingleLine(true);
		if (categoryValue[i].equals(getString(R.string.defaultCategory))) {
			input.setText("");
		} else {
			input.setText(categoryValue[i]);
		}
		input.setWidth(280);
		input.setLines(1);
		llmain.addView(input);
		alert.setView(llmain);

		alert.setPositiveButton(getString(R.string.Save),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						
						// Commas become spaces and newlines become two spaces, so the saved string
						// still splits into exactly two entries per slot. An empty result restores
						// the default name.
						String noReturn = input.getText().toString()
								.replace(",", " ").replace("\n", "  ");

						if (noReturn.equals("")) {
							categoryValue[TEMPi] = getString(R.string.defaultCategory);
							category[TEMPi].setText(categoryValue[TEMPi]);
						} else {
							categoryValue[TEMPi] = noReturn;
							category[TEMPi].setText(categoryValue[TEMPi]);
						}

						updateTextColors();

					}
				});
		alert.setNegativeButton(getString(R.string.Cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				});
		alert.show();
	}

	/**
	 * Edits the weight text for 0-based slot i. The phone keypad favours digits but does not
	 * enforce a number, and the value stays text until onBackPressed parses it. Empty input
	 * becomes "0".
	 */
	public void editWeighting(int i) {

		final int TEMPi = i;

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage(getString(R.string.EnterWeightingPercent));

		LinearLayout llmain = new LinearLayout(this);
		llmain.setOrientation(LinearLayout.VERTICAL);

		final EditText input = new EditText(this);
		input.setSingleLine(true);
		input.setText(weightingValue[i]);
		input.setWidth(100);
		input.setLines(1);
		input.setInputType(InputType.TYPE_CLASS_PHONE);

		llmain.addView(input);
		alert.setView(llmain);

		alert.setPositiveButton(getString(R.string.Save),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

						// Same comma and newline replacement as the category dialog, to keep the
						// saved pairs aligned.
						String noReturn = input.getText().toString()
								.replace(",", " ").replace("\n", "  ");
						if (!noReturn.equals("")) {
							weightingValue[TEMPi] = noReturn;
						} else {
							weightingValue[TEMPi] = "0";
						}
						weighting[TEMPi].setText(weightingValue[TEMPi]);
						updateTextColors();

					}
				});
		alert.setNegativeButton(getString(R.string.Cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Canceled.
					}
				});
		alert.show();
	}

	/**
	 * Maps view ids 1 to 10 back to slots 0 to 9.
	 */
	View.OnClickListener categoryOnClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			int i = v.getId();
			editCategories(i - 1);
		}
	};

	/**
	 * Maps view ids 11 to 20 back to slots 0 to 9.
	 */
	View.OnClickListener weightingOnClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			int i = v.getId();
			editWeighting(i - 11);
		}
	};

	/**
	 * Grays any name equal to the default and any weight whose text is exactly "0". Text such as
	 * "00" or " 0" stays black.
	 */
	public void updateTextColors() {
		for (int i = 0; i < 10; i++) {
			if (category[i].getText().toString()
					.equals(getString(R.string.defaultCategory))) {
				category[i].setTextColor(0xFF888888);
			} else
				category[i].setTextColor(0xFF000000);

			if (weighting[i].getText().toString().equals("0")) {
				weighting[i].setTextColor(0xFF888888);
			} else
				weighting[i].setTextColor(0xFF000000);

		}
	}

	/**
	 * List positions 0, 1 and 2 choose template slots 1, 2 and 3 for saving.
	 */
	public void saveDefaultOnClickOptions() {

		final CharSequence[] items = { getString(R.string.SaveDefault1Text), getString(R.string.SaveDefault2Text), getString(R.string.SaveDefault3Text)};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.SaveDefaultHeaderText));
		builder.setItems(items, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int item) {
				if (item == 0) {
					saveDefault();
				}
				if (item == 1) {
					saveDefault2();
				}
				if (item == 2) {
					saveDefault3();
				}

				

			}
		});
		builder.show();
	}

	/**
	 * List positions 0, 1 and 2 choose template slots 1, 2 and 3 for loading into the table.
	 */
	public void loadDefaultOnClickOptions() {

		final CharSequence[] items = { getString(R.string.LoadDefault1Text), getString(R.string.LoadDefault2Text),
				getString(R.string.LoadDefault3Text) };

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.LoadDefaultHeaderText));
		builder.setItems(items, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int item) {
				if (item == 0) {
					loadDefault();
				}
				if (item == 1) {
					loadDefault2();
				}
				if (item == 2) {
					loadDefault3();
				}
			}
		});
		builder.show();
	}

	/**
	 * Uses the long duration so the sum warning and save confirmation stay on screen long enough
	 * to read.
	 */
	private void toastMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

}
