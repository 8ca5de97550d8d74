/*
 * An Android screen for viewing and editing an 18-row grading scale, where each row has a grade
 * symbol, a percent range and a percent grade. On create it loads the three parallel arrays from
 * SharedPreferences, falling back to comma-separated resource strings, and builds an 18-entry
 * table from them. The table is three columns in portrait and two entries side by side in
 * landscape. Tapping a cell opens a dialog that updates both the array and its cell. The per-row
 * preference keys are written back on pause or back press. Built-in scales and a saved user scale
 * are stored and loaded as single comma-joined strings whose first field is a blank placeholder.
 */
package com.dalririx.apps.TeacherAideProLite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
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

/**
 * Every handler below reads or writes the same arrays and TextViews built in onCreate, so none of
 * them may run before onCreate has finished.
 */
public class GradeScale extends Activity implements TextToSpeech.OnInitListener
{
	/**
	 * Name of the SharedPreferences file used for every read and write in this class, both for the
	 * per-row keys and for the comma-joined user-scale strings.
	 */
	public static final String MYPREFSID2 = "UserDB";
	int fontSize;
	boolean titleBar;
	double tabletSpacing;
	/**
	 * Loaded from the "gradeScaleStatus" preference, shown as the checkbox state, and refreshed
	 * from the checkbox on each save.
	 */
	boolean gradeScaleStatus;
	int actMode2 = Context.MODE_PRIVATE;
	float scale;
	CheckBox weightingStatusBox;
	TextView categoryLabel,weightingLabel,percentLabel, categoryLabel2,weightingLabel2,percentLabel2;
	/**
	 * Cell views for the 18 scale entries, all indexed 0 to 17 in the same order as the data
	 * arrays below.
	 */
	TextView      [] TV_Grade 	= new TextView [18];
	TextView      [] TV_range	= new TextView [18];
	TextView      [] TV_Percent = new TextView [18];
  	TableRow      [] Row 		= new TableRow [19];
  	/**
  	 * Symbol text per entry; commas are swapped for spaces on edit because the saved user scale
  	 * uses commas as separators.
  	 */
  	String 	  [] gradeSymbol   = new String [18];
  	/**
  	 * Row i's range is shown as gradePercentULimit[i] up to gradePercentULimit[i-1], so each value
  	 * is the lower bound of its own row and the upper bound of the next row. With 97 and 93 in
  	 * slots 0 and 1, row 0 shows "> 97%" and row 1 shows "93% - 97%".
  	 */
  	int       [] gradePercentULimit = new int [18];
  	/**
  	 * Kept as strings so a decimal such as "98.5" is stored and shown exactly as typed; the edit
  	 * dialog checks that it parses.
  	 */
  	String    [] gradePercent = new String [18];
  	
  	/******************************************
	*		BASIC ANDROID FUNCTIONS           *
	******************************************/ 
	@SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
	    super.onCreate(savedInstanceState);
		
	    SharedPreferences myPrefs;
		myPrefs = this.getSharedPreferences(MYPREFSID2, actMode2);
		
