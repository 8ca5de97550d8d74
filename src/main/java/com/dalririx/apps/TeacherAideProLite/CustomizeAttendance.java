/*
 * Lets the user edit eight attendance codes, each with a short symbol, a longer description and a
 * color, and stores them in the shared preferences file UserDB. onCreate reads all three values
 * for each slot, falling back to string resources and fixed colors, then builds one row per slot
 * in code: a symbol button, a color swatch and a description button. Each widget's view id encodes
 * its slot, so three shared click listeners recover the index and open an edit dialog or the color
 * picker. Every accepted edit updates the in-memory arrays and the widget, then saveData rewrites
 * all eight slots at once.
 */
package com.dalririx.apps.TeacherAideProLite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

public class CustomizeAttendance extends Activity {

	/**
	 * Private mode limits the UserDB file to this app; CustomizeGrades opens the same file and
	 * reads the same keys.
	 */
	int prefsMode = Context.MODE_PRIVATE;
	public static final String MYPREFSID2 = "UserDB";
	
	/**
	 * These are parallel per-slot arrays: index i in each of them refers to the same attendance
	 * code, so every array must hold eight entries to match the loops bounded by 8.
	 */
	Button [] defaultButtonSymbol = new Button[8];
	TextView [] defaultColorText = new TextView[8];
	Button [] defaultText = new Button[8];
	TextView [] spacer1 = new TextView[8];
	TextView [] spacer2 = new TextView[8];
	
	String[] defaultSymbolText = new String[8];
	String[] defaultColor = new String[8];
	String[] defaultSymbol = new String[8];
	/**
	 * Colors are kept as packed ARGB ints from Color.rgb, the form taken by both
	 * setBackgroundColor and putInt.
	 */
	int[] customColor = new int[8];
	String[] defaultColorSaveText = new String[8]; 

	
	/**
	 * scale and tabletSpacing come from the launching Intent and are used only to size the
	 * description buttons.
	 */
	float scale;
	double tabletSpacing;
	boolean titleBar;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences myPrefs = this.getSharedPreferences(MYPREFSID2, prefsMode);
		SharedPreferences.Editor prefsPrivateEditor = myPrefs.edit();
		
		// requestWindowFeature must be called before setContentView, which is why the window is
		// configured at the top of onCreate; the no-title request is made only below API 11.
		if (Build.VERSION.SDK_INT < 11)
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// When the saved titleBarStatus flag is true, the window goes fullscreen; with no saved
		// flag it reads as false.
		titleBar = myPrefs.getBoolean("titleBarStatus", false);
		if (titleBar)
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		Bundle bundle = getIntent().getExtras();			//Load data passed from previous Activity
		// A missing extra reads as 0, which would make the minimum description width below 0
		// before rounding.
		tabletSpacing = bundle.getDouble("tabletSpacing");
		scale = bundle.getFloat("scale");
		
		// Each preference falls back to its string resource only when the key has never been
		// written; a symbol saved as empty reads back as an empty string, not as the default.
		defaultSymbol[0] = myPrefs.getString("defaultAttendance0", getString(R.string.UA));
		defaultSymbol[1] = myPrefs.getString("defaultAttendance1", getString(R.string.TU));
		defaultSymbol[2] = myPrefs.getString("defaultAttendance2", getString(R.string.W));
		defaultSymbol[3] = myPrefs.getString("defaultAttendance3", getString(R.string.TE));
		defaultSymbol[4] = myPrefs.getString("defaultAttendance4", getString(R.string.AE));
		defaultSymbol[5] = myPrefs.getString("defaultAttendance5", getString(R.string.E));
		defaultSymbol[6] = myPrefs.getString("defaultAttendance6", getString(R.string.P));
		defaultSymbol[7] = myPrefs.getString("defaultAttendance7", getString(R.string.D));
		
