/*
 * Lets the user pick a source year, semester, marking period and period, then copies that class's
 * roster, name, section and weighting into the period this screen was opened for. onCreate reads
 * the destination from the intent extras and builds the form. Each of the four buttons opens a
 * dialog that fills one of the copy* fields, and the dialogs find their buttons again through the
 * ids 1 to 4 set here. All data sits in one shared-preferences file, under keys built by packing
 * the indices as decimal digits. Saving reads the source keys, writes them through one editor,
 * commits once and closes the activity.
 */
package com.dalririx.apps.TeacherAideProLite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

public class CopyPeriodData extends Activity {

	/**
	 * Mode passed to getSharedPreferences; 0 is Context.MODE_PRIVATE.
	 */
	int actMode2 = 0;
	public static final String MYPREFSID2 = "UserDB";
	/**
	 * Source selection, where -1 means not chosen yet; both period dialogs and the save handler
	 * refuse to go on while a needed one is still -1.
	 */
	int copyYear = -1;
	int copySemester = -1;
	int copyMP = -1;
	int copyPeriod = -1;
	int _year = 0;
	int studentNumber;
	int student_num = 50;
	String[][][] notes = new String[student_num][4][40];
	boolean weightingStatus;
	String className;
	String sectionId;
	/**
	 * Destination indices taken from the intent, fixed for the life of the screen.
	 */
	int saveSemester;
	int saveMP;
	int savePeriod;
	int saveYear;
	boolean titleBar;
	/**
	 * Number of periods in the chosen MP: 20 when copyMP is 6, otherwise 10; set by both the MP
	 * dialog and the period button.
	 */
	int period_num;
	int fontSize;
	float scale;
	double tabletSpacing;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		SharedPreferences myPrefs = this.getSharedPreferences(MYPREFSID2,
				actMode2);

		setTitle(getString(R.string.CopyPeriodTitle));

		titleBar = myPrefs.getBoolean("titleBarStatus", false);

		// The fullscreen flag is set before setContentView so the window is created without a
		// title bar.
		if (titleBar)
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Bundle getters return 0 for missing keys, so an absent extra means index 0 or a zero
		// font size, spacing or scale.
		Bundle bundle = getIntent().getExtras();
		saveSemester = bundle.getInt("currentSemester");
		saveMP = bundle.getInt("currentMP");
		savePeriod = bundle.getInt("currentPeriod");

		saveYear = bundle.getInt("currentYear");

		fontSize = bundle.getInt("fontSize");
		tabletSpacing = bundle.getDouble("tabletSpacing");
		scale = bundle.getFloat("scale");

		LinearLayout llview = new LinearLayout(this);
		llview.setOrientation(LinearLayout.VERTICAL);
		llview.setBackgroundColor(Color.rgb(255, 255, 204));

		LinearLayout llYear = new LinearLayout(this);
		llYear.setOrientation(LinearLayout.HORIZONTAL);

		TextView YearText = new TextView(this);
		YearText.setText(getString(R.string.Year) + ":   ");
		YearText.setWidth(150);
		YearText.setTextSize(fontSize + 4);
		YearText.setTextColor(Color.BLACK);

		// Pixel width rounded to the nearest int: scale 1.5 and tabletSpacing 1.0 give
		// 1.5*150*1.0+0.5 = 225.5, truncated to 225.
		int buttonWidth = (int) (scale * 150 * tabletSpacing + 0.5);