		// Below Honeycomb the title bar is removed outright; on newer versions only the fullscreen
		// preference below has any effect.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
		{
	    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
 	    // The "titleBarStatus" preference, when true, hides the status bar by making the window
 	    // fullscreen.
 	    titleBar = myPrefs.getBoolean("titleBarStatus",false); 
 	    if (titleBar == true)
 	    {	
 	    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
 	    }
 	   
		//Get passed in info
 	    Bundle bundle = getIntent().getExtras();
    	// Font size, spacing factor and density scale come from the starting intent's extras; any
    	// extra that is missing reads as zero.
    	fontSize = bundle.getInt("fontSize");
    	tabletSpacing = bundle.getDouble("tabletSpacing");
		scale = bundle.getFloat("scale");
		Display getOrient = getWindowManager().getDefaultDisplay(); 
		int width = getOrient.getWidth();
		
		// This must run before the table is built, because the cell texts are taken straight from
		// the arrays it fills.
		loadGradingScales();
		
		LinearLayout llview = new LinearLayout(this);
		llview.setOrientation(LinearLayout.VERTICAL);
		llview.setBackgroundColor(Color.rgb(255,255,204));
		
		ScrollView svmain = new ScrollView(this);
		svmain.setScrollbarFadingEnabled(false);
		
		LinearLayout llmain = new LinearLayout(this);
		llmain.setOrientation(LinearLayout.VERTICAL);
		llmain.setBackgroundColor(Color.rgb(255,255,204));
		
		LinearLayout llleft = new LinearLayout(this);
		llleft.setOrientation(LinearLayout.VERTICAL);
		llleft.setBackgroundColor(Color.rgb(255,255,204));
		
		LinearLayout llright = new LinearLayout(this);
		llright.setOrientation(LinearLayout.VERTICAL);
		llright.setBackgroundColor(Color.rgb(255,255,204));
		
		LinearLayout llcombined = new LinearLayout(this);
		llcombined.setOrientation(LinearLayout.HORIZONTAL);
		llcombined.setBackgroundColor(Color.rgb(255,255,204));
		
		LinearLayout llstatus = new LinearLayout(this);
		llstatus.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout llHorizontal[] = new LinearLayout[19];
		
		llHorizontal[0] = new LinearLayout(this);
		llHorizontal[0].setOrientation(LinearLayout.HORIZONTAL);
		
		//STATUS CHECKBOX
		weightingStatusBox = new CheckBox(this);
		// The box starts unchecked, so only a stored true needs handling; saveGradingScales later
		// reads the box back.
		if (gradeScaleStatus == true)
		{
			weightingStatusBox.setChecked(true);
		}
		TextView StatusLabel = new TextView(this);
		StatusLabel.setText(getString(R.string.GradeScaleCheckText));
		StatusLabel.setTextSize(fontSize+6); 
		StatusLabel.setTextColor(Color.BLACK);
		StatusLabel.setTypeface(null, Typeface.BOLD);
    	llstatus.addView(weightingStatusBox);
    	llstatus.addView(StatusLabel);
    	llview.addView(llstatus);
		
		//TABLE
    	Display getOrient2 = getWindowManager().getDefaultDisplay(); 
		int widthPx,height;
		// The column width depends on how many columns share the screen. For example, a 720 px
		// portrait width gives (720/3) - 4 + 0.5 = 236.5, cast to 236, for three columns;
		// landscape divides by 6 for six columns.
		if(getOrient2.getWidth() < getOrient2.getHeight())  //PORTRAIT
		{
			widthPx = (int) ((width / 3) - 4 +.5f);
		}
		else //landscape
		{
			widthPx = (int) ((width / 6) - 4 +.5f);
		}
		
		// Cell height is 30 units times the density scale and the spacing factor, rounded. For
		// example, a scale of 1.5 and a spacing of 1.0 give 45.5, cast to 45 px.
		height = (int)((scale * 30.0f * tabletSpacing + 0.5));
		
    	categoryLabel = new TextView(this);
    	categoryLabel.setText("Symbol");
    	categoryLabel.setTextSize(fontSize+4); 
    	categoryLabel.setTextColor(Color.BLACK);
    	categoryLabel.setWidth(widthPx);
    	categoryLabel.setGravity(Gravity.CENTER);
    	categoryLabel.setTypeface(null, Typeface.BOLD);

    	weightingLabel = new TextView(this);
    	weightingLabel.setText("Range %");
    	weightingLabel.setTextSize(fontSize+4); 
    	weightingLabel.setTextColor(Color.BLACK);
    	weightingLabel.setWidth(widthPx);
    	weightingLabel.setGravity(Gravity.CENTER);
    	weightingLabel.setTypeface(null, Typeface.BOLD);
    	
    	percentLabel = new TextView(this);
    	percentLabel.setText("Grade %");
    	percentLabel.setTextSize(fontSize+4); 
    	percentLabel.setTextColor(Color.BLACK);
    	percentLabel.setWidth(widthPx);
    	percentLabel.setGravity(Gravity.CENTER);
    	percentLabel.setTypeface(null, Typeface.BOLD);

    	categoryLabel2 = new TextView(this);
    	categoryLabel2.setText("Symbol");
    	categoryLabel2.setTextSize(fontSize+4); 
    	categoryLabel2.setTextColor(Color.BLACK);
    	categoryLabel2.setWidth(widthPx);
    	categoryLabel2.setGravity(Gravity.CENTER);
    	categoryLabel2.setTypeface(null, Typeface.BOLD);
    	
    	weightingLabel2 = new TextView(this);
    	weightingLabel2.setText("Range %");
    	weightingLabel2.setTextSize(fontSize+4); 
    	weightingLabel2.setTextColor(Color.BLACK);
    	weightingLabel2.setWidth(widthPx);
    	weightingLabel2.setGravity(Gravity.CENTER);
    	weightingLabel2.setTypeface(null, Typeface.BOLD);

    	percentLabel2 = new TextView(this);
    	percentLabel2.setText("Grade %");
    	percentLabel2.setTextSize(fontSize+4); 
    	percentLabel2.setTextColor(Color.BLACK);
    	percentLabel2.setWidth(widthPx);
    	percentLabel2.setGravity(Gravity.CENTER);
    	percentLabel2.setTypeface(null, Typeface.BOLD);
    	
	  	TextView Spacer [] = new TextView [6];
	  	int a;
	  	for (a=0;a<6;a++)
	  	{
	  		Spacer[a] = new TextView(this);
	  		Spacer[a].setWidth(50);
	  		Spacer[a].setText("");
	  		Spacer[a].setTextSize(fontSize+4);
	  	}
		llHorizontal[0].addView(categoryLabel);
		llHorizontal[0].addView(weightingLabel);
		llHorizontal[0].addView(percentLabel);
		// The second set of headers is added only in landscape, where each table row holds two
		// entries.
		if(getOrient2.getWidth() > getOrient2.getHeight()) 
		{
			llHorizontal[0].addView(categoryLabel2);
			llHorizontal[0].addView(weightingLabel2);
			llHorizontal[0].addView(percentLabel2);
		}
		
		/******************************************************
    	 * LOAD TABLE ROWS
    	 ******************************************************/
    	// TABLE LAYOUT PARAMETERS
        TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams();
        int leftMargin=2;
        int topMargin=1;
        int rightMargin=2;
        int bottomMargin=1;

        tableRowParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        TableLayout LogTable = new TableLayout(this);
        
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams (ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		
    	// The loop counts a from 18 down to 1 and fills slot a-1, so a is always one more than the
    	// array index. That offset is what the view ids and the click listeners depend on.
    	for (a=18;a>0;a--)
    	{
    		llHorizontal[a] = new LinearLayout(this);
    		llHorizontal[a].setOrientation(LinearLayout.HORIZONTAL);
        
    		Row[a-1] = new TableRow(this);
    		Row[a-1].setBackgroundColor(Color.BLACK);
    		Row[a-1].setLayoutParams(lp);
        
    		TV_Grade[a-1] = new TextView(this);
    		TV_Grade[a-1].setWidth(widthPx);
    		TV_Grade[a-1].setHeight(height);
    		TV_Grade[a-1].setText(gradeSymbol[a-1]); 
    		TV_Grade[a-1].setTextSize(fontSize+4);
    		TV_Grade[a-1].setOnClickListener(categoryOnClickListener);
    		// Ids are split into three bands: symbols use 1 to 18, ranges 21 to 38 and percents 41
    		// to 58. Each click listener subtracts the base of its band to get back the 0-based
    		// index.
    		TV_Grade[a-1].setId(a);
    		TV_Grade[a-1].setTextColor(Color.BLACK);
    		TV_Grade[a-1].setGravity(Gravity.CENTER);
        
    		TV_range[a-1] = new TextView(this);
    		TV_range[a-1].setWidth(widthPx);
    		TV_range[a-1].setHeight(height);
    		TV_range[a-1].setTextSize(fontSize+4);
    		TV_range[a-1].setOnClickListener(weightingOnClickListener);
    		TV_range[a-1].setId(a+20);
    		TV_range[a-1].setTextColor(Color.BLACK);
    		TV_range[a-1].setGravity(Gravity.CENTER);
        
    		TV_Percent[a-1] = new TextView(this);
    		TV_Percent[a-1].setWidth(widthPx);
    		TV_Percent[a-1].setHeight(height);
    		TV_Percent[a-1].setText(gradePercent[a-1]+"%"); 
    		TV_Percent[a-1].setTextSize(fontSize+4);
    		TV_Percent[a-1].setOnClickListener(GradePercentOnClickListener);
    		// A percent cell's id is a+40, so the entry at index 4 (a=5) gets id 45, and
    		// GradePercentOnClickListener maps 45 - 41 back to index 4.
    		TV_Percent[a-1].setId(a+40);
    		TV_Percent[a-1].setTextColor(Color.BLACK);
    		TV_Percent[a-1].setGravity(Gravity.CENTER);
        	
    		// An even a means an odd index, so index 0 is white, index 1 is blue, and so on. In
    		// landscape each table row therefore pairs one white entry with one blue entry.
    		if(a%2==0)
    		{
    			TV_Grade[a-1].setBackgroundColor(Color.rgb(153,204,255));
    			TV_range[a-1].setBackgroundColor(Color.rgb(153,204,255));
    			TV_Percent[a-1].setBackgroundColor(Color.rgb(153,204,255));
    		}
    		else
    		{
    			TV_Grade[a-1].setBackgroundColor(Color.WHITE);
    			TV_range[a-1].setBackgroundColor(Color.WHITE);
    			TV_Percent[a-1].setBackgroundColor(Color.WHITE);
    		}
    	}
    	
    	/****************************************************
    	 * LOAD GRADE VALUES
    	 ***************************************************/
    	TV_range[0].setText("> " + gradePercentULimit[0] + "%");
    	// Row 0 has no upper neighbour and so shows only "> limit". Every later row shows its own
    	// limit up to the limit of the row before it; updateGradeLimits repeats the same text
    	// logic after edits.
    	for (a=0;a<17;a++)
    	{
    		TV_range[a+1].setText(gradePercentULimit[a+1] + "% - " + gradePercentULimit[a] + "%");
    	}

		// In portrait, each of the 18 TableRows holds one entry's three cells, in index order.
		if(getOrient2.getWidth() < getOrient2.getHeight())  //PORTRAIT
		{		
			for (a=1;a<=18;a++)
			{
				Row[a-1].addView(TV_Grade[a-1],tableRowParams);
				Row[a-1].addView(TV_range[a-1],tableRowParams);
				Row[a-1].addView(TV_Percent[a-1],tableRowParams);
				LogTable.addView(Row[a-1], new TableLayout.LayoutParams
				        (TableLayout.LayoutParams.FILL_PARENT,TableLayout.LayoutParams.WRAP_CONTENT));
			}
		}
		else //LANDSCAPE
		{
			// In landscape, only Row[0] to Row[8] are used; table row a holds entry 2a on the left
			// and entry 2a+1 on the right. For example, row 4 shows entries 8 and 9.
			for (a=0;a<9;a++)
			{
				Row[a].addView(TV_Grade[a*2],tableRowParams);
				Row[a].addView(TV_range[a*2],tableRowParams);
				Row[a].addView(TV_Percent[a*2],tableRowParams);
				Row[a].addView(TV_Grade[(a*2)+1],tableRowParams);
				Row[a].addView(TV_range[(a*2)+1],tableRowParams);
				Row[a].addView(TV_Percent[(a*2)+1],tableRowParams);
				LogTable.addView(Row[a], new TableLayout.LayoutParams
				        (TableLayout.LayoutParams.FILL_PARENT,TableLayout.LayoutParams.WRAP_CONTENT));
			}
		}
		
		llview.addView(llHorizontal[0]);
		
		svmain.addView(LogTable);
		llview.addView(svmain);
	    
		// Colors are applied only after all cell texts are set, because updateTextColors decides
		// each color from the cell's current text.
		updateTextColors();
		
		setContentView(llview);
    }
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// The per-row preference keys are written here, so edits last even when the activity is
		// left by other means than the back button.
		saveGradingScales();
	}
	