		defaultSymbolText[0] = myPrefs.getString("defaultText0", getString(R.string.UAlong));
		defaultSymbolText[1] = myPrefs.getString("defaultText1", getString(R.string.TUlong));
		defaultSymbolText[2] = myPrefs.getString("defaultText2", getString(R.string.Wlong));
		defaultSymbolText[3] = myPrefs.getString("defaultText3", getString(R.string.TElong));
		defaultSymbolText[4] = myPrefs.getString("defaultText4", getString(R.string.AElong));
		defaultSymbolText[5] = myPrefs.getString("defaultText5", getString(R.string.Elong));
		defaultSymbolText[6] = myPrefs.getString("defaultText6", getString(R.string.Plong));
		defaultSymbolText[7] = myPrefs.getString("defaultText7", getString(R.string.Dlong));
		
		// Each slot keeps a fixed RGB default until a color is picked; the trailing comments pair
		// each slot with its default symbol.
		customColor[0] = myPrefs.getInt("customColor0", Color.rgb(248, 120, 120));	//UA
		customColor[1] = myPrefs.getInt("customColor1", Color.rgb(255, 198, 65)); 	//TU
		customColor[2] = myPrefs.getInt("customColor2", Color.rgb(138, 213, 240)); 	//W
		customColor[3] = myPrefs.getInt("customColor3", Color.rgb(255, 227, 160)); 	//TE
		customColor[4] = myPrefs.getInt("customColor4", Color.rgb(233, 150, 150)); 	//AE
		customColor[5] = myPrefs.getInt("customColor5", Color.LTGRAY); 				//E
		customColor[6] = myPrefs.getInt("customColor6", Color.rgb(197, 226, 109)); 	//P
		customColor[7] = myPrefs.getInt("customColor7", Color.DKGRAY); 				//D

		
		// The whole screen is built in code, with a vertical layout inside a ScrollView so all
		// eight rows and the Exit button stay reachable on short screens.
		ScrollView llscroll = new ScrollView(this);
		LinearLayout llmain = new LinearLayout(this);
		llmain.setOrientation(LinearLayout.VERTICAL);		
		llmain.setBackgroundColor( Color.WHITE );
		
