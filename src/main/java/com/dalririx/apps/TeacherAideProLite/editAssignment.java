/*
 * Adds, edits or deletes one assignment of one class period and keeps it in the "UserDB"
 * SharedPreferences file. onCreate reads the launching intent's extras and calls loadData, which
 * splits the stored comma-joined strings into parallel per-assignment arrays. It then builds the
 * form in code; each row's button opens a dialog that sets a field and calls updateColors to mark
 * values still missing. saveData checks the fields, writes the assignment at index TEMPi, rejoins
 * and stores every list, and appends the same assignment to each period ticked in copyAssignment's
 * dialog, using loadNewData. deleteAssignment asks first, then processAssignments shifts the later
 * assignments down and rewrites storage.
 */
package com.dalririx.apps.TeacherAideProLite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Builds every view in code rather than from a layout file, and shares its state through fields
 * that onCreate, the dialogs and the save and delete paths all read and overwrite.
 */
public class editAssignment extends Activity {
	
	/**
	 * Mode and name used by every getSharedPreferences call here, so all reads and writes go to
	 * the same preferences file.
	 */
	int actMode2 = MODE_PRIVATE;
	public static final String MYPREFSID2 = "UserDB";
	
	/**
	 * True when a new assignment is being added; this decides the Cancel or Delete button, whether
	 * the type can change, and whether saveData appends a new column.
	 */
	boolean assignmentFirst;
	/**
	 * Read from the "USdate" preference (default true); picks month-first or day-first formatting
	 * in updateDate.
	 */
	boolean USdate;
	/**
	 * Comes from the intent; when true the category row is shown and saveData requires a category.
	 * saveData overwrites it with each copied period's own flag.
	 */
	boolean weighting;
	boolean titleBar;
	
	/**
	 * Full date text in the chosen pattern, plus the short weekday name in day; both are stored
	 * with the assignment.
	 */
	String date;
	String day;
	
	/**
	 * Year, semester, marking period and period indexes; each is used plus one as a digit group in
	 * the preference keys built below.
	 */
	int currentMP;
	int currentYear;
	int currentSemester;
	int currentPeriod;
	/**
	 * Index of the assignment being edited; processAssignments removes this index.
	 */
	int assignmentNumber;
	/**
	 * Number of stored assignments in the period. saveData increments it for a new assignment and
	 * replaces it with each copied period's count.
	 */
	int totalAssignments;	
	/**
	 * Number of student rows to read and write; like totalAssignments it is reset per copied
	 * period in saveData.
	 */
	int studentNumber;
	/**
	 * Number of categories passed in the extras; setCategories lists this many, and categories has
	 * room for 10.
	 */
	int catNumber;
	/**
	 * Capacities of the per-assignment arrays and the student grid; the constructor sizes all
	 * arrays from these two values.
	 */
	int maxAssignments = 60;
	int maxStudents = 90;
	/**
	 * Base text size; every label and button uses it plus 4.
	 */
	int fontSize;
	
	 /**
	  * tabletSpacing and scale are multiplied into every pixel size, for example a width of 120 *
	  * scale * tabletSpacing.
	  */
	 double tabletSpacing;
	 
	 float scale;
	
	// Other period copy variables
	String defaultAssignmentYNValue;  // Get values from saved data.
	/**
	 * Either a plain default score for new Points assignments or the value "MAXPTS", which makes
	 * each student's default equal the maximum points.
	 */
	String defaultAssignmentPointsValue;
	
	Button assignmentTypeButton;
	Button assignmentCategoryButton;
	/**
	 * Although named as edit fields, the title, max points and ID controls are Buttons whose
	 * clicks open input dialogs.
	 */
	Button titleEditText;
	Button assignmentMaxPtsEditText;
	Button assignmentIDEditText;
	Button dateButton;
	
	TextView assignmentTypeText;
	TextView assignmentCategoryText;
	TextView assignmentMaxPtsText;
	TextView titleName;
	TextView dateName;
	TextView assignmentIDText;
	
	Button copyPeriods;

	/**
	 * Student grid indexed [student][assignment], holding the stored per-student values as
	 * strings.
	 */
	String[][] assignmentArray;
	/**
	 * Maximum points per assignment, parsed from the "mxp" list; a piece that cannot be parsed
	 * becomes 0.
	 */
	int assignmentMaxPoints[];
	/**
	 * Number of periods the copy loop scans; onCreate raises it to 20 when currentMP is 6.
	 */
	int period_num = 10;
	/**
	 * Maximum points of this assignment; -1000 means not yet entered, which editMaxPoints and
	 * updateColors both check.
	 */
	int maxPoints;
	/**
	 * Array index where saveData writes the edited assignment, taken from the "currentAssignment"
	 * extra.
	 */
	int TEMPi;

	/**
	 * Working copies of the seven comma-joined lists; loadData, loadNewData, saveData and
	 * processAssignments each overwrite them.
	 */
	String ADateString;
	String ADayString;
	String ATitleString;
	String AMaxPtsString;
	String ATypeString;
	String ACategoryString;
	String AIDString;

	String category;
	String type;
	String title;
	String ID;
	/**
	 * Category names from the extras "category0", "category1" and so on; only the first catNumber
	 * slots are filled.
	 */
	String[] categories;

	/**
	 * One flag per period, set by the copy dialog and read by saveData; 20 slots cover period_num
	 * at its largest.
	 */
	boolean[] copyPeriodStatus;

	/**
	 * Id passed to showDialog and matched in onCreateDialog for the date picker.
	 */
	static final int DATE_DIALOG_ID = 0;
	
	/**
	 * Results of parsing the month-first and day-first strings in updateDate; if a parse fails,
	 * the earlier value stays.
	 */
	Date convertedDate;
	Date euroDate;
	
	/**
	 * Java runs field initializers before the constructor body, so maxAssignments (60) and
	 * maxStudents (90) are already set when the arrays are sized here.
	 */
	public editAssignment(){
		copyPeriodStatus = new boolean[20];
		title=""; ID=""; 
		ADateString=""; ADayString=""; ATitleString=""; AMaxPtsString=""; ATypeString=""; ACategoryString=""; AIDString="";
		categories = new String[10];

		assignmentDateValues = new String[maxAssignments];
		assignmentDayValues = new String[maxAssignments];
		assignmentTitle = new String[maxAssignments];
		assignmentID = new String[maxAssignments];
		assignmentStringType = new String[maxAssignments];
		assignmentCategory = new String[maxAssignments];
		assignmentArray = new String[maxStudents][maxAssignments];
		assignmentMaxPoints = new int[maxAssignments];
		
		convertedDate = null;
		euroDate = null;
		
	};

	/**
	 * Parallel arrays with one slot per assignment; index i in each describes the same assignment.
	 */
	String[] assignmentDateValues;
	String[] assignmentDayValues;
	String[] assignmentTitle;
	String[] assignmentID;
	String[] assignmentStringType;
	String[] assignmentCategory;
	
	
	/**
	 * Date selected in the picker, with the month zero-based as Calendar gives it; onCreate seeds
	 * them with today.
	 */
	private int mYear;
    private int mMonth;
    private int mDay;
	