	@Override
	public void onBackPressed() 
	{
	  // Saving here and then calling finish also leads to onPause, so the same values are written
	  // a second time.
	  saveGradingScales();
	  this.finish();
	  return;
	}
	
	//MENUS
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
	// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_gradescale, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			// The saveDefault menu item stores the current table as the user-defined scale, which
			// is option 0 in the load dialog.
			case R.id.saveDefault:
				saveUserDefinedScale();
				break;
			// The loadDefault menu item does not load anything itself; it opens the list of scales
			// to choose from.
			case R.id.loadDefault:
				loadOnClickOptions();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Fills all 18 entries from the three default resource strings, skipping field 0 of each,
	 * which is a placeholder. The percent cells are given the raw value, and the range cells are
	 * redrawn by updateGradeLimits.
	 */
	public void loadDefault()
    {
        int i;
        SharedPreferences myPrefs;
    	myPrefs = this.getSharedPreferences(MYPREFSID2, actMode2);
			
    	String gradeSymbolTemp2    = getString(R.string.DefaultGradeSymbolString);
    	String gradePercentULimitTemp2  = getString(R.string.DefaultGradePercentLimitString);
    	String gradePercentTemp2         = getString(R.string.DefaultGradePercentString);
    	// Each resource string is expected to hold at least 19 comma-separated fields, because
    	// index i+1 up to 18 is read. Integer.parseInt on the limit fields throws if any of them
    	// is not numeric.
    	String[] gradeSymbolSplit   = gradeSymbolTemp2.split(",");
    	String[] gradePercentLimitSplit  = gradePercentULimitTemp2.split(",");
    	String[] gradePercentSplit       = gradePercentTemp2.split(",");

    	for(i=0;i<18;i++)
    	{
    		gradeSymbol[i]		  = gradeSymbolSplit[i+1];
    		gradePercentULimit[i] = Integer.parseInt(gradePercentLimitSplit[i+1]);
    		gradePercent[i]	      = gradePercentSplit[i+1];
    		
    		TV_Grade[i].setText(gradeSymbol[i]);
    		TV_Percent[i].setText(gradePercent[i]+"");
    	}
    	updateGradeLimits();
    }
	