		Button selectYear = new Button(this);
		selectYear.setId(1);
		selectYear.setWidth(buttonWidth);
		selectYear.setTextSize(fontSize + 4);
		// The source year starts out as the destination year; any saveYear other than 0 or 1
		// leaves copyYear at -1 and the button blank.
		if (saveYear == 0)
		{
			selectYear.setText("2011");
			copyYear = 0;
		}
		else if (saveYear == 1)
		{
			selectYear.setText("2012");
			copyYear = 1;
		}
		selectYear.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				selectYearMethod();
			}
		});

		llYear.addView(YearText);
		llYear.addView(selectYear);

		LinearLayout llMP = new LinearLayout(this);
		llMP.setOrientation(LinearLayout.HORIZONTAL);

		TextView MPText = new TextView(this);
		MPText.setText(getString(R.string.MP));
		MPText.setWidth(150);
		MPText.setTextSize(fontSize + 4);
		MPText.setTextColor(Color.BLACK);

		Button selectMP = new Button(this);
		selectMP.setId(3);
		selectMP.setWidth(buttonWidth);
		selectMP.setTextSize(fontSize + 4);
		selectMP.setText(getString(R.string.Select));
		selectMP.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				selectMPMethod();
			}
		});

		llMP.addView(MPText);
		llMP.addView(selectMP);

		LinearLayout llPeriod = new LinearLayout(this);
		llPeriod.setOrientation(LinearLayout.HORIZONTAL);

		TextView PeriodText = new TextView(this);
		PeriodText.setText(getString(R.string.Period) + ": ");
		PeriodText.setWidth(150);
		PeriodText.setTextSize(fontSize + 4);
		PeriodText.setTextColor(Color.BLACK);

		Button selectPeriod = new Button(this);
		selectPeriod.setId(4);
		selectPeriod.setWidth(buttonWidth);
		selectPeriod.setTextSize(fontSize + 4);
		selectPeriod.setText(getString(R.string.Select));
		selectPeriod.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// MP index 6 holds 20 periods, so it needs the longer list; period_num is set
				// before either dialog reads it.
				if (copyMP == 6)
				{
					period_num = 20;
					selectPeriodXtraMethod();
				}
				else
				{
					period_num = 10;
					selectPeriodMethod();
				}
			}
		});

		llPeriod.addView(PeriodText);
		llPeriod.addView(selectPeriod);

		LinearLayout llSemester = new LinearLayout(this);
		llSemester.setOrientation(LinearLayout.HORIZONTAL);

		TextView SemesterText = new TextView(this);
		SemesterText.setText(getString(R.string.Semester) + ": ");
		SemesterText.setWidth(150);
		SemesterText.setTextSize(fontSize + 4);
		SemesterText.setTextColor(Color.BLACK);

		Button selectSemester = new Button(this);
		selectSemester.setId(2);
		selectSemester.setWidth(buttonWidth);
		selectSemester.setTextSize(fontSize + 4);
		selectSemester.setText(getString(R.string.Select));
		selectSemester.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				selectSemesterMethod();
			}
		});

		llSemester.addView(SemesterText);
		llSemester.addView(selectSemester);

		ImageView Save = new ImageView(this);
		Save.setPadding(15, 0, 15, 0);
		Save.setImageResource(R.drawable.copyfiles_tablet);
		// Returning false leaves the touch unconsumed, so the click listener below still fires.
		Save.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

				}
				return false;
			}


		});

		Save.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				// All four source indices must be chosen; otherwise nothing is written and the
				// screen stays open.
				if (copyYear == -1 || copySemester == -1 || copyMP == -1 || copyPeriod == -1 )
				{
					toastMessage(getString(R.string.SetParamsFirst));
				}
				else
				{
					SharedPreferences myPrefs = getSharedPreferences(MYPREFSID2,
							actMode2);
					SharedPreferences.Editor myEditor = myPrefs.edit();

					// Packs the source indices plus one into decimal places: year 1, semester 0,
					// MP 2, period 3 gives 2*1000+1*100+3*10+4 = 2134, so the count key is
					// "studentNumber2134".
					int b = (copyYear + 1) * 1000 + (copySemester + 1) * 100
					+ (copyMP + 1) * 10 + (copyPeriod + 1);

					// A missing count reads as 0, so no students are copied and the destination
					// count is written as 0.
					studentNumber = myPrefs.getInt("studentNumber" + b, 0);

					int bb = (saveYear + 1) * 1000
							+ (saveSemester + 1) * 100 + (saveMP + 1) * 10
							+ (savePeriod + 1);

					myEditor.putInt("studentNumber" + bb, studentNumber);

					for (int n = 0; n < studentNumber; ++n)
					{
						// Student keys add two digits for the student index: the same source with
						// n = 5 gives 213405, read as "student213405".
						int a = (copyYear + 1) * 100000 + (copySemester + 1) * 10000
						+ (copyMP + 1) * 1000 + (copyPeriod + 1) * 100 + n;

						String studentString = myPrefs.getString("student" + a, "");

						int aa = (saveYear + 1) * 100000 + (saveSemester + 1) * 10000
						+ (saveMP + 1) * 1000 + (savePeriod + 1) * 100 + n;

						myEditor.putString("student" + aa, studentString);

					}

					String tempClassInfo;

					// The class-info key leaves out the period, so one string per year, semester
					// and MP holds the name and section of every period; the default for MP 6 has
					// room for 20 periods.
					if (copyMP == 6)
					{
						int g = (copyYear + 1) * 1000 + (copySemester + 1) * 100
						+ (copyMP + 1) * 10;
						tempClassInfo = myPrefs.getString("cn" + g, " ,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,, ");

					}
					else
					{
						int g = (copyYear + 1) * 1000 + (copySemester + 1) * 100
						+ (copyMP + 1) * 10;
						tempClassInfo = myPrefs.getString("cn" + g, " ,,,,,,,,,,,,,,,,,,,,, ");
					}

					// Field 0 is a placeholder, and period p keeps its name at field 2p+1 and its
					// section at 2p+2, so period 3 uses fields 7 and 8.
					String[] classInfoString = tempClassInfo.split(",");

					// If the stored list is too short to reach the chosen period, the name and
					// section copy as empty strings instead of failing on the index.
					if (classInfoString.length < (copyPeriod + 1) * 2 + 2)
					{
						className = "";
						sectionId = "";
					}
					else
					{
						className = classInfoString[copyPeriod * 2 + 1];
						sectionId = classInfoString[copyPeriod * 2 + 2];
					}

					int gg = (saveYear + 1) * 1000 + (saveSemester + 1) * 100 + (saveMP + 1)
					* 10;

					String tempClassInfoNew;

					// The destination's layout follows the destination's MP.
					if (saveMP == 6)
					{
						tempClassInfoNew = myPrefs.getString("cn" + gg, " ,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,, ");
					}
					else
					{
						tempClassInfoNew = myPrefs.getString("cn" + gg, " ,,,,,,,,,,,,,,,,,,,,, ");
					}
					
					String[] classInfoStringNew = tempClassInfoNew.split(",");

					// Only the destination period's pair is replaced; the other periods' pairs are
					// kept and written back by the loop below.
					classInfoStringNew[savePeriod * 2 + 1] = className;
					classInfoStringNew[savePeriod * 2 + 2] = sectionId;

					// Rebuilds the list as " ,n0,s0,...,n9,s9, " for a destination with 10 periods
					// (20 pairs for the Extra MP), keeping the leading placeholder and trailing " "
					// layout that the reads above expect.
					String tempClassFinal = " ";

					for (int i = 0; i < (saveMP == 6 ? 20 : 10); ++i)
					{
						tempClassFinal = tempClassFinal + "," + classInfoStringNew[i * 2 + 1] + "," + classInfoStringNew[i * 2 + 2];
					}

					// The trailing " " field stops String.split from dropping the empty fields of
					// unnamed last periods when this string is read back.
					myEditor.putString("cn" + gg, tempClassFinal + ", ");

					// Same packing as the student count, so the weighting keys carry the period as
					// well.
					int h = (copyYear + 1) * 1000 + (copySemester + 1) * 100
					+ (copyMP + 1) * 10 + (copyPeriod + 1);

					weightingStatus = myPrefs.getBoolean("ws" + h, false);

					int hh = (saveYear + 1) * 1000 + (saveSemester + 1) * 100
					+ (saveMP + 1) * 10 + (savePeriod + 1);

					myEditor.putBoolean("ws" + hh, weightingStatus);

					// The weighting string is copied only when weighting is on; otherwise the
					// destination's "w" key is left as it was.
					if (weightingStatus)
					{
						String weighting = myPrefs.getString("w" + h, " ," + getString(R.string.defaultCategory) + ",0 ," + getString(R.string.defaultCategory) + ",0 ," + getString(R.string.defaultCategory) + ",0 ," + getString(R.string.defaultCategory) + ",0 ," + getString(R.string.defaultCategory) + ",0, ");

						myEditor.putString("w" + hh, weighting);
					}

					// Every put above is written in one synchronous commit before finish closes
					// the screen.
					myEditor.commit();

					finish();
				}
			}
		});

		LinearLayout llButtons = new LinearLayout(this);
		llButtons.setOrientation(LinearLayout.HORIZONTAL);

		// Same rounding as the width: scale 1.5 and spacing 1.0 give 1.5*35*1.0+0.5 = 53.
		int buttonHeight = (int) (scale * 35 * tabletSpacing + 0.5);

		llButtons.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				buttonHeight));

		llButtons.addView(Save);

		// Rows appear as year, semester, MP, period, then the copy image.
		llview.addView(llYear);
		llview.addView(llSemester);
		llview.addView(llMP);
		llview.addView(llPeriod);
		llview.addView(llButtons);

		// Must run before any dialog opens, since the dialog handlers look the buttons up with
		// findViewById.
		setContentView(llview);
	}

	/**
	 * Shows a list of year labels; choosing one labels button 1 and sets copyYear.
	 */
	public void selectYearMethod() {
		// Years offered in the dialog
		final CharSequence[] Year_list = { "2011", "2012", "2013" };
		final Button selectYear = (Button) findViewById(1);
		// Create the dialog box
		AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
		// Set the dialog title
		builder2.setTitle(getString(R.string.SelectYear2));
		// Set the list items
		builder2.setItems(Year_list,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						// Matches by label text, and only "2011" and "2012" change copyYear, to 0
						// and 1.
						if (Year_list[item].equals("2011"))
						{
							selectYear.setText("2011");
							copyYear = 0;
						}
						if (Year_list[item].equals("2012"))
						{
							selectYear.setText("2012");
							copyYear = 1;
						}
					}
				});
		// Show dialog
		builder2.show();
	}

	/**
	 * Offers the user's semester names from preferences, falling back to string resources, and
	 * labels the button with the matching abbreviation.
	 */
	public void selectSemesterMethod() {

		SharedPreferences myPrefs = this.getSharedPreferences(MYPREFSID2,
				actMode2);

		final String Fall = myPrefs.getString("defaultSemesterDescription1",
				getString(R.string.Fall));

		final String Winter = myPrefs.getString(
				"defaultSemesterDescription2", getString(R.string.Winter));

		final String Spring = myPrefs.getString(
				"defaultSemesterDescription3", getString(R.string.Spring));

		final String Summer = myPrefs.getString(
				"defaultSemesterDescription4", getString(R.string.Summer));

		final String NotToUse = myPrefs.getString(
				"defaultSemesterDescription5", getString(R.string.NotToUse));

		final String Fallab = myPrefs.getString("defaultSemesterSymbol1",
				getString(R.string.Fallab));

		final String Winterab = myPrefs.getString("defaultSemesterSymbol2",
				getString(R.string.Winterab));

		final String Springab = myPrefs.getString("defaultSemesterSymbol3",
				getString(R.string.Springab));

		final String Summerab = myPrefs.getString("defaultSemesterSymbol4",
				getString(R.string.Summerab));

		final String NotToUseab = myPrefs.getString("defaultSemesterSymbol5",
				getString(R.string.NotToUse));

		// Semester descriptions shown in the dialog
		final CharSequence[] Semester_list = { Fall, Winter, Spring,
				Summer, NotToUse };
		// The Select Semester button
		final Button selectSemester = (Button) findViewById(2);
		// Create the dialog box
		AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
		// Set the dialog title
		builder2.setTitle(getString(R.string.SelectSemester2));
		// Set the list items
		builder2.setItems(Semester_list,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						// The stored index is not the list position: Fall 0, Spring 1, Summer 2,
						// Winter 3, not-used 4.
						if (Semester_list[item].equals(Fall))
						{
							selectSemester.setText(Fallab);
							copySemester = 0;
						}
						if (Semester_list[item].equals(Winter))
						{
							selectSemester.setText(Winterab);
							copySemester = 3;
						}
						if (Semester_list[item].equals(Spring))
						{
							selectSemester.setText(Springab);
							copySemester = 1;
						}
						if (Semester_list[item].equals(Summer))
						{
							selectSemester.setText(Summerab);
							copySemester = 2;
						}
						if (Semester_list[item].equals(NotToUse))
						{
							selectSemester.setText(NotToUseab);
							copySemester = 4;
						}
					}
				});
		// Show dialog
		builder2.show();
	}

	/**
	 * Lists the MP descriptions and labels button 3 with the matching symbol; the seventh, extra
	 * entry always comes from string resources.
	 */
	public void selectMPMethod() {

		SharedPreferences myPrefs = this.getSharedPreferences(MYPREFSID2,
				actMode2);

		final String[] MPTitle = {
				myPrefs.getString("defaultMPSymbol1", getString(R.string.MP1)),
				myPrefs.getString("defaultMPSymbol2", getString(R.string.MP2)),
				myPrefs.getString("defaultMPSymbol3", getString(R.string.MP3)),
				myPrefs.getString("defaultMPSymbol4", getString(R.string.MP4)),
				myPrefs.getString("defaultMPSymbol5", getString(R.string.MP5)),
				myPrefs.getString("defaultMPSymbol6", getString(R.string.MP6)),
				getString(R.string.Extraab) };

		final String[] MPDescription = {
				myPrefs.getString("defaultMPDescription1",
						getString(R.string.MP1)),
				myPrefs.getString("defaultMPDescription2",
						getString(R.string.MP2)),
				myPrefs.getString("defaultMPDescription3",
						getString(R.string.MP3)),
				myPrefs.getString("defaultMPDescription4",
						getString(R.string.MP4)),
				myPrefs.getString("defaultMPDescription5",
						getString(R.string.MP5)),
				myPrefs.getString("defaultMPDescription6",
						getString(R.string.MP6)), getString(R.string.Extra) };

		final CharSequence[] MP_list = { MPDescription[0],
				MPDescription[1], MPDescription[2], MPDescription[3],
				MPDescription[4], MPDescription[5], MPDescription[6] };
		final Button selectMP = (Button) findViewById(3);
		// Create the dialog box
		AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
		// Set the dialog title
		builder2.setTitle(getString(R.string.SelectMP));
		// Set the list items
		builder2.setItems(MP_list,
				new DialogInterface.OnClickListener() {
					// Matches by description text, so duplicate descriptions resolve to the
					// highest matching index. period_num and the chosen period are kept in step
					// with the chosen MP.
					public void onClick(DialogInterface dialog, int item) {
						// All seven descriptions are checked, so the last index whose text equals
						// the chosen item wins.
						for (int i = 0; i < 7; ++i) {
							if (MP_list[item].equals(MPDescription[i])) {
								selectMP
										.setText(MPTitle[i]);
								copyMP = i;
							}
						}

						// Keeps period_num in step with the MP so the period check below uses the
						// right bound.
						if (copyMP == 6)
							period_num = 20;
						else
							period_num = 10;

						// A period chosen under another MP may not exist in this one.
						if (copyPeriod >= period_num)
						{
							copyPeriod = -1;
							((Button) findViewById(4)).setText(getString(R.string.Select));
						}

					}
				});
		// Show dialog
		builder2.show();
	}

	/**
	 * Builds the 10-period list from the stored class names of the chosen year, semester and MP;
	 * it needs those three chosen first.
	 */
	public void selectPeriodMethod() {

		SharedPreferences myPrefs = this.getSharedPreferences(MYPREFSID2,
				actMode2);

		if (copyYear == -1 || copySemester == -1 || copyMP == -1)
		{
			toastMessage(getString(R.string.SetParamsFirst));
		}
		else
		{
			int g = (copyYear + 1) * 1000 + (copySemester + 1) * 100
			+ (copyMP + 1) * 10;
			String[] classInfoString = myPrefs.getString("cn" + g, " ,,,,,,,,,,,,,,,,,,,,, ").split(",");
			// Each label is "p - name", with the name taken from field 2p+1 of the class-info
			// string.
			final CharSequence[] Period_list = { "0 - " + classInfoString[1], "1 - " + classInfoString[3], "2 - " + classInfoString[5], "3 - " + classInfoString[7], "4 - " 
		   	 				   + classInfoString[9], "5 - " + classInfoString[11],  "6 - " + classInfoString[13], "7 - " + classInfoString[15], "8 - " + classInfoString[17], "9 - " + classInfoString[19]};
			final Button selectPeriod = (Button) findViewById(4);
			// Create the dialog box
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			// Set the dialog title
			builder2.setTitle(getString(R.string.SelectPeriod));
			// Set the list items
			builder2.setItems(Period_list,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							for (int i = 0; i < 10; ++i) {
								// The index prefix makes every label distinct, so exactly one i
								// matches and it equals the clicked item.
								if (Period_list[item].equals(i + " - " + classInfoString[i * 2 + 1])) {
									selectPeriod
											.setText(i + " - " + classInfoString[i * 2 + 1]);
									copyPeriod = i;
								}
							}
						}
					});
			// Show dialog
			builder2.show();
		}
	}
	
	/**
	 * 20-period version of the period dialog, used when the chosen MP is index 6.
	 */
	public void selectPeriodXtraMethod() {

		SharedPreferences myPrefs = this.getSharedPreferences(MYPREFSID2,
				actMode2);

		if (copyYear == -1 || copySemester == -1 || copyMP == -1)
		{
			toastMessage(getString(R.string.SetParamsFirst));
		}
		else
		{
			int g = (copyYear + 1) * 1000 + (copySemester + 1) * 100
			+ (copyMP + 1) * 10;
			String[] classInfoString = myPrefs.getString("cn" + g, " ,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,, ").split(",");
			final CharSequence[] Period_list = { "0 - " + classInfoString[1], "1 - " + classInfoString[3], "2 - " + classInfoString[5], "3 - " + classInfoString[7], "4 - " 
		   	 				   + classInfoString[9], "5 - " + classInfoString[11],  "6 - " + classInfoString[13], "7 - " + classInfoString[15], "8 - " + classInfoString[17], "9 - " + classInfoString[19],
		   	 				   "10 - " + classInfoString[21], "11 - " + classInfoString[23],  "12 - " + classInfoString[25], "13 - " + classInfoString[27], "14 - " + classInfoString[29], "15 - " 
		   	 				   + classInfoString[31], "16 - " + classInfoString[33],  "17 - " + classInfoString[35], "18 - " + classInfoString[37], "19 - " + classInfoString[39]};
			final Button selectPeriod = (Button) findViewById(4);
			// Create the dialog box
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			// Set the dialog title
			builder2.setTitle(getString(R.string.SelectPeriod));
			// Set the list items
			builder2.setItems(Period_list,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							// Loops up to period_num, which the period button sets to 20 before
							// calling this method.
							for (int i = 0; i < period_num; ++i) {
								if (Period_list[item].equals(i + " - " + classInfoString[i * 2 + 1])) {
									selectPeriod
											.setText(i + " - " + classInfoString[i * 2 + 1]);
									copyPeriod = i;
								}
							}
						}
					});
			// Show dialog
			builder2.show();
		}
	}

	/**
	 * Shows a long toast bound to this activity.
	 */
	private void toastMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

}