	/**
	 * Order matters here: the extras must be read before loadData, because its keys and loop
	 * bounds use them, and dateButton must exist before updateDate sets its text.
	 */
	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		// requestWindowFeature only works before any content is set, which is why it runs first.
		if (Build.VERSION.SDK_INT < 11) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);  // Hides the title bar on older versions.
		}
		category = getString(R.string.NotSet);
		type = getString(R.string.NotSet);
		SharedPreferences myPrefs = this.getSharedPreferences(MYPREFSID2, actMode2);
		titleBar = myPrefs.getBoolean("titleBarStatus", false);	
		if (titleBar) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);  // Full screen if the user chose to hide the title bar.
		}

		// Assumes the launching intent carries extras; getExtras returns null otherwise and the
		// next line would fail.
		Bundle bundle = getIntent().getExtras();  // Gets values from the previous activity in which the key value pair appears.
		assignmentFirst = bundle.getBoolean("assignmentFirst");  // True when a new assignment is being added.
		weighting = bundle.getBoolean("weighting");
		assignmentNumber = bundle.getInt("assignmentNumber");
		totalAssignments = bundle.getInt("totalAssignments");
		studentNumber = bundle.getInt("studentNumber");
		currentYear = bundle.getInt("currentYear");
		currentSemester = bundle.getInt("currentSemester");
		currentMP = bundle.getInt("currentMP");
		currentPeriod = bundle.getInt("currentPeriod");
		defaultAssignmentYNValue = myPrefs.getString("defaultAssignmentYNValue", "Y");  // Gets the saved default value or "Y" if there is none.
		defaultAssignmentPointsValue = myPrefs.getString("defaultAssignmentPointsValue", "");// Gets the value if there is one and inputs a default value if not.
		// Slot in the arrays that saveData fills; for a new assignment this is expected to be the
		// next free index.
		TEMPi = bundle.getInt("currentAssignment");
		USdate = myPrefs.getBoolean("USdate", true);
		tabletSpacing = bundle.getDouble("tabletSpacing");
		scale = bundle.getFloat("scale");
		fontSize = bundle.getInt("fontSize");
		catNumber = bundle.getInt("catNumber");
		
		// Marking period index 6 scans 20 periods instead of 10.
		if (currentMP==6)
			period_num = 20;
		

		// Fills the per-assignment arrays, and the student grid for a new assignment, from
		// storage.
		loadData();  // Loads data written to SharedPreferences.

		if (assignmentFirst)   // Checks if assignment is first.  If not, distributes saved data. 
		{
			title = ""; 
			ID = ""; 
			category = getString(R.string.NotSet); 
			type = getString(R.string.NotSet); 
			date = ""; 
			day = ""; 
			// -1000 is the not-yet-entered value for maxPoints.
			maxPoints = -1000;
		}
		else {
			// An existing assignment's values come from the extras, not from the arrays loadData
			// just filled.
			title = bundle.getString("title");
			ID = bundle.getString("ID");
			category = bundle.getString("category");
			type = bundle.getString("type");
			maxPoints = bundle.getInt("maxPoints");
			date = bundle.getString("date");
			day = bundle.getString("day");
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);  // Keeps the keyboard from popping up unnecessarily.
		}
		// Category names are only passed and only shown when weighting is on.
		if (weighting == true)
		{
			for (int i = 0; i<catNumber; i++)
			{
				categories[i] = bundle.getString("category" + i);
			}
		}

		//*********** Linear Layout *****************************************
		Display display = getWindowManager().getDefaultDisplay();

		ScrollView svmain = new ScrollView(this);
		svmain.setBackgroundColor(0xFFFFFFCC);

		LinearLayout llmain = new LinearLayout(this);  // For the title, type, assignment types, date, etc. 
		llmain.setOrientation( LinearLayout.VERTICAL );
		llmain.setBackgroundColor(0xFFFFFFCC);

		LinearLayout llTitle = new LinearLayout(this);  // Layout for title.
		llTitle.setOrientation( LinearLayout.HORIZONTAL );

		LinearLayout llDate = new LinearLayout(this);  // Layout for date.
		llDate.setOrientation( LinearLayout.HORIZONTAL );
		
		LinearLayout llID = new LinearLayout(this);  // Layout for ID.
		llID.setOrientation( LinearLayout.HORIZONTAL );

		LinearLayout llType = new LinearLayout(this);  // Layout for type.
		llType.setOrientation( LinearLayout.HORIZONTAL );

		LinearLayout llCategory = new LinearLayout(this);  // Layout for category.
		llCategory.setOrientation( LinearLayout.HORIZONTAL );

		LinearLayout llMaxPts = new LinearLayout(this);  // Layout for max points.
		llMaxPts.setOrientation( LinearLayout.HORIZONTAL );
		
		LinearLayout buttonLayout = new LinearLayout(this);
		buttonLayout.setOrientation( LinearLayout.HORIZONTAL );
		// Adding 0.5 before the int cast rounds to the nearest pixel: with scale 1.5 and
		// tabletSpacing 1.0, 35 * 1.5 + 0.5 = 53.0, giving 53 px.
		int buttonHeight = (int)((35*scale*tabletSpacing) + 0.5);
		LayoutParams llMainLayout = new LayoutParams( LayoutParams.FILL_PARENT, buttonHeight );
		buttonLayout.setLayoutParams(llMainLayout);
		
		titleName = new TextView( this );  // Title name (left side label).
		titleName.setText(" "+getString(R.string.Title));
		titleName.setTextSize(fontSize+4);
		// Labels are 120 scaled units wide and value buttons 130, so the pairs line up in columns.
		titleName.setWidth((int)((120*scale*tabletSpacing) + 0.5));
		titleName.setTextColor(Color.BLACK);

		titleEditText = new Button( this );  // Actual title details.
		titleEditText.setTextSize(fontSize+4);
		titleEditText.setWidth((int)((130*scale*tabletSpacing) + 0.5));
		
		if (title == "") // If there is not a title stored, enter "Not Set" into the box.
			titleEditText.setText(getString(R.string.NotSet));
		else 
			titleEditText.setText(title);
		titleEditText.setSingleLine(true);
		titleEditText.setOnClickListener(new View.OnClickListener() {  // Click listener.
			public void onClick(View view) {
				editTitle();  // Activates function for getting the title.
			}
		});
		
		// Applies the press tint on ACTION_DOWN and the orange tint used by updateColors on any
		// other action. Returning false lets the click listener still run, and the orange tint
		// stays until updateColors next runs.
		titleEditText.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction()==MotionEvent.ACTION_DOWN){
					Drawable saveFilter = titleEditText.getBackground();
					PorterDuffColorFilter colorFilter2 = new PorterDuffColorFilter(Color.parseColor("#CCFF33"), Mode.SRC_ATOP);
					saveFilter.setColorFilter(colorFilter2);
				}else{	 
					Drawable saveFilter = titleEditText.getBackground();
					PorterDuffColorFilter colorFilter2 = new PorterDuffColorFilter(Color.rgb(255, 153, 102), Mode.SRC_ATOP);
					saveFilter.setColorFilter(colorFilter2);
				}
				return false;
			}
		});
		
		dateName = new TextView( this );  // Date name (left side label).
		dateName.setText(" "+getString(R.string.Date));
		dateName.setTextSize(fontSize+4);
		dateName.setWidth((int)((120*scale*tabletSpacing) + 0.5));
		dateName.setTextColor(Color.BLACK);
		
		// Today's date seeds the picker and the new assignment's date.
		final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
		
		dateButton = new Button( this );  // Date details.
		dateButton.setWidth((int)((130*scale*tabletSpacing) + 0.5));
		dateButton.setTextSize(fontSize+4);
		dateButton.setOnClickListener(new View.OnClickListener() {  // Click listener.
			public void onClick(View view) {
				showDialog(DATE_DIALOG_ID); 
			}
		});  
		
		// updateDate formats mYear/mMonth/mDay and writes the button text.
		if (assignmentFirst)  // A new assignment starts with today's date.
		{ 
			updateDate(); 
		}
		else 
			dateButton.setText(date.substring(0, 5) + ", " + day);  // Otherwise the saved date and weekday are shown.
		
		assignmentIDText = new TextView(this);
		assignmentIDText.setText(" ID#:");
		assignmentIDText.setTextSize(fontSize+4);
		assignmentIDText.setWidth((int)((120*scale*tabletSpacing) + 0.5));
		assignmentIDText.setTextColor(Color.BLACK);
		
		assignmentIDEditText = new Button( this );  // ID details.
		assignmentIDEditText.setWidth((int)((130*scale*tabletSpacing) + 0.5));
		assignmentIDEditText.setSingleLine(true);
		assignmentIDEditText.setTextSize(fontSize+4);
		if (ID.equals(""))  // If there is no ID stored, "Not Set" is shown.
		{ 
			assignmentIDEditText.setText("Not Set"); 
		}
		else 
			assignmentIDEditText.setText(ID);
		
		assignmentIDEditText.setOnClickListener(new View.OnClickListener() {  // Click listener.
			public void onClick(View view) {
				editID();
			}
		}); 


		assignmentTypeText = new TextView( this );  // Type name (left side label).
		assignmentTypeText.setText(" "+getString(R.string.Type));
		assignmentTypeText.setTextSize(fontSize+4);
		assignmentTypeText.setWidth((int)((120*scale*tabletSpacing) + 0.5));
		assignmentTypeText.setTextColor(Color.BLACK);

		assignmentTypeButton = new Button( this );  // Actual type details.
		assignmentTypeButton.setText(type);
		assignmentTypeButton.setWidth((int)((130*scale*tabletSpacing) + 0.5));
		// setType finds this button again with findViewById(1), and setCategories uses id 2, so
		// these ids must stay unique in this view tree.
		assignmentTypeButton.setId(1);
		assignmentTypeButton.setTextSize(fontSize+4);
		assignmentTypeButton.setOnClickListener(new View.OnClickListener() {  // Click Listener.
			public void onClick(View view) {
				// Only a new assignment may change type, because existing student values were
				// stored in the chosen type's format.
				if (assignmentFirst) // First assignment allows type to be changed. 
				{
					setType();
				}
				else 
				{
					// If assignment is not the first assignment type it can not be changed
					toastMessage(getString(R.string.CantChangeAssignment));
				}
			}
		});
		
		assignmentTypeButton.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction()==MotionEvent.ACTION_DOWN){
					Drawable saveFilter = assignmentTypeButton.getBackground();
					PorterDuffColorFilter colorFilter2 = new PorterDuffColorFilter(Color.parseColor("#CCFF33"), Mode.SRC_ATOP);
					saveFilter.setColorFilter(colorFilter2);
				}else{	 
					Drawable saveFilter = assignmentTypeButton.getBackground();
					PorterDuffColorFilter colorFilter2 = new PorterDuffColorFilter(Color.rgb(255, 153, 102), Mode.SRC_ATOP);
					saveFilter.setColorFilter(colorFilter2);
				}
				return false;
			}
		});

		assignmentCategoryText = new TextView( this );  // Category name (left side label).
		assignmentCategoryText.setText(" "+getString(R.string.Category));
		assignmentCategoryText.setTextSize(fontSize+4);
		assignmentCategoryText.setWidth((int)((120*scale*tabletSpacing) + 0.5));
		assignmentCategoryText.setTextColor(Color.BLACK);

		assignmentCategoryButton = new Button( this );  // Actual category details.
		assignmentCategoryButton.setText(category);
		assignmentCategoryButton.setWidth((int)((130*scale*tabletSpacing) + 0.5));
		assignmentCategoryButton.setId(2);
		assignmentCategoryButton.setTextSize(fontSize+4);
		assignmentCategoryButton.setOnClickListener(new View.OnClickListener() {  // Click listener
			public void onClick(View view) {
				setCategories();  // Activates function.
			}
		});
		
		assignmentMaxPtsText = new TextView( this );  // Max Points name (left side label).
		assignmentMaxPtsText.setText(" "+getString(R.string.MaxPoints));
		assignmentMaxPtsText.setTextSize(fontSize+4);
		assignmentMaxPtsText.setWidth((int)((120*scale*tabletSpacing) + 0.5));
		assignmentMaxPtsText.setTextColor(Color.BLACK);

		assignmentMaxPtsEditText = new Button( this );  // Actual details.
		assignmentMaxPtsEditText.setWidth((int)((130*scale*tabletSpacing) + 0.5));
		assignmentMaxPtsEditText.setTextSize(fontSize+4);
		// An existing assignment shows its stored maximum; a new one shows the Not Set text, which
		// saveData checks before allowing a save.
		if (assignmentFirst) 
			assignmentMaxPtsEditText.setText(R.string.NotSet);  // If first assignment than "Not Set" is displayed
		else assignmentMaxPtsEditText.setText(maxPoints+"");   // If not than the maximum points are displayed.
		
		assignmentMaxPtsEditText.setOnClickListener(new View.OnClickListener() {  // Click listner.
			public void onClick(View view) {
				editMaxPoints();  // Activates function
			}
		});
		
		assignmentMaxPtsEditText.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction()==MotionEvent.ACTION_DOWN){
					Drawable saveFilter = assignmentMaxPtsEditText.getBackground();
					PorterDuffColorFilter colorFilter2 = new PorterDuffColorFilter(Color.parseColor("#CCFF33"), Mode.SRC_ATOP);
					saveFilter.setColorFilter(colorFilter2);
				}else{	 
					Drawable saveFilter = assignmentMaxPtsEditText.getBackground();
					PorterDuffColorFilter colorFilter2 = new PorterDuffColorFilter(Color.rgb(255, 153, 102), Mode.SRC_ATOP);
					saveFilter.setColorFilter(colorFilter2);
				}
				return false;
			}
		});

		TextView copyToPeriodText = new TextView( this );  // Copy to other periods name (left side label).
		copyToPeriodText.setText(" "+getString(R.string.OtherPeriodsText));
		copyToPeriodText.setWidth((int)((120*scale*tabletSpacing) + 0.5));
		copyToPeriodText.setTextSize(fontSize+4);
		copyToPeriodText.setTextColor(Color.BLACK);

		// Shows the chosen periods; countCheckBoxes replaces the "None" text after the copy
		// dialog.
		copyPeriods = new Button( this );  // Actual details.
		copyPeriods.setWidth((int)((130*scale*tabletSpacing) + 0.5));
		copyPeriods.setTextSize(fontSize+4);
		copyPeriods.setText(R.string.None);
		copyPeriods.setOnClickListener(new View.OnClickListener() {  // Click listener.
			public void onClick(View view) {
				copyAssignment();  // Activates function
			}
		});

		LinearLayout llCopyPeriod = new LinearLayout(this);  // Layout for copying to other periods.
		llCopyPeriod.setOrientation( LinearLayout.HORIZONTAL );

		llCopyPeriod.addView(copyToPeriodText);
		llCopyPeriod.addView(copyPeriods);
		
		ImageView Save = new ImageView(this);
		Save.setPadding(15, 0, 15, 0);
		Save.setImageResource(R.drawable.save_wide_tablet);
		Save.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View view) {
				 saveData();
			 }});				    			
		
	// Returns false, so the touch is not consumed and the click listener still runs.
	Save.setOnTouchListener(new View.OnTouchListener() {
		  public boolean onTouch(View v, MotionEvent event) {
		      return false;
		  }
		});
		
		
		ImageView Delete = new ImageView(this);
		Delete.setPadding(15, 0, 15, 0);
		// The same button cancels a new assignment without saving, or deletes an existing one
		// after a prompt.
		if (assignmentFirst)   // A new assignment gets "Cancel" on the button
		{
			Delete.setImageResource(R.drawable.cancel_tablet);
		}
		else  // An existing assignment gets "Delete" on the button
		{
			Delete.setImageResource(R.drawable.delete_tablet);
		}
		Delete.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View view) {
					if (assignmentFirst)   // A new assignment is cancelled
					{
						finish();
					}
					else  // An existing assignment is deleted
					{
						deleteAssignment();  // Asks before deleting the assignment.
					}
			 }});				    			
     Delete.setOnTouchListener(new View.OnTouchListener() {
		  public boolean onTouch(View v, MotionEvent event) {
		      return false;
		  }
		});
     
     ImageView tipButton= new ImageView(this);  // Button opening the help for this screen.
     tipButton.setImageResource(R.drawable.tips_tablet);
     tipButton.setPadding(15, 0, 15, 0);
     tipButton.setId(75);
     tipButton.setOnClickListener(new View.OnClickListener() {
    	 public void onClick(View view) {
    		 Intent intent = new Intent(editAssignment.this, HelpIndividual.class);
 			 intent.putExtra("tabletSpacing", tabletSpacing);
 			 intent.putExtra("fontSize", fontSize);
 			 intent.putExtra("helpType", "assignment");
    		 startActivity(intent);
    	 }});
 
 		 // The tips button is only added on API levels below 11; newer devices reach the same help
 		 // through the action bar menu.
 		 if (Build.VERSION.SDK_INT < 11) 
         {
     		buttonLayout.addView(Save);
        	buttonLayout.addView(Delete);
        	buttonLayout.addView(tipButton);
         }
 		 else 
         {
     		buttonLayout.addView(Save);
        	buttonLayout.addView(Delete);
         }
		
		// One row height for every row: 50 * scale * tabletSpacing pixels, rounded.
		LayoutParams llParamsTT = new LayoutParams( LayoutParams.FILL_PARENT, (int)((tabletSpacing*50*scale)+0.5));  // Row height.
		llTitle.setLayoutParams(llParamsTT);
		llID.setLayoutParams(llParamsTT);
		llCategory.setLayoutParams(llParamsTT);
		llMaxPts.setLayoutParams(llParamsTT);
		llCopyPeriod.setLayoutParams(llParamsTT);
		llDate.setLayoutParams(llParamsTT);
		llType.setLayoutParams(llParamsTT);

		// Taller-than-wide screens get one label/button pair per row. Otherwise pairs share rows:
		// title with date, ID with type, with narrower 90-unit labels.
		if (display.getWidth() < display.getHeight())  // If the orientation is vertical, type, title and date are on seperate lines (each horizontal layout).
		{
			llTitle.addView(titleName);
			llTitle.addView(titleEditText);
		
			llDate.addView(dateName);
			llDate.addView(dateButton);
			
			llID.addView(assignmentIDText);
			llID.addView(assignmentIDEditText);
			
			llType.addView(assignmentTypeText);
			llType.addView(assignmentTypeButton);

			if (weighting == true) 
			{
				llCategory.addView(assignmentCategoryText);
				llCategory.addView(assignmentCategoryButton);
			}

			llMaxPts.addView(assignmentMaxPtsText);
			llMaxPts.addView(assignmentMaxPtsEditText);
			llmain.addView(llTitle);
			llmain.addView(llID);

			llmain.addView(llType);
			llmain.addView(llDate);
			if (weighting == true)
				llmain.addView(llCategory);
			llmain.addView(llMaxPts);

			llmain.addView(llCopyPeriod);

			llmain.addView(buttonLayout);
			
			svmain.addView(llmain);

		} else {
			// In this branch llDate and llType stay empty and are not added, and the category row
			// is nested inside the max points row.
			dateName.setWidth((int)((90*scale*tabletSpacing) + 0.5));
			assignmentTypeText.setWidth((int)((90*scale*tabletSpacing) + 0.5));
			assignmentCategoryText.setWidth((int)((90*scale*tabletSpacing) + 0.5));
			llTitle.addView(titleName);
			llTitle.addView(titleEditText);
			llTitle.addView(dateName);
			llTitle.addView(dateButton);

			llID.addView(assignmentIDText);
			llID.addView(assignmentIDEditText);
			llID.addView(assignmentTypeText);
			llID.addView(assignmentTypeButton);

			llMaxPts.addView(assignmentMaxPtsText);
			llMaxPts.addView(assignmentMaxPtsEditText);

			if (weighting == true)
			{
				llCategory.addView(assignmentCategoryText);
				llCategory.addView(assignmentCategoryButton);
			}
			llmain.addView(llTitle);
			llmain.addView(llID);
			llmain.addView(llMaxPts);
			if (weighting == true)
				llMaxPts.addView(llCategory);
			llmain.addView(llCopyPeriod);

			llmain.addView(buttonLayout);
			
			svmain.addView(llmain);
		}

		// updateColors reads each button's background, so it has to run after all the buttons
		// exist.
		updateColors();
		setContentView(svmain);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	/**
	 * Managed dialog callback: the picker is built from mYear/mMonth/mDay the first time
	 * showDialog asks for DATE_DIALOG_ID; any other id yields null.
	 */
	@Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        case DATE_DIALOG_ID:
        	Dialog dpd = null;
        	
            dpd = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
           
        
        return dpd;
        }
        return null;
    }
	/**
	 * Stores the picked date, then updateDate reformats it and refreshes the button.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = 
	        new DatePickerDialog.OnDateSetListener() {

	    public void onDateSet(DatePicker view, int year, 
	                          int monthOfYear, int dayOfMonth) {
	        mYear = year;
	        mMonth = monthOfYear;
	        mDay = dayOfMonth;
	        updateDate();
	    }
	};
	/**
	 * Offers the four types by their localized labels, but stores a fixed internal name
	 * ("Y/MI/LATE", "Points", "Percent" or "Grade"), which saveData compares to choose each
	 * student's default value.
	 */
	public void setType() {
		final String YNMI = getString(R.string.YNMI);
		final String Points = getString(R.string.Points);
		final String Percent = getString(R.string.PercentType);
		final String Grade = getString(R.string.GradeType);

		// The labels come from resources, so each choice is matched by comparing against the same
		// label strings.
		final CharSequence[] Type_list = {YNMI, Points, Percent, Grade};
		final Button selectType = (Button) findViewById(1);
		AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
		builder2.setTitle(getString(R.string.SelectAssignmentType));
		builder2.setItems(Type_list, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				Toast.makeText(getApplicationContext(), Type_list[item], Toast.LENGTH_SHORT).show();
				if (Type_list[item].equals(YNMI)) {
					selectType.setText(YNMI);
					type = "Y/MI/LATE";
				}
				if (Type_list[item].equals(Points)) {
					selectType.setText(Points);
					type = "Points";
				}
				
				if (Type_list[item].equals(Percent)) {
					selectType.setText(Percent);
					type = "Percent";
				}
				if (Type_list[item].equals(Grade)) {
					selectType.setText(Grade);
					type = "Grade";
				}
				updateColors();
			}			
		});

		builder2.show();	
	}
	/**
	 * Lists the first catNumber categories. The picked name is then searched across all 10 slots,
	 * and the matching entry becomes the category and the button text.
	 */
	public void setCategories() {
		String[] Category_List = new String[catNumber];
		for (int i = 0; i < catNumber; i++) Category_List[i] = categories[i];

		final String[] Category_List2 = Category_List;

		final Button selectCategories = (Button) findViewById(2);
		AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
		builder2.setTitle(getString(R.string.SelectAssignmentCategory));
		builder2.setItems(Category_List, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				Toast.makeText(getApplicationContext(), Category_List2[item], Toast.LENGTH_SHORT).show();
				// Slots past catNumber can be null; equals(null) is false, so they never match.
				for (int i = 0; i<10; i++)
				{
					if (Category_List2[item].equals(categories[i])) { 
						selectCategories.setText(categories[i]); 
						category = categories[i];
					}
				}
				updateColors();
			}
		});

		builder2.show();
	}
	
	/**
	 * Reads the current period's seven lists and, for a new assignment, every student's row. Each
	 * stored list starts with a placeholder piece, so assignment i is piece i+1.
	 */
	public void loadData() {
		SharedPreferences myPrefs = this.getSharedPreferences(MYPREFSID2, actMode2);
		// Key for the per-period lists, for example year 0, semester 1, marking period 2, period 3
		// gives 100000 + 20000 + 3000 + 4 = 123004.
		int assignmentKey = (currentYear+1)*100000 + (currentSemester+1)*10000 + (currentMP+1)*1000 + (currentPeriod+1);
		ADateString = myPrefs.getString("Adate"+assignmentKey, "");
		ADayString = myPrefs.getString("Aday"+assignmentKey, "");
		ATitleString = myPrefs.getString("title"+assignmentKey, "");
		AMaxPtsString = myPrefs.getString("mxp"+assignmentKey, "");
		ATypeString = myPrefs.getString("sType"+assignmentKey, "");
		ACategoryString = myPrefs.getString("Acat"+assignmentKey, "");
		// The ID list defaults to " , ", which splits into two blank pieces, unlike the others,
		// which default to "".
		AIDString = myPrefs.getString("AID"+assignmentKey, " , ");

		// Turns assignment string into individual assignments.
		String[] tempADate = ADateString.split(",");
		String[] tempADay = ADayString.split(",");
		String[] tempATitle = ATitleString.split(",");
		String[] tempAMaxPts = AMaxPtsString.split(",");
		String[] tempAType = ATypeString.split(",");
		String[] tempACategory = ACategoryString.split(",");
		String[] tempAID = AIDString.split(",");

		// Each list is stored as " ," + entry + "," for each entry + " ". For example " ,Quiz,Lab,
		// " splits into [" ", "Quiz", "Lab", " "]. A list with fewer than totalAssignments entries
		// makes this indexing throw.
		for (int i = 0; i<totalAssignments; i++) {  //  Transfers this temp assignment values form a string.
			assignmentDateValues[i] = tempADate[i+1];
			assignmentDayValues[i] = tempADay[i+1];
			assignmentTitle[i] = tempATitle[i+1];
			assignmentID[i] = tempAID[i+1];
			try {  // Catches any exceptions.
				// trim strips the spaces around the stored numbers; anything still not a number
				// becomes 0.
				assignmentMaxPoints[i] = Integer.parseInt(tempAMaxPts[i+1].trim());  // Needed to convert the strings to interger values for maxPoints
			} catch (NumberFormatException e) {  // Catches an exception
				assignmentMaxPoints[i] = 0;  // Sets the value to 0.
			}
			assignmentStringType[i] = tempAType[i+1];
			assignmentCategory[i] = tempACategory[i+1];
		}

		// Student rows are only needed when saveData appends a new column to every student.
		if (assignmentFirst)   // Only load first assignment array if it is the new assignment being added.
		{
			for (int k = 0; k<studentNumber; k++) {
				// Student key with two more digit places than the list key, for example year 0,
				// semester 1, marking period 2, period 3, student index 4 gives 10000000 + 2000000
				// + 300000 + 40000 + 5 = 12340005.
				int studentKey = (currentYear+1)*10000000 + (currentSemester+1)*1000000 + (currentMP+1)*100000 + (currentPeriod+1)*10000 + (k+1); {
					String assignment = myPrefs.getString("as"+studentKey, "");
					String[] temparray = assignment.split(",");
					for (int l = 0; l<totalAssignments; l++) {
						assignmentArray[k][l] = temparray[l+1];
					}
				}
			}
		}
	}
	
	/**
	 * Same parsing as loadData, but for the given period and always including the student rows. It
	 * relies on saveData having set totalAssignments and studentNumber to that period's stored
	 * counts first.
	 */
	public void loadNewData(int period) {
		SharedPreferences myPrefs = this.getSharedPreferences(MYPREFSID2, actMode2);
		int assignmentKey = (currentYear+1)*100000 + (currentSemester+1)*10000 + (currentMP+1)*1000 + (period+1);
		ADateString = myPrefs.getString("Adate"+assignmentKey, "");
		ADayString = myPrefs.getString("Aday"+assignmentKey, "");
		ATitleString = myPrefs.getString("title"+assignmentKey, "");
		AMaxPtsString = myPrefs.getString("mxp"+assignmentKey, "");
		ATypeString = myPrefs.getString("sType"+assignmentKey, "");
		ACategoryString = myPrefs.getString("Acat"+assignmentKey, "");
		AIDString = myPrefs.getString("AID"+assignmentKey, " , ");

		// Turns assignment string into individual assignments.
		String[] tempADate = ADateString.split(",");
		String[] tempADay = ADayString.split(",");
		String[] tempATitle = ATitleString.split(",");
		String[] tempAMaxPts = AMaxPtsString.split(",");
		String[] tempAType = ATypeString.split(",");
		String[] tempACategory = ACategoryString.split(",");
		String[] tempAID = AIDString.split(",");

		// Fills the shared arrays, replacing the current period's values; saveData has already
		// queued the current period's writes by then.
		for (int i = 0; i<totalAssignments; i++) {
			assignmentDateValues[i] = tempADate[i+1];
			assignmentDayValues[i] = tempADay[i+1];
			assignmentTitle[i] = tempATitle[i+1];
			assignmentID[i] = tempAID[i+1];
			try {  // Catches any exceptions.
				assignmentMaxPoints[i] = Integer.parseInt(tempAMaxPts[i+1].trim());  // Needed to convert the strings to interger values for maxPoints
			} catch (NumberFormatException e) {  // Catches an exception
				assignmentMaxPoints[i] = 0;  // Sets the value to 0.
			}
			assignmentStringType[i] = tempAType[i+1];
			assignmentCategory[i] = tempACategory[i+1];
		}

		for (int k = 0; k<studentNumber; k++) {
			int studentKey = (currentYear+1)*10000000 + (currentSemester+1)*1000000 + (currentMP+1)*100000 + (period+1)*10000 + (k+1);
			String assignment = myPrefs.getString("as"+studentKey, "");
			String[] temparray = assignment.split(",");
			for (int l = 0; l<totalAssignments; l++) {
				assignmentArray[k][l] = temparray[l+1];
			}
		}
	}
	/**
	 * Builds month-first and day-first texts from the picked values, parses them into Dates, then
	 * formats the one matching USdate. Pattern "E" yields the short weekday name.
	 */
	public void updateDate() {
		
		// The TextViews only hold the text between building and parsing it; they are never shown.
		TextView dateStr = new TextView( this );
		TextView eurodateStr = new TextView( this );

		// Sets the text in the TextView to the date that has been input in the dialog.
		// Parsing call.
		dateStr.setText(""+(mMonth+1)+"/"+mDay+"/"+mYear);
		eurodateStr.setText(""+mDay+"/"+(mMonth+1)+"/"+mYear);
		SimpleDateFormat preFormater = new SimpleDateFormat("MM/dd/yyyy");  // Initial user input date Pre-formatted.
		SimpleDateFormat euroFormat = new SimpleDateFormat("dd/MM/yyyy");
		// yyyy = year, MM = month number, mm = minute number, dd = day
		SimpleDateFormat postFormater = new SimpleDateFormat("E");  // New format for formatted date.
		
		String s = dateStr.getText().toString();
		String s2 = eurodateStr.getText().toString();
		try {
			// Parsing sequence gets text from TextView and test that it can be read as a date.
			convertedDate = preFormater.parse(s);
			euroDate = euroFormat.parse(s2);
		} catch (ParseException e) {  
			// If there is a problem with the user input, an exception is thrown.
			e.printStackTrace();
		}		
		// If parsing failed and the chosen Date was never set, format would receive null here.
		if (USdate==true)
		{
		date = preFormater.format(convertedDate);  // Formats the date into a string.
		day = postFormater.format(convertedDate);  // Obtains the day of the week and converts it into a string.
       
		dateButton.setText(date.substring(0, 5) + ", " + day);  // Only the day and weekdate are visible in the button.
		}
		else{
		
		date = euroFormat.format(euroDate);
		day = postFormater.format(euroDate);  // Obtains the day of the week and converts it into a string.
		
		dateButton.setText(date.substring(0, 5) + ", " + day); // Only the day and weekdate are visible in the button.
		}
		
		
	}
	/**
	 * Checks title, type, category (only when weighting is on) and max points in that order,
	 * showing a toast for the first one missing. Then it writes this period, and each ticked
	 * period, in one commit and closes the screen.
	 */
	public void saveData() {
		SharedPreferences myPrefs = this.getSharedPreferences(MYPREFSID2, actMode2);
		SharedPreferences.Editor myEditor = myPrefs.edit();

		if (title.equals("")) {
			toastMessage(getString(R.string.setAssignmentTitleMessage));
		}
		else if (type.equals(getString(R.string.NotSet))) {
			toastMessage(getString(R.string.SetAssignmentTypeMessage));
		}
		else if (weighting==true && category.equals(getString(R.string.NotSet))) {
			toastMessage(getString(R.string.SetAssignmentCategoryMessage));
		}
		else {
			// The max points button keeps the Not Set text until editMaxPoints stores a number.
			if (assignmentMaxPtsEditText.getText().toString().equals(getString(R.string.NotSet))) {
				toastMessage(getString(R.string.EnterPointsFirst));
			} else {
				// TEMPi selects the slot; for an existing assignment this overwrites it in place.
				assignmentTitle[TEMPi] = titleEditText.getText().toString();
				assignmentStringType[TEMPi] = type;
				if (weighting == true)
					assignmentCategory[TEMPi] = category;
				else 
					assignmentCategory[TEMPi] = getString(R.string.defaultCategory);
				
				assignmentID[TEMPi] = assignmentIDEditText.getText().toString();
				assignmentDateValues[TEMPi] = date;
		
				assignmentDayValues[TEMPi] = day;

				assignmentMaxPoints[TEMPi] = maxPoints ;

				// A new assignment adds one column to every student: the count grows by one, old
				// values are copied, and the new last value depends on the type.
				if (assignmentFirst) {
					totalAssignments = totalAssignments + 1;

					// The count key uses shorter digit groups than the list key, for example 1000
					// + 200 + 30 + 4 = 1234 for the same year, semester, marking period and period
					// as 123004.
					int assignmentKey = (currentYear+1)*1000 + (currentSemester+1)*100 + (currentMP+1)*10 + (currentPeriod+1);
					myEditor.putInt("assignmentNumber"+assignmentKey, totalAssignments);

					for (int k = 0; k<studentNumber; k++) {
						// Rows keep the stored format: a " ," placeholder, each value plus a
						// comma, then a trailing space.
						String assignment = " ,";
						// Runs to totalAssignments - 1, which is the old count; for example 3 old
						// values are copied and the new one goes to index 3.
						for (int l = 0; l<totalAssignments-1; l++) {
							assignment += assignmentArray[k][l] + ",";
						}
						if (type.equals("Y/MI/LATE")) {
							assignmentArray[k][totalAssignments-1] = defaultAssignmentYNValue;
						}
						else if (type.equals("Points")) {
							// "MAXPTS" means each student starts with the maximum points; any
							// other preference value is copied as the starting score.
							if (defaultAssignmentPointsValue.equals("MAXPTS"))
								assignmentArray[k][totalAssignments-1] = assignmentMaxPoints[TEMPi] + "";
							else 
								assignmentArray[k][totalAssignments-1] = defaultAssignmentPointsValue;
						}
						else if (type.equals("Percent")) {
							// Percent and Grade assignments start blank for every student.
							assignmentArray[k][totalAssignments-1] = "";
						}
						else if (type.equals("Grade")) {
							assignmentArray[k][totalAssignments-1] = "";
						}
						assignment += assignmentArray[k][totalAssignments-1] + ",";
						assignment += " ";
						int studentKey = (currentYear+1)*10000000 + (currentSemester+1)*1000000 + (currentMP+1)*100000 + (currentPeriod+1)*10000 + (k+1); {
							myEditor.putString("as"+studentKey, assignment);
						}
					}
				}
				// Rejoins every list from index 0 to totalAssignments in the same placeholder
				// format that loadData splits.
				ADateString = " ,";
				ADayString = " ,";
				ATitleString = " ,";
				AMaxPtsString = " ,";
				ATypeString = " ,";
				ACategoryString = " ,";
				AIDString = " ,";

				for (int i = 0; i<totalAssignments; i++) {
					ADateString += assignmentDateValues[i] + ",";
					ADayString += assignmentDayValues[i] + ",";
					ATitleString += assignmentTitle[i] + ",";
					AMaxPtsString += assignmentMaxPoints[i] + ",";
					ATypeString += assignmentStringType[i] + ",";
					ACategoryString += assignmentCategory[i] + ",";
					AIDString += assignmentID[i] + ",";
				}

				int assignmentKey = (currentYear+1)*100000 + (currentSemester+1)*10000 + (currentMP+1)*1000 + (currentPeriod+1);
				myEditor.putString("Adate"+assignmentKey,  ADateString + " ");
				myEditor.putString("Aday"+assignmentKey,  ADayString + " ");
				myEditor.putString("title"+assignmentKey,  ATitleString + " ");
				myEditor.putString("mxp"+assignmentKey,  AMaxPtsString + " ");
				myEditor.putString("sType"+assignmentKey,  ATypeString + " ");
				myEditor.putString("Acat"+assignmentKey,  ACategoryString + " ");
				myEditor.putString("AID"+assignmentKey,  AIDString + " ");

				// For each ticked period, the period's count, student number and weighting flag
				// replace the fields. The assignment is then appended at the period's next index,
				// student rows gain a column, and the lists are rewritten under that period's
				// keys.
				for (int p = 0; p<period_num; p++) {
					if (copyPeriodStatus[p]==true) {
						// Periods being copied from here.
						int assignmentKeya = (currentYear+1)*1000 + (currentSemester+1)*100 + (currentMP+1)*10 + (p+1);
						totalAssignments = myPrefs.getInt("assignmentNumber"+assignmentKeya, 0);
						studentNumber = myPrefs.getInt("studentNumber"+assignmentKeya, 0);

						weighting = myPrefs.getBoolean("ws"+assignmentKeya, false);
						loadNewData(p);

						// Index totalAssignments is the first free slot, because it now holds the
						// copied period's count.
						assignmentTitle[totalAssignments] = titleEditText.getText().toString();
						assignmentStringType[totalAssignments] = type;

						// A period without weighting gets the literal "Not Set" category, while
						// the current period uses the defaultCategory resource.
						if (weighting == true)
							assignmentCategory[totalAssignments] = category;
						else 
							assignmentCategory[totalAssignments] = "Not Set";
						
						assignmentID[totalAssignments] = assignmentIDEditText.getText().toString();
						assignmentDateValues[totalAssignments] = date;
						assignmentDayValues[totalAssignments] = day;
						// Max points are read from the button text; an empty text is stored as 0.
						if (assignmentMaxPtsEditText.getText().toString().equals(""))
							assignmentMaxPoints[totalAssignments] = 0;
						else assignmentMaxPoints[totalAssignments] = Integer.parseInt(assignmentMaxPtsEditText.getText().toString());

						// The count grows before the student loop, so the new column is at
						// totalAssignments - 1.
						totalAssignments = totalAssignments + 1;
						myEditor.putInt("assignmentNumber"+assignmentKeya, totalAssignments);

						for (int k = 0; k<studentNumber; k++) {
							if (type.equals("Y/MI/LATE")) {
								assignmentArray[k][totalAssignments-1] = defaultAssignmentYNValue;
							}
							else if (type.equals("Points")) {
								if (defaultAssignmentPointsValue.equals("MAXPTS"))
									assignmentArray[k][totalAssignments-1] = assignmentMaxPoints[totalAssignments-1] + "";
								else assignmentArray[k][totalAssignments-1] = defaultAssignmentPointsValue;
							} 
							else if (type.equals("Percent")) {
								assignmentArray[k][totalAssignments-1] = "";
							}
							else if (type.equals("Grade")) {
								assignmentArray[k][totalAssignments-1] = "";
							}

							// Unlike the new-assignment path above, the whole row, including the
							// new value, is rebuilt in one loop.
							String assignment = " ,";
							for (int l = 0; l<totalAssignments; l++) {
								assignment += assignmentArray[k][l] + ",";
							}
							assignment += " ";
							int studentKey = (currentYear+1)*10000000 + (currentSemester+1)*1000000 + (currentMP+1)*100000 + (p+1)*10000 + (k+1); {
								myEditor.putString("as"+studentKey, assignment);
							}
						}
						ADateString = " ,";
						ADayString = " ,";
						ATitleString = " ,";
						AMaxPtsString = " ,";
						ATypeString = " ,";
						ACategoryString = " ,";
						AIDString = " ,";
						for (int i = 0; i<totalAssignments; i++) {
							ADateString += assignmentDateValues[i] + ",";
							ADayString += assignmentDayValues[i] + ",";
							ATitleString += assignmentTitle[i] + ",";
							AMaxPtsString += assignmentMaxPoints[i] + ",";
							ATypeString += assignmentStringType[i] + ",";
							ACategoryString += assignmentCategory[i] + ",";
							AIDString += assignmentID[i] + ",";
						}
						int assignmentKeyb = (currentYear+1)*100000 + (currentSemester+1)*10000 + (currentMP+1)*1000 + (p+1);
						myEditor.putString("Adate"+assignmentKeyb,  ADateString + " ");
						myEditor.putString("Aday"+assignmentKeyb,  ADayString + " ");
						myEditor.putString("title"+assignmentKeyb,  ATitleString + " ");
						myEditor.putString("mxp"+assignmentKeyb,  AMaxPtsString + " ");
						myEditor.putString("sType"+assignmentKeyb,  ATypeString + " ");
						myEditor.putString("Acat"+assignmentKeyb,  ACategoryString + " ");
						myEditor.putString("AID"+assignmentKeyb,  AIDString + " ");
					}
				}
				// All queued puts for this period and the copies are committed together, then the
				// screen closes.
				myEditor.commit();
				finish();
			}
		}
	}
	/**
	 * Empty input leaves the title unchanged, so a title once set cannot be cleared here.
	 */
	public void editTitle() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(getString(R.string.EnterTitle));
		final EditText titleEdit = new EditText(this);
		titleEdit.setSingleLine(true);
		titleEdit.setText(title);
		titleEdit.setTextSize(fontSize+4);
		alert.setView(titleEdit);
		alert.setPositiveButton(getString(R.string.Save), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton)  
			{    
				if (!titleEdit.getText().toString().equals("")) {
					// Commas become spaces because commas separate entries in the stored lists.
					title = titleEdit.getText().toString().replace(",", " ");
					titleEditText.setText(title);
					updateColors();
				} 
			}}
				);
		alert.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton)    {  }  
		}); 
		alert.show();  
	}
	
	/**
	 * Unlike the title, an empty ID is accepted; commas are again replaced by spaces to protect
	 * the list format.
	 */
	public void editID() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(getString(R.string.EnterID));
		final EditText IDEdit = new EditText(this);
		IDEdit.setSingleLine(true);
		IDEdit.setText(ID);
		IDEdit.setHint(getString(R.string.NotRequired));
		IDEdit.setTextSize(fontSize+4);
		alert.setView(IDEdit);
		alert.setPositiveButton(getString(R.string.Save), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton)  
			{    
					ID = IDEdit.getText().toString().replace(",", " ");
					assignmentIDEditText.setText(ID);
			}}
				);
		alert.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton)    {  }  
		}); 
		alert.show();  
	}
	
	/**
	 * Prefills the field with the current maximum, or leaves it empty while maxPoints is -1000,
	 * and ignores empty input on Save.
	 */
	public void editMaxPoints() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(getString(R.string.EnterMaxPoints));
		final EditText MaxPointsEdit = new EditText(this);
		// The number input type limits the soft keyboard to digits, so negative values cannot be
		// typed.
		MaxPointsEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		if (maxPoints == -1000) MaxPointsEdit.setText("");
		else MaxPointsEdit.setText(maxPoints+"");
		alert.setView(MaxPointsEdit);
		alert.setPositiveButton(getString(R.string.Save), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton)  
			{    
				if (!MaxPointsEdit.getText().toString().equals("")) {
					maxPoints = Integer.parseInt(MaxPointsEdit.getText().toString());
					assignmentMaxPtsEditText.setText(maxPoints + "");
					updateColors();
				} 
			}}
				);
		alert.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton)    {  }  
		}); 
		alert.show();  
	}

	/**
	 * Shows periods 0 to 9 with their class names as checkboxes, recording each toggle into
	 * copyPeriodStatus; Select refreshes the button text.
	 */
	public void copyAssignment() {
		SharedPreferences myPrefs = this.getSharedPreferences(MYPREFSID2, actMode2);

		// Every opening starts with nothing selected, even though the dialog is built anew without
		// the previous checks.
		for (int i = 0; i<period_num; i++) copyPeriodStatus[i] = false;

		// Class names are read from the saved class string.
		int classKey1b = (currentYear+1)*1000 + (currentSemester+1)*100 + (currentMP+1)*10;
		// The class-name string is split on commas and names are read from the odd pieces 1, 3,
		// ..., 19. The default of commas yields empty names, so all ten labels still build.
		String saveDataStringb_string = myPrefs.getString("cn"+classKey1b, " ,,,,,,,,,,,,,,,,,,,,, ");
		String[] saveDateStringb = saveDataStringb_string.split(",");
		CharSequence[] Class_List = {"0 - " + saveDateStringb[1], "1 - " + saveDateStringb[3], "2 - " + saveDateStringb[5], "3 - " + saveDateStringb[7],
				"4 - " + saveDateStringb[9], "5 - " + saveDateStringb[11], "6 - " + saveDateStringb[13], "7 - " + saveDateStringb[15], "8 - " + saveDateStringb[17], "9 - " + saveDateStringb[19]};

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(getString(R.string.copyAssignmentMessage)); 
		// Checks are stored as they are toggled, so Cancel keeps them; only the button text stays
		// as it was.
		alert.setMultiChoiceItems(Class_List, null, new DialogInterface.OnMultiChoiceClickListener() {
			public void onClick(DialogInterface dialog, int item, boolean isChecked) {
				copyPeriodStatus[item] = isChecked;
			}
		});
		alert.setPositiveButton(getString(R.string.Select), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				countCheckBoxes();
			}
		});
		alert.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton)
			{  }  });
		alert.show();
	}
	/**
	 * Uses the same orange filter as the touch listeners, and clears the filter once a value is
	 * present; the category button is only checked when weighting is on.
	 */
	public void updateColors() {  // Highlights the buttons whose values are still missing.
		PorterDuffColorFilter colorFilter2 = new PorterDuffColorFilter(Color.rgb(255, 153, 102), Mode.SRC_ATOP);
		// Function for checking if data is missing.
		if (title == "") { 
			Drawable titleTextColor = titleEditText.getBackground();    
			titleTextColor.setColorFilter(colorFilter2);
		} else
		{
			Drawable titleTextColor = titleEditText.getBackground();
			titleEditText.invalidateDrawable(titleTextColor);
		    titleTextColor .clearColorFilter();
		}
		if (type.equals(getString(R.string.NotSet))) { 
			Drawable typeTextColor = assignmentTypeButton.getBackground();    
			typeTextColor.setColorFilter(colorFilter2);
		} else
		{
			Drawable typeTextColor = assignmentTypeButton.getBackground();
			assignmentTypeButton.invalidateDrawable(typeTextColor);
		    typeTextColor.clearColorFilter();
		}
		// maxPoints still at -1000 means no maximum has been entered.
		if (maxPoints == -1000) { 
			Drawable maxPtsTextColor = assignmentMaxPtsEditText.getBackground();    
			maxPtsTextColor.setColorFilter(colorFilter2);
		} else
		{
			Drawable maxPtsTextColor = assignmentMaxPtsEditText.getBackground();
			assignmentTypeButton.invalidateDrawable(maxPtsTextColor);
		    maxPtsTextColor.clearColorFilter();
		}
		if (weighting == true) 
		{
		if (category.equals(getString(R.string.NotSet))) { 
			Drawable categoryTextColor = assignmentCategoryButton.getBackground();    
			categoryTextColor.setColorFilter(colorFilter2);
		} else
		{
			Drawable categoryTextColor = assignmentCategoryButton.getBackground();
			assignmentCategoryButton.invalidateDrawable(categoryTextColor);
			categoryTextColor.clearColorFilter();
		}
		}
	}
	/**
	 * Lists the ticked period indexes, for example periods 1 and 3 give "1, 3, ". The text is set
	 * on every pass, so the final text holds every tick, and no ticks give an empty text.
	 */
	public void countCheckBoxes() {   // Displays checked off period numbers.
		String count = "";
		// Loop checks which periods are checked.
		for (int i = 0; i<period_num; i++) {
			if (copyPeriodStatus[i] == true) {
				// Adds the period number and a comma to make the next one appear from left to right.
				count += i + ", ";
			}
			// Shows the checked periods on the button.
			copyPeriods.setText(count);
		}
	}
	/**
	 * Long-duration toast used for validation and type-lock messages.
	 */
	private void toastMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();		
	}
	// These buttons appear in the ActionBar
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The help menu is only inflated on API levels above 10, which matches the tips button
		// shown only below 11.
		if (Build.VERSION.SDK_INT > 10) 
	     {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_help_only, menu);
	     }
		return true;
	}

	// Tells the menu item what to do if clicked.  Action bar
	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {
		// Opens the same help screen as the tips button, with the same extras.
		switch ( item.getItemId() ) {
		case R.id.Help:
			Intent intent = new Intent(editAssignment.this, HelpIndividual.class);
			intent.putExtra("tabletSpacing", tabletSpacing);
			intent.putExtra("fontSize", fontSize);
			intent.putExtra("helpType", "assignment");
			startActivity(intent);

			break;
		}
		return super.onOptionsItemSelected( item );
	}
	
	// Saves the text if it is updated after an orientation switch.
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	    // Runs after onCreate has built the views, so every button exists when its text is
	    // restored. An int missing from the bundle reads as 0.
	    super.onRestoreInstanceState(savedInstanceState);
	    // Restore UI state from the savedInstanceState.
	    // This bundle has also been passed to onCreate.
	    if (savedInstanceState!=null) {
	    titleEditText.setText(savedInstanceState.getString("titleButton"));
	    title=savedInstanceState.getString("title");
	    assignmentIDEditText.setText(savedInstanceState.getString("idButton"));
	    ID=savedInstanceState.getString("id");
	    assignmentMaxPtsEditText.setText(savedInstanceState.getString("maxPtsButton"));
	    maxPoints = savedInstanceState.getInt("maxPts");
	    dateButton.setText(savedInstanceState.getString("dateButton"));
	    day=savedInstanceState.getString("day");
	    date=savedInstanceState.getString("date");
	    assignmentCategoryButton.setText(savedInstanceState.getString("categoryButton"));
	    category=savedInstanceState.getString("category");
		assignmentTypeButton.setText(savedInstanceState.getString("typeButton"));
		type=savedInstanceState.getString("type");     
	    }
	    updateColors();
	}
	  
	  /**
	   * Saves both the visible button texts and the backing values, because they can differ, such
	   * as a Not Set label over an empty title.
	   */
	  @Override
	  protected void onSaveInstanceState(Bundle outState) {
		outState.putString("titleButton", titleEditText.getText().toString());
	    outState.putString("title", title);
	    outState.putString("idButton", assignmentIDEditText.getText().toString());
	    outState.putString("id", ID);
	    outState.putString("maxPtsButton", assignmentMaxPtsEditText.getText().toString());
	    outState.putInt("maxPts", maxPoints);
	    outState.putString("dateButton", dateButton.getText().toString());
	    outState.putString("date", date);
	    outState.putString("day", day);
	    outState.putString("categoryButton", assignmentCategoryButton.getText().toString());
	    outState.putString("category", category);
		outState.putString("typeButton", assignmentTypeButton.getText().toString());
		outState.putString("type", type);     
	    super.onSaveInstanceState(outState);
	  }
	 
	/**
	 * Rereads this period's lists and student rows, removes index assignmentNumber by shifting
	 * later entries down one place, then writes everything back with the count reduced by one.
	 */
	public void processAssignments(){ // Removes the current assignment and moves the later assignments down.
		SharedPreferences myPrefs = this.getSharedPreferences(MYPREFSID2, actMode2);
		SharedPreferences.Editor myEditor = myPrefs.edit();

		int assignmentKey = (currentYear+1)*100000 + (currentSemester+1)*10000 + (currentMP+1)*1000 + (currentPeriod+1);
		ADateString = myPrefs.getString("Adate"+assignmentKey, "");
		ADayString = myPrefs.getString("Aday"+assignmentKey, "");
		ATitleString = myPrefs.getString("title"+assignmentKey, "");
		AMaxPtsString = myPrefs.getString("mxp"+assignmentKey, "");
		ATypeString = myPrefs.getString("sType"+assignmentKey, "");
		ACategoryString = myPrefs.getString("Acat"+assignmentKey, "");
		AIDString = myPrefs.getString("AID"+assignmentKey, " , ");

		// Turns assignment string into individual assignments.
		String[] tempADate = ADateString.split(",");
		String[] tempADay = ADayString.split(",");
		String[] tempATitle = ATitleString.split(",");
		String[] tempAMaxPts = AMaxPtsString.split(",");
		String[] tempAType = ATypeString.split(",");
		String[] tempACategory = ACategoryString.split(",");
		String[] tempAID = AIDString.split(",");

		for (int i = 0; i<totalAssignments; i++) {
			assignmentDateValues[i] = tempADate[i+1];
			assignmentDayValues[i] = tempADay[i+1];
			assignmentTitle[i] = tempATitle[i+1];
			assignmentID[i] = tempAID[i+1];
			try {  // Catches any exceptions.
				assignmentMaxPoints[i] = Integer.parseInt(tempAMaxPts[i+1].trim());  // Needed to convert the strings to interger values for maxPoints
			} catch (NumberFormatException e) {  // Catches an exception
				assignmentMaxPoints[i] = 0;  // Sets the value to 0.
			}
			assignmentStringType[i] = tempAType[i+1];
			assignmentCategory[i] = tempACategory[i+1];
		}

		// All student rows are loaded because every row loses the same column.
		for (int k = 0; k<studentNumber; k++) {
			int studentKey = (currentYear+1)*10000000 + (currentSemester+1)*1000000 + (currentMP+1)*100000 + (currentPeriod+1)*10000 + (k+1); {
				String assignment = myPrefs.getString("as"+studentKey, "");
				String[] temparray = assignment.split(",");
				for (int l = 0; l<totalAssignments; l++) {
					assignmentArray[k][l] = temparray[l+1];
				}
			}
		}   

		// Example: with 5 assignments and index 1 removed, entries 2, 3 and 4 move to 1, 2 and 3,
		// and the count becomes 4.
		for (int k = assignmentNumber; k<totalAssignments-1; k++){
			assignmentDateValues[k] = assignmentDateValues[k+1];
			assignmentDayValues[k] = assignmentDayValues[k+1];
			assignmentTitle[k] = assignmentTitle[k+1];
			assignmentCategory[k] = assignmentCategory[k+1];
			assignmentStringType[k] = assignmentStringType[k+1]; 
			assignmentMaxPoints[k] = assignmentMaxPoints[k+1]; 
			assignmentID[k] = assignmentID[k+1]; 

			// Each student's value moves with its assignment, so columns stay aligned with the
			// lists.
			for (int i = 0; i<studentNumber; i++){
				assignmentArray[i][k] = assignmentArray[i][k+1];
			}
		}
		totalAssignments = totalAssignments-1;

		ADateString = " ,";
		ADayString = " ,";
		ATitleString = " ,";
		AMaxPtsString = " ,";
		ATypeString = " ,";
		ACategoryString = " ,";
		AIDString = " ,";

		for (int i = 0; i<totalAssignments; i++) {
			ADateString += assignmentDateValues[i] + ",";
			ADayString += assignmentDayValues[i] + ",";
			ATitleString += assignmentTitle[i] + ",";
			AMaxPtsString += assignmentMaxPoints[i] + ",";
			ATypeString += assignmentStringType[i] + ",";
			ACategoryString += assignmentCategory[i] + ",";
			AIDString += assignmentID[i] + ",";
		}

		// Only the first totalAssignments values are rejoined, so the leftover last slot is not
		// written.
		for (int i = 0; i<studentNumber; i++) {
			String assignment = " ,"; 

			for (int j = 0; j<totalAssignments; j++) {
				assignment += assignmentArray[i][j] + ",";
			}
			int studentKey = (currentYear+1)*10000000 + (currentSemester+1)*1000000 + (currentMP+1)*100000 + (currentPeriod+1)*10000 + (i+1);
			myEditor.putString("as"+studentKey, assignment + " ");
		}

		int assignmentKeya = (currentYear+1)*100000 + (currentSemester+1)*10000 + (currentMP+1)*1000 + (currentPeriod+1);
		myEditor.putString("Adate"+assignmentKeya,  ADateString + " ");
		myEditor.putString("Aday"+assignmentKeya,  ADayString + " ");
		myEditor.putString("title"+assignmentKeya,  ATitleString + " ");
		myEditor.putString("mxp"+assignmentKeya,  AMaxPtsString + " ");
		myEditor.putString("sType"+assignmentKeya,  ATypeString + " ");
		myEditor.putString("Acat"+assignmentKeya,  ACategoryString + " ");
		myEditor.putString("AID"+assignmentKeya,  AIDString + " ");

		// The count is stored under the shorter key used by saveData.
		int assignmentKeyb = (currentYear+1)*1000 + (currentSemester+1)*100 + (currentMP+1)*10 + (currentPeriod+1);
		myEditor.putInt("assignmentNumber"+assignmentKeyb,  totalAssignments);
		myEditor.commit();
	} 
	/**
	 * Asks before deleting; the neutral button deletes and closes the screen, and Cancel only
	 * dismisses the dialog.
	 */
	protected void deleteAssignment() { 
		AlertDialog.Builder builder = new AlertDialog.Builder(this); 
		builder.setMessage(getString(R.string.DeleteAssignmentHeader)) 
		.setCancelable(true) 
		.setNeutralButton(getString(R.string.DeleteText), new DialogInterface.OnClickListener() { 
			public void onClick(DialogInterface dialog, int id) { 
				processAssignments();  // Removes the assignment from the saved data.
				finish();
			} 
		}) .setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() { 
			public void onClick(DialogInterface dialog, int id) { 	
			} 
		}); 
		AlertDialog alert = builder.create(); 
		alert.show(); 
	}
	
}