	View.OnClickListener categoryOnClickListener = new View.OnClickListener()
    {
    	 public void onClick(View v) 
    	 {
    		 // Symbol ids run from 1 to 18, so subtracting 1 gives the array index.
    		 int i = (v.getId()-1);
    		 editSymbol(i); 
    	 }
    };
    
    View.OnClickListener weightingOnClickListener = new View.OnClickListener()
    {
    	 public void onClick(View v) 
    	 {
    		// Range ids run from 21 to 38, so subtracting 21 gives the array index.
    		int i = (v.getId()-21);
    		editRange(i);
    	 }
    };
    
    View.OnClickListener GradePercentOnClickListener = new View.OnClickListener()
    {
    	public void onClick(View v) 
  	 	{
   		 // Percent ids run from 41 to 58, so subtracting 41 gives the array index.
   		 int i = (v.getId()-41);
   		 editPercentGrade(i); 
  	 	}
    };
    
    //Edit letter grade symbol
    public void editSymbol(int index)
    {
    	// The index is copied into a final local so the anonymous Save listener can read it after
    	// the dialog returns.
    	final int TEMPi = index;
	    AlertDialog.Builder alert = new AlertDialog.Builder(this);
	    alert.setMessage("Enter Grade Symbol");
	    LinearLayout llmain = new LinearLayout(this);
	    llmain.setOrientation(LinearLayout.VERTICAL);
	    final EditText input = new EditText(this);
	    input.setSingleLine(true);
	    input.setText(gradeSymbol[index]);
	    input.setWidth(280);
	    input.setLines(1);
	    llmain.addView(input);
	    alert.setView(llmain);
	    alert.setPositiveButton(getString(R.string.Save), new DialogInterface.OnClickListener() 
	    {
	    public void onClick(DialogInterface dialog, int whichButton) 
	    {
	    	// Commas become spaces and line breaks become two spaces, so a symbol cannot add a
	    	// field when saveUserDefinedScale joins the symbols with commas.
	    	String noReturn = input.getText().toString().replace(",", " ").replace("\n", "  ");
       	    gradeSymbol[TEMPi] = noReturn;

       	    //CALL TABLE UPDATE
       	    TV_Grade[TEMPi].setText(gradeSymbol[TEMPi]);
       	    updateTextColors();
	    }
	});

	alert.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() 
	{
	// Canceled.
	    public void onClick(DialogInterface dialog, int whichButton) 
	    {
	    }
	});
	    