		TextView Message = new TextView(this);
		Message.setText(getString(R.string.CustomizeAttendanceMessage));
		Message.setTextSize(18);
		Message.setTextColor(Color.BLACK);
		llmain.addView(Message);
		
		
		LinearLayout[] llrow = new LinearLayout[8];
		for (int i=0; i<8; i++) {
			final int index = i;	//special variable needed by innerclasses


			llrow[i] = new LinearLayout(this);
			llrow[i].setOrientation(LinearLayout.HORIZONTAL);

			defaultButtonSymbol[i] = new Button(this);
			defaultButtonSymbol[i].setText(defaultSymbol[i]);
			defaultButtonSymbol[i].setTextSize(18);
			defaultButtonSymbol[i].setOnClickListener(setSymbolListener);
			// Ids are offset by 100 for symbols, 200 for swatches and 300 for descriptions, so one
			// listener per kind can turn an id back into a slot; for example, the symbol button in
			// slot 3 gets id 103, and setSymbolListener computes 103-100=3.
			defaultButtonSymbol[i].setId(100+i);
			defaultButtonSymbol[i].setWidth(90);
			
			// Minimum width in pixels, scaled by density and the tablet factor and rounded by
			// adding 0.5 before truncation; for example, scale 1.5 and tabletSpacing 1.0 give
			// 225+0.5, which truncates to 225.
			int defaultTextWidth = (int)(scale*150.0f*tabletSpacing + 0.5);
			
			defaultText[i] = new Button(this);
			defaultText[i].setText(defaultSymbolText[i]);
			defaultText[i].setId(300+i);
			defaultText[i].setTextSize(18);
			defaultText[i].setTextColor(Color.BLACK);
			defaultText[i].setOnClickListener(setTextListener);
			defaultText[i].setMinWidth(defaultTextWidth);
			
			
			defaultColorText[i] = new TextView(this);
			// The three spaces give the swatch its height at text size 24; the user sees only its
			// background color.
			defaultColorText[i].setText("   ");
			defaultColorText[i].setTextSize(24);
			defaultColorText[i].setWidth(40);
			defaultColorText[i].setOnClickListener(setColorListener);
			defaultColorText[i].setId(200+i);
			defaultColorText[i].setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					// Any action other than ACTION_UP or ACTION_CANCEL, including a move, keeps
					// the highlight. Returning false lets the click listener still fire and open
					// the picker.
					if(event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL)
						updateColors();	// When touch ends, the saved colors are brought back
					else
						defaultColorText[index].setBackgroundColor(
								Color.rgb(204, 255, 51));	// Highlight the swatch while touched
					return false;
				}              
		    });
		
	
			// Spacers are blank TextViews that put horizontal gaps between the three controls in a
			// row.
			spacer1[i] = new TextView(this);
			spacer1[i].setText("   ");
			spacer1[i].setTextSize(18);
			
			spacer2[i] = new TextView(this);
			spacer2[i].setText("   ");
			spacer2[i].setTextSize(18);
			
			// The row order is symbol, gap, swatch, gap, description.
			llrow[i].addView(defaultButtonSymbol[i]);
			llrow[i].addView(spacer1[i]);
			llrow[i].addView(defaultColorText[i]);
			llrow[i].addView(spacer2[i]);
			llrow[i].addView(defaultText[i]);
			llmain.addView(llrow[i]);
			}

		
		// This must run after the loop, because updateColors touches every swatch and would fail
		// on any swatch not yet created.
		updateColors();
		
		Button Cancel = new Button(this);
		Cancel.setText(getString(R.string.Exit));
		Cancel.setTextSize(18);
		Cancel.setTypeface(null, Typeface.BOLD);
		// The red SRC_ATOP filter tints the Exit button's existing background drawable instead of
		// replacing it.
		Drawable cancelFilter = Cancel.getBackground();
		PorterDuffColorFilter filterb = new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
		cancelFilter.setColorFilter(filterb);
		Cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Edits are saved as they are made, so leaving only closes the screen.
				finish();
			}
		});
		llmain.addView(Cancel);
	
		llscroll.addView(llmain);
		setContentView(llscroll);
		
	}	//END of OnCreate()
	
	
	/**
	 * Paints every swatch with its stored color; the touch listener also calls it to undo the
	 * temporary highlight, which restores all eight swatches.
	 */
	public void updateColors() {
		for (int i=0; i<8; i++) {
      	defaultColorText[i].setBackgroundColor(customColor[i]);
		}
	}
	
	/**
	 * All eight symbol buttons share this listener, which relies on the 100+i ids set in onCreate.
	 */
	View.OnClickListener setSymbolListener = new View.OnClickListener() {
		public void onClick(View v) {
			int position = v.getId()-100;
			setSymbol(position);
		}
    };
    
    View.OnClickListener setTextListener = new View.OnClickListener() {
		public void onClick(View v) {
			int position = v.getId()-300;
			setText(position);
		}
    };
    
    View.OnClickListener setColorListener = new View.OnClickListener() {
		public void onClick(View v) {
			int position = v.getId()-200;
			setColor(position);
		}
    };
    
    /**
     * Opens a dialog prefilled with the slot's current symbol; only Save changes state, while
     * Cancel leaves the arrays, the button and the preferences untouched.
     */
    private void setSymbol(int position) {
    	final int index = position;
    	 final EditText symbol = new EditText(this);
		 symbol.setText(defaultSymbol[position]);
		 InputFilter[] FilterArray = new InputFilter[1];
		 FilterArray[0] = new InputFilter.LengthFilter(3);
		 symbol.setFilters(FilterArray);		//Sets max input symbols to 3
		 
		 AlertDialog.Builder builder = new AlertDialog.Builder(this);		
    	 builder.setTitle(getString(R.string.editAttendanceSymbol));
    	 builder.setView(symbol);
    	
    	 builder.setPositiveButton(getString(R.string.Save), new DialogInterface.OnClickListener() {
    		 public void onClick(DialogInterface dialog, int whichButton) {
    			 // index is the captured copy of position, so the dialog writes back to the slot
    			 // that opened it.
    			 defaultSymbol[index] = symbol.getText().toString();
    			 defaultButtonSymbol[index].setText(defaultSymbol[index]);
    			 // saveData writes all eight slots, not just the edited one.
    			 saveData();
    		 }
    	 });
    	
    	 builder.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
    		 public void onClick(DialogInterface dialog, int whichButton) {
    			 //Canceled
    		 }
    	 });
    	 builder.show();
    }
    
    /**
     * Follows the same flow as setSymbol for the long description, but puts no length limit on the
     * input.
     */
    private void setText(int position) {
    	final int index = position;
    	 final EditText text = new EditText(this);
		 text.setText(defaultSymbolText[position]);
		
		 
		 AlertDialog.Builder builder = new AlertDialog.Builder(this);		
    	 builder.setTitle(getString(R.string.editAttendanceText));
    	 builder.setView(text);
    	
    	 builder.setPositiveButton(getString(R.string.Save), new DialogInterface.OnClickListener() {
    		 public void onClick(DialogInterface dialog, int whichButton) {
    			 defaultSymbolText[index] = text.getText().toString();
    			 defaultText[index].setText(defaultSymbolText[index]);
    			 saveData();
    		 }
    	 });
    	
    	 builder.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
    		 public void onClick(DialogInterface dialog, int whichButton) {
    			 //Canceled
    		 }
    	 });
    	 builder.show();
    }
    
    private void setColor(int position) {
    	// Passing the slot's current color makes the picker open on it.
    	pickColor(customColor[position], position);
    }
    
    
  //saves the custom symbols, texts and colors
    public void saveData() {
   	 
 		// Each save takes a fresh editor; nothing is reused from onCreate.
 		SharedPreferences myPrefs = this.getSharedPreferences(MYPREFSID2, prefsMode);
 		SharedPreferences.Editor prefsPrivateEditor = myPrefs.edit();
 		
 		// Writes every slot under the same keys that onCreate reads, so renaming a key here
 		// without changing onCreate would lose the saved value on the next launch.
 		for (int i = 0; i<8; ++i) {
 			prefsPrivateEditor.putString("defaultAttendance" +i, defaultSymbol[i]);
 			prefsPrivateEditor.putString("defaultText" +i, defaultSymbolText[i]);
 			prefsPrivateEditor.putInt("customColor" + i, customColor[i]); 
 		}
 		
 		// commit writes synchronously before returning, so the values are stored by the time the
 		// dialog closes.
 		prefsPrivateEditor.commit();
   }
    
 // Method to pick color   
    public void pickColor(int defaultColor, int position){
    	final int index = position;
    	// onOk receives the chosen color; on cancel, customColor stays as it was.
    	AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, defaultColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
    	        @Override
    	        public void onCancel(AmbilWarnaDialog dialog) {
    	          		// cancel was selected by the user
    	        }
    	     
    	        @Override
    	        public void onOk(AmbilWarnaDialog dialog, int color) {
    	        	// The order is store, repaint, then persist: updateColors reads customColor,
    	        	// so the new value must be stored first.
    	        	customColor[index] = color;
    	        	updateColors();
    	        	saveData();
    	        }
    	 });
    	 dialog.show();
	}
    
    public void updateCustomColor(int position) {
    	// Marks the slot's entry in defaultColor with the literal string CUSTOM.
    	defaultColor[position] = "CUSTOM";
    }
   
    private void toastMessage(String message) {
    	// Shows the given text in a long toast.
    	Toast.makeText(this, message, Toast.LENGTH_LONG).show();		
    }

}
