/*
 * Shows ten numbered advisor slots (name, phone, email) kept in the private "UserDB" preferences
 * under the keys AdvN0–AdvN9, AdvP0–AdvP9 and AdvE0–AdvE9. onCreate loads every slot into parallel
 * arrays and builds one multi-line button per slot. Tapping a button opens setAdvisor, whose
 * dialog edits that slot and writes all ten back. Two image buttons copy the arrays to or from a
 * comma-separated text file on external storage, and the import also refreshes the preferences and
 * the button labels.
 */
package com.dalririx.apps.TeacherAideProLite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class AdvisorList extends Activity{

	public static final String MYPREFSID2 = "UserDB";
	int actMode2 = Activity.MODE_PRIVATE;
	int fontSize;
	float scale;
	double tabletSpacing;

	/**
	 * The view and data arrays are parallel: index i is the same advisor slot everywhere, and
	 * button i carries view id 100+i.
	 */
	TextView[] number=new TextView[10];
	Button[] advisor=new Button[10];
	String[] aName = new String [10];
	String[] aPhone = new String[10];
	String[] aEmail = new String[10];
	String gmailUserName;

	LinearLayout[] llnames = new LinearLayout[10];


	@Override
	public void onCreate(Bundle savedInstanceState ){
		super.onCreate(savedInstanceState);

		//Load advisor info from saved preferences
		SharedPreferences myPrefs = this.getSharedPreferences("UserDB", actMode2);

		//GET THE FONT SIZE
		Bundle bundle = this.getIntent().getExtras();
		// Font size, spacing and density scale come from the launching intent's extras, so this
		// screen expects to be started with them.
		fontSize = bundle.getInt("fontSize");
		tabletSpacing = bundle.getDouble("tabletSpacing");

		//GET THE SCALE TO BASE THE DENSITY ON
		scale = bundle.getFloat("scale");

		// A slot that was never saved reads back as empty strings, so later equality checks and
		// string concatenation see "" rather than null.
		for (int i=0; i<10; i++){
			aName[i] = myPrefs.getString("AdvN"+i, "");
			aPhone[i] = myPrefs.getString("AdvP"+i, "");
			aEmail[i] = myPrefs.getString("AdvE"+i, "");			
		}

		gmailUserName = myPrefs.getString("gmailUserName", "");


		ScrollView scroll = new ScrollView(this);

		LinearLayout llnameinput = new LinearLayout(this);
		llnameinput.setOrientation(LinearLayout.VERTICAL);

		llnameinput.setBackgroundColor(0xFFFFFFCC);

		for (int i=0; i<10; i++){
			llnames[i] = new LinearLayout(this);

			number[i] = new TextView(this);
			number[i].setTextColor(0xff000000);
			number[i].setTextSize(fontSize + 2);  


			// Labels #1 to #9 get two trailing spaces and #10 gets none.
			if (i<9){
				number[i].setText("#" + (i+1)+"  ");
			} else {
				number[i].setText("#" + (i+1));
			}			

			advisor[i] = new Button(this);
			advisor[i].setOnClickListener(advisorOnClickListener);
			advisor[i].setWidth(220);
			// The id encodes the slot index that advisorOnClickListener later recovers by
			// subtracting 100.
			advisor[i].setId(100+i);
			advisor[i].setTextSize(fontSize + 2);
			advisor[i].setGravity(Gravity.LEFT);
			advisor[i].setEllipsize(TextUtils.TruncateAt.END);
			advisor[i].setSingleLine(false);

			// An empty name marks the slot as unused, whatever its phone and email hold, and shows
			// the "Click to input" prompt instead.
			if (!"".equals(aName[i])) {
				advisor[i].setText(aName[i]+"\n"+aPhone[i]+"\n"+aEmail[i]);
			}
			else advisor[i].setText("Click to input");

		}//end for loop

		//Get orientation to decide how to layout advisor entries.
		Display getOrient = getWindowManager().getDefaultDisplay();
		// In portrait five rows each hold slot i and slot i+5, for example row 0 holds #1 and #6.
		// In landscape three rows hold slots i, i+3 and i+6, and #10 gets a fourth row of its own.
		if (getOrient.getWidth() < getOrient.getHeight()){
			//If phone vertical:
			for (int i=0; i<5; i++){
				llnames[i].addView(number[i]);
				llnames[i].addView(advisor[i]); 
				llnames[i].addView(number[i+5]); 
				llnames[i].addView(advisor[i+5]); 
				llnameinput.addView(llnames[i]);
			}
		}
		else {
			//If phone horizontal:
			for (int i=0; i<3; i++){
				llnames[i].addView(number[i]);
				llnames[i].addView(advisor[i]); 
				llnames[i].addView(number[i+3]); 
				llnames[i].addView(advisor[i+3]); 
				llnames[i].addView(number[i+6]); 
				llnames[i].addView(advisor[i+6]); 
				llnameinput.addView(llnames[i]);
			}			
			llnames[3].addView(number[9]); 
			llnames[3].addView(advisor[9]); 
			llnameinput.addView(llnames[3]);	
		}

		//Set buttons for exporting/importing the backup file:
		LinearLayout buttonLayout = new LinearLayout(this);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		// Converts 35 units to pixels and rounds by adding 0.5 before truncating, for example
		// scale 1.5 and spacing 1.0 give 52.5 + 0.5 = 53.
		int buttonHeight = (int) (((35 * scale* tabletSpacing) + 0.5f));
		buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, buttonHeight));

		ImageView Save = new ImageView(this);
		Save.setPadding(15, 0, 15, 0);
		Save.setImageResource(R.drawable.save_wide_tablet);
		Save.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				saveAdvisorCSV();
			}

		});

		ImageView Import = new ImageView(this);
		Import.setPadding(15, 0, 15, 0);
		Import.setImageResource(R.drawable.copyfiles_tablet);
		Import.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch unconsumed, so the click listener below still
				// fires.
				return false;
			}								
		});
		Import.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				loadAdvisorCSV();
			}								
		});

		buttonLayout.addView(Save);	

		buttonLayout.addView(Import);

		llnameinput.addView(buttonLayout);

		scroll.addView(llnameinput);
		setContentView(scroll); 

	}

	View.OnClickListener advisorOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Recovers the slot from the id set in onCreate, for example id 103 gives slot 3.
			int i=v.getId()-100;     
			setAdvisor(i);
		}
	};

	public void setAdvisor(int i) {

		SharedPreferences myPrefs = this.getSharedPreferences("UserDB", actMode2);
		final SharedPreferences.Editor myEditor = myPrefs.edit();

		// Copied into a final local so the dialog callbacks can read it.
		final int TEMPi = i;

		final Button advisorButton = (Button)findViewById(100+i);

		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		LinearLayout settings = new LinearLayout(this);
		ScrollView scroll = new ScrollView(this);

		settings.setOrientation(LinearLayout.VERTICAL);

		TextView message = new TextView(this);
		message.setText(R.string.inputName);
		message.setTextSize(18);

		final EditText input0 = new EditText(this);
		// The fields start from the current array values, so Save with no edits rewrites the same
		// data.
		input0.setText(aName[TEMPi]);
		input0.setHint(R.string.lastName2);

		final EditText input1 = new EditText(this);
		input1.setText(aPhone[TEMPi]);
		input1.setHint(R.string.mobileNumber);
		input1.setInputType(InputType.TYPE_CLASS_PHONE);

		final EditText input2 = new EditText(this);
		input2.setText(aEmail[TEMPi]);
		input2.setHint(R.string.Email);

		settings.addView(message);
		settings.addView(input0);
		settings.addView(input1);
		settings.addView(input2);

		scroll.addView(settings);
		alert.setView(scroll);

		alert.setPositiveButton(getString(R.string.Save), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				aName[TEMPi] =input0.getText().toString();
				aPhone[TEMPi] =input1.getText().toString();
				aEmail[TEMPi] =input2.getText().toString();

				// Uses the same label rule as onCreate, where an empty name shows the input
				// prompt.
				advisorButton.setText("".equals(aName[TEMPi]) ? "Click to input" : aName[TEMPi]+"\n"+aPhone[TEMPi]+"\n"+aEmail[TEMPi]);

				// Save information when entered
				for (int i=0; i<10; i++){
					myEditor.putString("AdvN"+i, aName[i]);
					myEditor.putString("AdvP"+i, aPhone[i]);
					myEditor.putString("AdvE"+i, aEmail[i]);
				}			
				myEditor.commit();
			}
		});

		// Cancel changes neither the arrays nor the preferences.
		alert.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// Canceled.
			}
		});

		alert.show();	 
	}

	public void saveAdvisorCSV(){

		try{
			// Saving info to sd card

			File sdCard = Environment.getExternalStorageDirectory();
			// A fixed name in the external storage root, and FileWriter replaces any earlier
			// backup. loadAdvisorCSV reads the same path.
			File file = new File(sdCard.toString(), "TeacherAide-AdvisorBackup.txt");
			BufferedWriter writer = new BufferedWriter(new FileWriter(file));	

			//write headers
			writer.write("Last Name,");
			writer.write("Phone,");
			writer.write("Email,");
			writer.newLine();

			//write each row of data
			for (int i=0; i<10; i++){

				// Each field is followed by a comma. A slot with an empty name is written as three
				// blank " ," fields even if phone or email are set, so it restores as empty.
				if (aName[i].equals("")){
					writer.write(" ,");
				} else {
					writer.write(aName[i]);
					writer.write(",");
				}

				if (aName[i].equals("")){
					writer.write(" ,");
				} else {
					writer.write(aPhone[i]);
					writer.write(",");
				}

				if (aName[i].equals("")){
					writer.write(" ,");
				} else {
					writer.write(aEmail[i]);
					writer.write(",");
				}

				writer.newLine();
			}
			writer.flush();
			writer.close();

			toastMessage (getString(R.string.AdvisorInfoSaved));

		} catch(IOException e) {
			e.printStackTrace();
			// Any write failure, including a missing storage directory, ends here and reports
			// through a toast.
			toastMessage("The backup could not be saved");
		}

	}

	public void loadAdvisorCSV(){

		String[][] Names;

		// Caps the read at 15 lines. Row 0 holds the header, rows 1 to 10 map to slots 0 to 9, and
		// any further rows are ignored.
		Names = new String[15][5];

		// Get data from the backup file
		File f = new File(Environment.getExternalStorageDirectory().toString(), "TeacherAide-AdvisorBackup.txt");

		//check to see if file exists
		if(f.exists()){	

			try {	
				BufferedReader bufRdr = new BufferedReader(new FileReader(f));
				int row = 0;

				String line = null;
				//read each line of text file
				while((line = bufRdr.readLine()) != null && row < 40 && row < Names.length){
					// split drops trailing empty strings, so "Smith,555,a@b," gives three fields.
					// A blank slot line " , , ," gives three single spaces that trim to "".
					String[] RowData = line.split(",");
					for (int i=0; i<RowData.length && i<Names[row].length; i++){
						Names[row][i] = RowData[i];
					}
					row++;

				}
				bufRdr.close();

			} catch (IOException e) {
				e.printStackTrace();
				toastMessage("The backup could not be read");
				// Returning here leaves the arrays and preferences untouched when the file cannot
				// be read.
				return;
			}

			//Save information imported from the backup file
			SharedPreferences myPrefs = this.getSharedPreferences("UserDB", actMode2);
			SharedPreferences.Editor myEditor = myPrefs.edit();

			//write data to users preferences:
			for (int i=0; i<10; i++){
				//skip missing fields:

				if (Names[i+1][0] != null)aName[i] = Names[i+1][0].trim();

				if (Names[i+1][1] != null)aPhone[i] = Names[i+1][1].trim();

				if (Names[i+1][2] != null)aEmail[i] = Names[i+1][2].trim();

			}

			// Save updated information:
			for (int i=0; i<10; i++){
				myEditor.putString("AdvN"+i, aName[i]);
				myEditor.putString("AdvP"+i, aPhone[i]);
				myEditor.putString("AdvE"+i, aEmail[i]);
				// Labels are refreshed with the same empty-name rule used elsewhere, so the screen
				// matches the committed preferences.
				advisor[i].setText("".equals(aName[i]) ? "Click to input" : aName[i]+"\n"+aPhone[i]+"\n"+aEmail[i]);
			}
			myEditor.commit();

			toastMessage (getString(R.string.AdvisorInfoLoaded));

		} else {

			// Nothing is changed when no backup file exists.
			toastMessage (getString(R.string.NoBackupAdvisor));
		}

	}

	/**
	 * Shows the message as a long toast over this activity.
	 */
	private void toastMessage(String message){
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

}