	alert.show();
    }
    
    //Edit percent range lower boundary
    public void editRange(int index)
    {
    	// The dialog prefills the current limit for this row; this value is the row's lower bound,
    	// as the prompt says.
    	final int TEMPi = index;
    	AlertDialog.Builder alert = new AlertDialog.Builder(this);
	    alert.setMessage("Enter lower percent range");
	    LinearLayout llmain = new LinearLayout(this);
	    llmain.setOrientation(LinearLayout.VERTICAL);
	    final EditText input = new EditText(this);
	    input.setSingleLine(true);
	    input.setText(gradePercentULimit[index]+"");
	    input.setWidth(100);
	    input.setLines(1);
	    // The numeric keyboard limits typing to digits, but an empty entry can still reach the
	    // parse below.
	    input.setInputType(InputType.TYPE_CLASS_NUMBER);
	    llmain.addView(input);
	    alert.setView(llmain);
	    alert.setPositiveButton(getString(R.string.Save), new DialogInterface.OnClickListener() 
	    {
	    public void onClick(DialogInterface dialog, int whichButton) 
	    {
	    	// Commas and line breaks are stripped before parsing, so a typed "1,00" is read as
	    	// 100.
	    	String noReturn = input.getText().toString().replace(",", "").replace("\n", "");
	    	try
	    	{
       	    	gradePercentULimit[TEMPi] = Integer.parseInt(noReturn);
	    	}
	    	catch(NumberFormatException e)
	    	{
	    		// Keep the previous limit when the entry is not a number
	    	}

       	    //CALL TABLE UPDATE
       	    updateGradeLimits();
       	    // updateGradeLimits rewrites every range cell because one limit appears in two rows.
       	    // For example, changing limit 2 alters row 2 ("limit2 - limit1") and row 3 ("limit3 -
       	    // limit2").
       	    updateTextColors();
	    }
	});

	alert.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() 
	{
		// Canceled.
	    public void onClick(DialogInterface dialog, int whichButton) 
	    {}
	});
	    
	alert.show();
    }
    
    //Edit percent grade
    public void editPercentGrade(int index)
    {
    	// Unlike the range dialog, this one keeps the value as the exact string typed once it
    	// passes the numeric check.
    	final int TEMPi = index;
    	AlertDialog.Builder alert = new AlertDialog.Builder(this);
	    alert.setMessage("Enter percent value for Assigment Grade for this Letter Symbol");
	    LinearLayout llmain = new LinearLayout(this);
	    llmain.setOrientation(LinearLayout.VERTICAL);
	    final EditText input = new EditText(this);
	    input.setSingleLine(true);
	    input.setText(gradePercent[index]+"");
	    input.setWidth(100);
	    input.setLines(1);
	    // The phone keyboard type is used here instead of plain numbers so that a decimal point
	    // can be typed, for values such as 92.5.
	    input.setInputType(InputType.TYPE_CLASS_PHONE);
	    llmain.addView(input);
	    alert.setView(llmain);
	    alert.setPositiveButton(getString(R.string.Save), new DialogInterface.OnClickListener() 
	    {
	    public void onClick(DialogInterface dialog, int whichButton) 
	    {
	    	String noReturn = input.getText().toString().replace(",", "").replace("\n", "");
	    	
	    	//CHECK FOR NUMBERS ONLY HERE
       	    try
       	    {
       	    	// The parsed double is discarded; the call serves only to reject text that is not
       	    	// a number before the string is stored.
       	    	Double.parseDouble(noReturn);
       	    	gradePercent[TEMPi] = noReturn;

           	    //CALL TABLE UPDATE
           	    TV_Percent[TEMPi].setText(gradePercent[TEMPi] + "%");
           	    updateTextColors();
       	    }
       	    catch(NumberFormatException e)
       	    {
       	    	toastMessage("You must enter only integer or decimal numbers");
       	    	// Invalid input does not keep the old value; it resets the entry to "0" and shows
       	    	// the toast.
       	    	gradePercent[TEMPi] = "0";
       	    	TV_Percent[TEMPi].setText(gradePercent[TEMPi] + "%");
       	    	updateTextColors();
       	    }
	    }
	});

	alert.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() 
	{
	// Canceled.
	    public void onClick(DialogInterface dialog, int whichButton) 
	    {
	    }
	});
	    
	alert.show();
    }
    
    //Change color of default values to gray so user knows
  	public void updateTextColors()
  	{
  		int i;
  		for(i=0;i<18;i++)
  		{
  			// Grade cells whose text equals the defaultCategory string are drawn gray and all
  			// others black. The range cells go through the same test against the literal "0".
  			if(TV_Grade[i].getText().toString().equals(getString(R.string.defaultCategory)))
    		{
    			TV_Grade[i].setTextColor(Color.GRAY);
    		}
    		else
    		{
    			TV_Grade[i].setTextColor(Color.BLACK);
    		}
  			if(TV_range[i].getText().toString().equals("0"))
    		{
    			TV_range[i].setTextColor(Color.GRAY);
    		}
    		else
    		{
    			TV_range[i].setTextColor(Color.BLACK);
    		}
    	}
    }
	
  	/**
  	 * Each of the 18 entries is read from its per-row key ("gSym", "gUL" or "gP" plus the index)
  	 * when that key exists. Otherwise the value comes from field i+1 of the matching default
  	 * resource string, so the defaults also need 19 or more fields.
  	 */
  	public void loadGradingScales()
 	{	
 		SharedPreferences myPrefs;
     	myPrefs = this.getSharedPreferences(MYPREFSID2, actMode2);
     	
     	gradeScaleStatus = myPrefs.getBoolean("gradeScaleStatus", false);
     	String[] g; String[] gPercent; String[] gLimits;
     	g = getString(R.string.DefaultGradeSymbolString).split(",");
     	gPercent = getString(R.string.DefaultGradePercentString).split(",");
     	gLimits = getString(R.string.DefaultGradePercentLimitString).split(",");
     	
     	for (int i=0;i<18;i++)
     	{
     		gradeSymbol[i] = myPrefs.getString("gSym"+i, g[i+1]);
     		// The default limit is parsed even when a stored value exists, because Java evaluates
     		// the argument before getInt is called.
     		gradePercentULimit[i] = myPrefs.getInt("gUL"+i, Integer.parseInt(gLimits[i+1]));
     		gradePercent[i] = myPrefs.getString("gP"+i, gPercent[i+1]);
     	}
 	}
  	
  	/**
  	 * Writes the checkbox state and all 18 entries under the same per-row keys that
  	 * loadGradingScales reads, so the two methods stay in step.
  	 */
  	public void saveGradingScales()
 	{	
 		SharedPreferences myPrefs;
     	myPrefs = this.getSharedPreferences(MYPREFSID2, actMode2);
     	SharedPreferences.Editor myEditor = myPrefs.edit();

     	// The checkbox is read here, so this method assumes onCreate has already created
     	// weightingStatusBox.
     	if (weightingStatusBox.isChecked())
     	{
     		gradeScaleStatus = true;
     	}
     	else
     	{
     		gradeScaleStatus = false;
     	}
     	myEditor.putBoolean("gradeScaleStatus", gradeScaleStatus);
     	for (int i=0;i<18;i++)
     	{
     		myEditor.putString("gSym"+i, gradeSymbol[i]);
     		myEditor.putInt("gUL"+i, gradePercentULimit[i]);
     		myEditor.putString("gP"+i, gradePercent[i]+"");
     	}
     	// commit writes synchronously and returns a success flag, which is not checked here.
     	myEditor.commit();
 	}
  	
  	/**
  	 * Applies the same range text rule used in onCreate: "> U0%" for the first row, and "U[a+1]% -
  	 * U[a]%" for each later row.
  	 */
  	public void updateGradeLimits()
  	{
  		TV_range[0].setText("> " + gradePercentULimit[0] + "%");
    	for (int a=0;a<17;a++)
    	{
    		TV_range[a+1].setText(gradePercentULimit[a+1] + "% - " + gradePercentULimit[a] + "%");
    	}
  	}
  	
  	public void loadOnClickOptions()
  	{
		//ARRAY TO STORE LIST ITEMS
		final String[] items = {getString(R.string.LoadUserDefinedScale),getString(R.string.LoadDefaultScale),getString(R.string.LoadLetterScale),getString(R.string.LoadNZScale),getString(R.string.LoadAustraliaScale),getString(R.string.LoadGermanScale),getString(R.string.LoadSpanishScale),getString(R.string.Load4PointScale)};
		
		// Declared final so the list listener below can read the user-defined scale strings from
		// it.
		final SharedPreferences myPrefs;
    	myPrefs = this.getSharedPreferences(MYPREFSID2, actMode2);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(GradeScale.this);
		
		builder.setTitle(getString(R.string.LoadScaleHeader));
		
		// The position in the items array decides the branch below, so reordering the labels
		// changes which scale each choice loads.
		builder.setItems(items, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) 
		    {
		    	// Option 0 reads the strings written by saveUserDefinedScale. When none exist, the
		    	// fallbacks have a blank placeholder, 18 empty or zero fields, and a trailing " "
		    	// that keeps the empty fields from being dropped by split.
		    	if(item == 0)
		    	{
		    		//create gradeScal arrays
	        		String gradeSymbolTemp2    = myPrefs.getString("gSymbolUser"," ,,,,,,,,,,,,,,,,,,, ");
	        		String gradePercentULimitTemp2  = myPrefs.getString("gPercentULUser"," ,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0, ");
	        		String gradePercentTemp2         = myPrefs.getString("gPercentUser"," ,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0, ");
	        		String[] gradeSymbolSplit   = gradeSymbolTemp2.split(",");
	        		String[] gradePercentLimitSplit  = gradePercentULimitTemp2.split(",");
	        		String[] gradePercentSplit       = gradePercentTemp2.split(",");

	        		for(int i=0;i<18;i++)
	        		{
	        			gradeSymbol[i]		  = gradeSymbolSplit[i+1];
	        			gradePercentULimit[i] = Integer.parseInt(gradePercentLimitSplit[i+1]);
	        			gradePercent[i]	      = gradePercentSplit[i+1];
	        			
	        			TV_Grade[i].setText(gradeSymbol[i]);
	        			TV_Percent[i].setText(gradePercent[i]+"");
	        		}
	        		updateGradeLimits();
		    	}
		    	
		    	// Option 1 delegates to loadDefault, which reads the same default resource strings
		    	// that loadGradingScales falls back to.
		    	if(item == 1)
		    	{
		    		loadDefault();
		    	}
		    	
		    	// Options 2 to 7 all follow one pattern: three literal strings with a leading " ,"
		    	// placeholder, split, then fields 1 to 18 copied into the arrays and cells. A
		    	// loaded scale reaches the per-row keys only when saveGradingScales next runs.
		    	if(item == 2)
		    	{
		    		//create gradeScal arrays
	        		String gradeSymbolTemp1    =" ,A+,A,A-,B+,B,B-,C+,C,C-,D+,D,D-,F,,,,,, ";
	                String gradePercentULimitTemp1  = " ,97,93,90,87,83,80,77,73,70,67,63,60,0,0,0,0,0,0, ";
	                String gradePercentTemp1        = " ,98.5,95,92.5,88.5,85,82.5,78.5,75,72.5,68.5,65,62.5,50,0,0,0,0,0, ";
	                String[] gradeSymbolSplit1   = gradeSymbolTemp1.split(",");
	                String[] gradePercentLimitSplit1  = gradePercentULimitTemp1.split(",");
	                String[] gradePercentSplit1       = gradePercentTemp1.split(",");

	        		for(int i=0;i<18;i++)
	        		{
	        			gradeSymbol[i]		  = gradeSymbolSplit1[i+1];
	        			gradePercentULimit[i] = Integer.parseInt(gradePercentLimitSplit1[i+1]);
	        			gradePercent[i]	      = gradePercentSplit1[i+1];
	        			
	        			TV_Grade[i].setText(gradeSymbol[i]);
	        			TV_Percent[i].setText(gradePercent[i]+"");
	        		}
	        		updateGradeLimits();
		    	}
		    	
		    	// These values replace the whole table, but they still reach the per-row keys only
		    	// when saveGradingScales next runs.
		    	if(item == 3)
		    	{
		    		//create gradeScal arrays
	        		String gradeSymbolTemp2    = " ,E,M,A,N,,,,,,,,,,,,,,, ";
	                // 18 fields after the placeholder, so every row of the previous scale is
	                // replaced.
	                String gradePercentULimitTemp2  = " ,75,50,25,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0, ";
	                String gradePercentTemp2        = " ,100,50,25,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0, ";
	                String[] gradeSymbolSplit   = gradeSymbolTemp2.split(",");
	                String[] gradePercentLimitSplit  = gradePercentULimitTemp2.split(",");
	                String[] gradePercentSplit       = gradePercentTemp2.split(",");

	        		for(int i=0;i<18;i++)
	        		{
	        			gradeSymbol[i]		  = gradeSymbolSplit[i+1];
	        			gradePercentULimit[i] = Integer.parseInt(gradePercentLimitSplit[i+1]);
	        			gradePercent[i]	      = gradePercentSplit[i+1];
	        			
	        			TV_Grade[i].setText(gradeSymbol[i]);
	        			TV_Percent[i].setText(gradePercent[i]+"");
	        		}
	        		updateGradeLimits();
		    	}
		    	
		    	// As in the other branches, rows past the last real grade get empty symbols and
		    	// zero limits and percents.
		    	if(item == 4)
		    	{
		    		//create gradeScal arrays
	        		String gradeSymbolTemp2    = " ,A,B,C,D,E,F,,,,,,,,,,,,, ";
	                String gradePercentULimitTemp2  = " ,90,75,40,25,10,0,0,0,0,0,0,0,0,0,0,0,0,0, ";
	                String gradePercentTemp2        = " ,95,82,60,32,17,0,0,0,0,0,0,0,0,0,0,0,0,0, ";
	                String[] gradeSymbolSplit   = gradeSymbolTemp2.split(",");
	                String[] gradePercentLimitSplit  = gradePercentULimitTemp2.split(",");
	                String[] gradePercentSplit       = gradePercentTemp2.split(",");

	        		for(int i=0;i<18;i++)
	        		{
	        			gradeSymbol[i]		  = gradeSymbolSplit[i+1];
	        			gradePercentULimit[i] = Integer.parseInt(gradePercentLimitSplit[i+1]);
	        			gradePercent[i]	      = gradePercentSplit[i+1];
	        			
	        			TV_Grade[i].setText(gradeSymbol[i]);
	        			TV_Percent[i].setText(gradePercent[i]+"");
	        		}
	        		updateGradeLimits();
		    	}
		    	
		    	// Field 19 of the symbol string is a run of spaces, which stops split from
		    	// dropping the empty fields before it; only fields 1 to 18 are copied.
		    	if(item == 5)
		    	{
		    		//create gradeScal arrays
	        		String gradeSymbolTemp2    = " ,1+,1,1-,2+,2,2-,3+,3,3-,4+,4,4-,5+,5,5-,6,,,  ";
	                String gradePercentULimitTemp2  = " ,98,93,90,87,83,80,77,73,70,65,60,50,40,30,20,0,0,0, ";
	                String gradePercentTemp2        = " ,98,95,92,88,85,80,77,73,70,67,60,55,45,35,25,10,0,0, ";
	                String[] gradeSymbolSplit   = gradeSymbolTemp2.split(",");
	                String[] gradePercentLimitSplit  = gradePercentULimitTemp2.split(",");
	                String[] gradePercentSplit       = gradePercentTemp2.split(",");

	        		for(int i=0;i<18;i++)
	        		{
	        			gradeSymbol[i]		  = gradeSymbolSplit[i+1];
	        			gradePercentULimit[i] = Integer.parseInt(gradePercentLimitSplit[i+1]);
	        			gradePercent[i]	      = gradePercentSplit[i+1];
	        			
	        			TV_Grade[i].setText(gradeSymbol[i]);
	        			TV_Percent[i].setText(gradePercent[i]+"");
	        		}
	        		updateGradeLimits();
		    	}
		    	
		    	// Only fields 1 to 18 of each string are used, so any fields after those are
		    	// ignored.
		    	if(item == 6)
		    	{
		    		//create gradeScal arrays
	        		String gradeSymbolTemp2    = " ,10,9,8,7,6,5,4,3,2,1,0,,,,,,,,,,,  ";
	                String gradePercentULimitTemp2  = " ,90,80,70,60,50,40,30,20,10,0,0,0,0,0,0,0,0,0, ";
	                String gradePercentTemp2        = " ,100,90,80,70,60,50,40,30,20,10,0,0,0,0,0,0,0,0, ";
	                String[] gradeSymbolSplit   = gradeSymbolTemp2.split(",");
	                String[] gradePercentLimitSplit  = gradePercentULimitTemp2.split(",");
	                String[] gradePercentSplit       = gradePercentTemp2.split(",");

	        		for(int i=0;i<18;i++)
	        		{
	        			gradeSymbol[i]		  = gradeSymbolSplit[i+1];
	        			gradePercentULimit[i] = Integer.parseInt(gradePercentLimitSplit[i+1]);
	        			gradePercent[i]	      = gradePercentSplit[i+1];
	        			
	        			TV_Grade[i].setText(gradeSymbol[i]);
	        			TV_Percent[i].setText(gradePercent[i]+"");
	        		}
	        		updateGradeLimits();
		    	}
		    	
		    	// Here the symbols are grade-point numbers. Field 12 ("0.0") is paired with limit
		    	// 0, so it covers everything below the limit of field 11.
		    	if(item == 7)
		    	{
		    		//create gradeScal arrays
	        		String gradeSymbolTemp1    =" ,4.0,3.7,3.3,3.0,2.7,2.3,2.0,1.7,1.3,1.0,0.7,0.0,,,,,,, ";
	                String gradePercentULimitTemp1  = " ,93,90,87,83,80,77,73,70,67,63,60,0,0,0,0,0,0,0, ";
	                String gradePercentTemp1        = " ,96.5,91.5,88.5,85,81.5,78.5,75,71.5,68.5,65,61.5,30,0,0,0,0,0,0, ";
	                String[] gradeSymbolSplit1   = gradeSymbolTemp1.split(",");
	                String[] gradePercentLimitSplit1  = gradePercentULimitTemp1.split(",");
	                String[] gradePercentSplit1       = gradePercentTemp1.split(",");

	        		for(int i=0;i<18;i++)
	        		{
	        			gradeSymbol[i]		  = gradeSymbolSplit1[i+1];
	        			gradePercentULimit[i] = Integer.parseInt(gradePercentLimitSplit1[i+1]);
	        			gradePercent[i]	      = gradePercentSplit1[i+1];
	        			
	        			TV_Grade[i].setText(gradeSymbol[i]);
	        			TV_Percent[i].setText(gradePercent[i]+"");
	        		}
	        		updateGradeLimits();
		    	}
		    }
		});
		builder.show();
  	}
    
  	/**
  	 * Stores the current table as three comma-joined strings. Option 0 of loadOnClickOptions
  	 * splits these and reads fields 1 to 18 back.
  	 */
  	public void saveUserDefinedScale()
  	{	
  		int i;
  		SharedPreferences myPrefs;
      	myPrefs = this.getSharedPreferences(MYPREFSID2, actMode2);
      	SharedPreferences.Editor myEditor = myPrefs.edit();
	    	
        // Each string starts with the " ," placeholder so that the values land at fields 1 to 18,
        // matching the i+1 reads on load.
        String gradeSymbolTemp    = " ,";
        String gradePercentULimitTemp  = " ,";
        String gradePercentTemp        = " ,";

        for(i=0;i<18;i++)
    	{
        	gradeSymbolTemp = gradeSymbolTemp + gradeSymbol[i] + ",";
        	gradePercentULimitTemp = gradePercentULimitTemp + gradePercentULimit[i] + ",";
        	gradePercentTemp = gradePercentTemp + gradePercent[i] + ",";
        }
        
        // Appending ", " after the last value's comma ends the string with an empty field and then
        // " ". The final non-empty field keeps split from dropping the empty one, which is unused.
        myEditor.putString("gSymbolUser", gradeSymbolTemp + ", ");
      	myEditor.putString("gPercentULUser", gradePercentULimitTemp + ", ");
      	myEditor.putString("gPercentUser", gradePercentTemp + ", ");
      	
      	myEditor.commit();
      	toastMessage(getString(R.string.CurrentScaleSavedAsUserDefined));
  	}
    
  	/**
  	 * Shows the message for Toast.LENGTH_LONG; it is used for the invalid percent warning and for
  	 * the confirmation after saving the user scale.
  	 */
  	private void toastMessage(String message)
    {
    	Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    } 
  	
	/******************************************
     *		OVERRIDE FUNCTIONS                *
     *****************************************/
	@Override
	public void onInit(int status) 
	{
	}
}
