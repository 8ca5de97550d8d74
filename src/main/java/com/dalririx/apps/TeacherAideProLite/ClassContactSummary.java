package com.dalririx.apps.TeacherAideProLite;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils.TruncateAt;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ClassContactSummary extends Activity {

	int actMode2 = MODE_PRIVATE;
	/**
	 * Preferences file that holds the student records read in onCreate and updateStudent.
	 */
	public static final String MYPREFSID2 = "UserDB";
	
	//Variables for creating the summary view that allows scrolling in only one direction at a time while keeping the student/parent 
	//names or headers in place for context
	private ObservableScrollView headerView = null;
	private ObservableScrollView dataView = null;
	
	//Text Views to be used in displaying the student and parent contact info in the table
	TextView[] studentNames = new TextView[100];
	TextView[] studentEmails = new TextView[100];
	TextView[] studentContact = new TextView[100];
	TextView[] parent1Contact = new TextView[100];
	TextView[] parent1Emails = new TextView[100];
	TextView[] parent2Contact = new TextView[100];
	TextView[] parent2Emails = new TextView[100];
	
	//arrays to hold data for printing or email out
	String[] studentName = new String[100];
	String[] studentCell = new String[100];
	String[] studentEmail = new String[100];
	String[] parent1Name = new String[100];
	String[] parent1Cell1 = new String[100];
	String[] parent1Cell2 = new String[100];
	String[] parent1Email = new String[100];
	String[] parent2Name = new String[100];
	String[] parent2Cell1 = new String[100];
	String[] parent2Cell2 = new String[100];
	String[] parent2Email = new String[100];
	
	boolean titleBar;
	String className;
	
	int currentYear;
	int currentSemester;
	int currentMP;
	int currentPeriod;
	int studentNumber;
	float scale;
	double tabletSpacing;
	int fontSize;
	
	LinearLayout llmain;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		SharedPreferences myPrefs = this.getSharedPreferences(MYPREFSID2, actMode2);
	    	// goes full screen if the option is set from preferences menu
	    	titleBar = myPrefs.getBoolean("titleBarStatus", false);
	    	// Window flags are set before setContentView so the full-screen mode applies to the
	    	// first layout.
	    	if (titleBar == true) {
	    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	    		      WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    	}

		
		//get information from the calling activity
		Bundle bundle = getIntent().getExtras();
		// The calling activity must send these extras. getExtras returns null when none were sent,
		// and the first getInt would then throw.
		currentYear = bundle.getInt("currentYear");
		currentSemester = bundle.getInt("currentSemester");
		currentMP = bundle.getInt("currentMP");
		currentPeriod =bundle.getInt("currentPeriod");
		studentNumber = bundle.getInt("studentNumber");
		tabletSpacing = bundle.getDouble("tabletSpacing");


		scale = bundle.getFloat("scale");
		fontSize = bundle.getInt("fontSize");
		className = bundle.getString("className");
		
		headerView = new ObservableScrollView(this);
	    headerView.setHorizontalScrollBarEnabled(false);
	    dataView = new ObservableScrollView(this);
	    dataView.setHorizontalScrollBarEnabled(false);
	    ScrollView svmain = new ScrollView(this);


	    
	    // The two scroll views copy each other's position so the header row and the parent columns
	    // stay aligned when either one moves.
	    dataView.setScrollViewListener(new IScrollListener() {

			@Override
			public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
				headerView.scrollTo(x, y);
				
			}
	    });
	    
	    headerView.setScrollViewListener(new IScrollListener() {

			@Override
			public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
				dataView.scrollTo(x, y);
				
			}
	    });
	    
		//Create linear layout for scroll view contents
	    LinearLayout svLayout = new LinearLayout(this);
	    svLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llnames = new LinearLayout(this);
		llnames.setOrientation(LinearLayout.VERTICAL);
		LinearLayout llparent1 = new LinearLayout(this);
		llparent1.setOrientation(LinearLayout.VERTICAL);
		LinearLayout llparent2 = new LinearLayout(this);
		llparent2.setOrientation(LinearLayout.VERTICAL);
		LinearLayout lldataView = new LinearLayout(this);
		lldataView.setOrientation(LinearLayout.VERTICAL);
		LinearLayout lldataView2 = new LinearLayout(this);
		lldataView2.setOrientation(LinearLayout.VERTICAL);
		//combined dataview containing 2 other data views
		LinearLayout lldataViewCombined = new LinearLayout(this);
		lldataViewCombined.setOrientation(LinearLayout.HORIZONTAL);
	    
		//top row containing the title header labels for the data view columns
		LinearLayout llTopRow = new LinearLayout(this);
		llTopRow.setOrientation(LinearLayout.HORIZONTAL);
		
		llmain = new LinearLayout(this);
		llmain.setOrientation(LinearLayout.VERTICAL);
		
		//subviews holding the parent contact rows of each student
		LinearLayout lldata[] = new LinearLayout[100];
		LinearLayout lldata2[] = new LinearLayout[100];
		
		TextView gradeLabel = new TextView(this);
    	Display display = getWindowManager().getDefaultDisplay();
		// Holds the display width, used to split landscape tablets into thirds.
		int screenWidth= display.getWidth();
		//widths of the student column and of the parent columns
		int studentColumnWidth;
		int parentColumnWidth;
		// In landscape with a tabletSpacing of 1.5, each column takes a third of the display
		// width. For example, 1280 pixels give 426.
		if (tabletSpacing ==1.5 && display.getWidth()>display.getHeight()) {
			studentColumnWidth = (int)((screenWidth/3)+0.5F);
			parentColumnWidth = (int)((screenWidth/3)+0.5F);
		} else {
			// Otherwise widths scale from 160 and 210 units. With scale 2.0 and tabletSpacing 1.0
			// that is 320 pixels for the student column and 420 for each parent column, rounded by
			// the +0.5.
			studentColumnWidth = (int) (scale * 160 * tabletSpacing +0.5);
			parentColumnWidth = (int) (scale * 210 * tabletSpacing +0.5);
		}
				
		//Filling out the Scroll View with the student and parent contact info
		for (int i=0;i<studentNumber;i++){
			
			//Create keys from the shared prefs
	    	int a= (currentYear+1)*100000+ (currentSemester+1)*10000 + (currentMP+1)*1000 + (currentPeriod+1)*100 + i;
			
			//Get student information from preferences file
	    	String tempStudent = myPrefs.getString("student"+ Integer.toString(a), " ,,,,,0,0,,,,,,,,,,false,Email,,false, ,");
									
			//Create array to store student information
			String[] studentArray = tempStudent.split(",");
			
			//get student name
			String name;
			// String.split drops trailing empty strings. With the default record the non-blank
			// values near its end keep indexes up to 14 present. The length check keeps
			// substring(0, 1) from failing when field 1 is empty.
			if (studentArray[1].length()>0){
				name = studentArray[2]+" "+studentArray[1].substring(0, 1)+ "\n"+ studentArray[3];
			} else {
				name = studentArray[2] + "\n"+ studentArray[3];
			}
			
			//fill the student contact info
			String tempStudentEmail = studentArray[4];
			// Parent lines show the field at index 8 and the one at index 10 together. Index 9 is
			// kept apart as the email row.
			String parent1ContactInfo = studentArray[7]+"\n"+studentArray[8]+"  "+studentArray[10];
			String parent2ContactInfo = studentArray[11]+"\n"+studentArray[12]+"  "+studentArray[14];
			
			studentNames[i] = new TextView(this);
			studentNames[i].setTextColor(Color.BLACK);
			studentNames[i].setTextSize(fontSize + 2);
			
			studentNames[i].setText(name);
			studentNames[i].setWidth(studentColumnWidth);
			studentNames[i].setEllipsize(TruncateAt.END);
			// The view id is the row index. The click listener reads it back to choose which
			// student to edit and later refresh, so ids must stay equal to i.
			studentNames[i].setId(i);
				studentNames[i].setOnClickListener(studentOnClickListener);
			llnames.addView(studentNames[i]);
			
			// Stored as "field 2, field 1" for the PDF, unlike the on-screen name, which shows
			// field 2 with only the first letter of field 1.
			studentName[i] = studentArray[2] +", "+studentArray[1];
			studentCell[i] = studentArray[3];
			//create student email row
			studentEmails[i] = new TextView(this);
			studentEmails[i].setTextColor(Color.BLACK);
			studentEmails[i].setTextSize(fontSize + 2);
			studentEmails[i].setText(tempStudentEmail);
			studentEmails[i].setWidth(studentColumnWidth);
			studentEmails[i].setEllipsize(TruncateAt.END);
			// Emails stay on one line and are cut with an ellipsis so the row height matches the
			// other columns.
			studentEmails[i].setSingleLine(true);
			llnames.addView(studentEmails[i]);
			studentEmail[i] = tempStudentEmail;
			
			//parent 1 contact info
			parent1Contact[i] = new TextView(this);
			parent1Contact[i].setTextColor(Color.BLACK);
			parent1Contact[i].setTextSize(fontSize + 2);
			parent1Contact[i].setText(parent1ContactInfo);
			parent1Contact[i].setWidth(parentColumnWidth);
			parent1Contact[i].setEllipsize(TruncateAt.END);
			parent1Name[i] = studentArray[7];
			parent1Cell1[i] = studentArray[8];
			parent1Cell2[i] = studentArray[10];
			//create parent 1 email row
			parent1Emails[i] = new TextView(this);
			parent1Emails[i].setTextColor(Color.BLACK);
			parent1Emails[i].setTextSize(fontSize + 2);
			parent1Emails[i].setText(studentArray[9]);
			parent1Emails[i].setWidth(parentColumnWidth);
			parent1Emails[i].setEllipsize(TruncateAt.END);
			parent1Email[i] = studentArray[9];
			
			//parent 2 contact info
			parent2Contact[i] = new TextView(this);
			parent2Contact[i].setTextColor(Color.BLACK);
			parent2Contact[i].setTextSize(fontSize + 2);
			parent2Contact[i].setText(parent2ContactInfo);
			parent2Contact[i].setWidth(parentColumnWidth);
			parent2Contact[i].setEllipsize(TruncateAt.END);
			parent2Name[i] = studentArray[11];
			parent2Cell1[i] = studentArray[12];
			parent2Cell2[i] = studentArray[14];
			//create parent 2 email row
			parent2Emails[i] = new TextView(this);
			parent2Emails[i].setTextColor(Color.BLACK);
			parent2Emails[i].setTextSize(fontSize + 2);
			parent2Emails[i].setText(studentArray[13]);
			parent2Emails[i].setWidth(parentColumnWidth);
			parent2Emails[i].setEllipsize(TruncateAt.END);
			parent2Email[i] = studentArray[13];
			
			// Each student's parent contact and email are stacked in their own sublayout so one
			// parent block lines up with one student block in the names column.
			lldata[i] = new LinearLayout(this);
			lldata[i].setOrientation(LinearLayout.VERTICAL);
			lldata[i].addView(parent1Contact[i]);
			lldata[i].addView(parent1Emails[i]);
			
			lldata2[i] = new LinearLayout(this);
			lldata2[i].setOrientation(LinearLayout.VERTICAL);
			lldata2[i].addView(parent2Contact[i]);
			lldata2[i].addView(parent2Emails[i]);
			
			lldataView.addView(lldata[i]);
			lldataView2.addView(lldata2[i]);
			
			//coloring rows
			if (i%2==0){
				// Even rows get tinted backgrounds and odd rows near-white ones. Each column uses
				// a slightly different shade so the three columns stay distinguishable.
				studentNames[i].setBackgroundColor(0xFF99CCFF);
				studentEmails[i].setBackgroundColor(0xFF99CCFF);
				parent1Contact[i].setBackgroundColor(0xFF88CCFF);
				parent1Emails[i].setBackgroundColor(0xFF88CCFF);
				parent2Contact[i].setBackgroundColor(0xFF77CCFF);
				parent2Emails[i].setBackgroundColor(0xFF77CCFF);
			}
			else {
				studentNames[i].setBackgroundColor(0XFFFFFFFF);
				studentEmails[i].setBackgroundColor(0xFFFFFFFF);
				parent1Contact[i].setBackgroundColor(0XFFFFFFEE);
				parent1Emails[i].setBackgroundColor(0XFFFFFFEE);
				parent2Contact[i].setBackgroundColor(0XFFFFFFDD);
				parent2Emails[i].setBackgroundColor(0XFFFFFFDD);
			}
			
		}

		// Only the parent columns go inside dataView. The names column is added beside it in
		// svLayout, so names stay in place while parent data scrolls sideways, and svmain scrolls
		// both vertically together.
		lldataViewCombined.addView(lldataView);
		lldataViewCombined.addView(lldataView2);
		dataView.addView(lldataViewCombined);
			
		svLayout.addView(llnames);
		svLayout.addView(dataView);
					
		
		//add data view and table header labels to the main linear layout
		llTopRow.addView(gradeLabel);
		llTopRow.addView(headerView);
		svmain.addView(svLayout);
		llmain.addView(llTopRow);
        llmain.addView(svmain);
        setContentView(llmain);
	}
    
    private void toastMessage(String message){
    	Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
    
	@Override
    public void onResume() {
		super.onResume();		  
		//refresh the student that was opened for editing
		if (updateNumber != -1){
			updateStudent(updateNumber);
		}
    }

	public void updateLayout() {		
	}
	
 
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_contact_summary, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    case R.id.Print:
	    	contactPDF("print");
	        break;
	    case R.id.Email:
	    	contactPDF("email");
	        break;
	   }
	
	    // Menu actions fall through to the superclass, whose result is returned.
	    return super.onOptionsItemSelected(item);
	}
    
	/**
	 * Rereads one student's record and rewrites the text of that row's existing views and its
	 * entries in the PDF arrays. No views are created or re-added.
	 */
	public void updateStudent(int i) {
		//Create keys from the shared prefs
    	SharedPreferences myPrefs = this.getSharedPreferences(MYPREFSID2, actMode2);
		//new key for the one student that was potentially updated
		int a= (currentYear+1)*100000+ (currentSemester+1)*10000 + (currentMP+1)*1000 + (currentPeriod+1)*100 + i;
		// Builds the same key as the loop in onCreate, so both must change together. Each part
		// adds one before weighting; for example, year 0, semester 1, MP 2, period 3 and student 5
		// give 100000 + 20000 + 3000 + 400 + 5 = 123405, so the key is "student123405". The
		// student index fills the last two digits, so indexes 0 to 99 stay distinct, matching the
		// 100-slot arrays.
		String stringKeys = "student"+ Integer.toString(a);
		
		//Get student information from preferences file
    	String tempStudent = myPrefs.getString(stringKeys, " ,,,,,0,0,,,,,,,,,,false,Email,,false, ,");
								
		//Create array to store student information
		String[] StudentArray = tempStudent.split(",");
		
		//get student name
		String name;
		if (StudentArray[1].length()>0){
			name = StudentArray[2]+" "+StudentArray[1].substring(0, 1)+ "\n"+ StudentArray[3];
		} else {
			name = StudentArray[2] + "\n"+ StudentArray[3];
		}
		
		//fill the student contact info
		String tempStudentEmail = StudentArray[4];
		String parent1ContactInfo = StudentArray[7]+"\n"+StudentArray[8]+"  "+StudentArray[10];
		String parent1Email = StudentArray[9];
		String parent2ContactInfo = StudentArray[11]+"\n"+StudentArray[12]+"  "+StudentArray[14];
		String parent2Email = StudentArray[13];
		
		//Update the views for each section of contact info
		studentNames[i].setText(name);
		studentEmails[i].setText(tempStudentEmail);
		parent1Contact[i].setText(parent1ContactInfo);
		parent1Emails[i].setText(parent1Email);
		parent2Contact[i].setText(parent2ContactInfo);
		parent2Emails[i].setText(parent2Email);
		studentName[i] = StudentArray[2] + ", " + StudentArray[1];
		studentCell[i] = StudentArray[3];
		studentEmail[i] = tempStudentEmail;
		parent1Name[i] = StudentArray[7];
		parent1Cell1[i] = StudentArray[8];
		parent1Cell2[i] = StudentArray[10];
		this.parent1Email[i] = parent1Email;
		parent2Name[i] = StudentArray[11];
		parent2Cell1[i] = StudentArray[12];
		parent2Cell2[i] = StudentArray[14];
		this.parent2Email[i] = parent2Email;
	}
	

    /****************************************************************
	 * Listener: studentOnClickListener
	 * Description: Opens up edit student activity for the student name clicked on
	 * and remembers which student to refresh on resume
	 ****************************************************************/
	int updateNumber = -1;
	View.OnClickListener studentOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	int i = v.getId();
	    	Intent i2 = new Intent(ClassContactSummary.this,editStudent.class);
	    	//Attach necessary options to intent
			i2.putExtra("i", i);
			i2.putExtra("tabletSpacing", tabletSpacing);
			i2.putExtra("scale", scale);
			i2.putExtra("fontSize", fontSize);
			i2.putExtra("totalStudents", studentNumber);
			i2.putExtra("cameraID", getSharedPreferences(MYPREFSID2, actMode2)
					.getInt(((currentYear + 1) * 1000 + (currentSemester + 1) * 100 + (currentPeriod + 1)) + "cId", 1));
			startActivity(i2);
			// Remembers the opened row so onResume reloads just that record from preferences when
			// the edit screen returns.
			updateNumber = i;
        }
    };
    
    public void snapShot(){
	    // The drawing cache must be enabled before getDrawingCache returns a bitmap of the current
	    // layout.
	    llmain.setDrawingCacheEnabled(true);
	    Bitmap bmScreen = llmain.getDrawingCache();
	    int h = (int) (llmain.getHeight() +0.5f);
		int w = (int) (llmain.getWidth() +0.5f);
	    Bitmap photo = Bitmap.createScaledBitmap(bmScreen, w, h, true);

		String root;
		root = Environment.getExternalStorageDirectory().toString();
		
		File file1 = new File(root+"/snapshot.jpg");
		OutputStream outStream1 = null;
		try {
			outStream1 = new FileOutputStream(file1);
			// JPEG at quality 90 is written to snapshot.jpg at the external storage root and
			// attached below. Write errors are only logged.
			photo.compress(Bitmap.CompressFormat.JPEG, 90, outStream1);
			outStream1.flush();
			outStream1.close();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		//Attempt to create activity for email
		Intent i = new Intent(Intent.ACTION_SEND);
		i.putExtra(Intent.EXTRA_EMAIL  , new String[]{});
		// currentPeriod is zero-based, so one is added for the label shown to the reader.
		i.putExtra(Intent.EXTRA_SUBJECT, "Student Contact Summary for Period " + (currentPeriod+1));
		i.putExtra(Intent.EXTRA_TEXT   , "Here is the Student Contact Summary screen shot for Period " + (currentPeriod+1)+ ".");
		Uri uri = Uri.fromFile(file1);
		i.putExtra(Intent.EXTRA_STREAM, uri);
		i.setType("plain/text");
		startActivity(i);
	}
    
    
    
    public void contactPDF(String type){
		try{
        // Letter is rotated to landscape so a full 99-character line fits. Three columns of 30
        // characters plus " | " take 33 each, and 99 Courier characters at 12pt are 99 x 7.2 =
        // 712.8pt, inside the 720pt left between iText's default 36pt margins.
        Document document = new Document(PageSize.LETTER.rotate());
       
        // Writes into the TAPro folder on external storage. If the file cannot be written, a toast
        // says so and nothing is emailed or printed.
        PdfWriter.getInstance(document, new FileOutputStream(Environment.getExternalStorageDirectory() + "/TAPro/ContactSummary.pdf"));
       
        document.open();
        Paragraph para1 = new Paragraph(12.0f);
        // A monospaced font is required. The space padding only lines columns up when every
        // character has the same width.
        Font FONT = new Font(Font.FontFamily.COURIER, 12);
        
        String pageText = "";
        
		int rowNum=10;
		// The PDF is paged ten students at a time. For example, 23 students give rowFull 2 and
		// rowLast 3: two full pages, then a last block of 3. With a multiple of ten, such as 20,
		// the last page holds only the column header.
		int rowLast = studentNumber % rowNum;
		int rowFull = studentNumber / rowNum;
		String cellText;
		if (rowFull>0){
			for (int i=0;i<rowFull;i++){
				//create header text
		        pageText = " Class " + currentPeriod +" - "+ className;
		        cellText = "STUDENT  DETAILS";
		        //Add blank spaces to make title fill 30 character blocks
		        for (int j=cellText.length(); j<30; j++){
		        	cellText = cellText+" ";
		        }
		        pageText = pageText + cellText + " | ";
		        
		        cellText = "PARENT 1 DETAILS";
		        //Add blank spaces to make title fill 30 character blocks
		        for (int j=cellText.length(); j<30; j++){
		        	cellText = cellText+" ";
		        }
		        pageText = pageText + cellText+" | ";
		        
		        //Add blank spaces to make title fill 30 character blocks
		        cellText = "PARENT 2 DETAILS";
		        for (int j=cellText.length(); j<30; j++){
		        	cellText = cellText+" ";
		        }
		        pageText = pageText + cellText + " | ";
		        pageText = pageText + "\n"+"--------------------------------------------------------------------------------------------------"+"\n";
		        
		        //one block of rows per student on this page
		        for (int j=i*rowNum; j<(i*rowNum)+rowNum; j++){
		        	//student names
		        	
		        	//long names are truncated
		        	cellText = studentName[j];
		        	if (cellText.length()>30){
		        		// Keeps every cell at exactly 30 characters. A 35-character value becomes
		        		// its first 28 characters plus "..".
		        		cellText = cellText.substring(0, 28)+"..";
		        	}
		        	//Add blank spaces to make title fill 30 character blocks
		        	for (int k=cellText.length(); k<30; k++){
		        		cellText = cellText+" ";
		        	}
		        	pageText = pageText + cellText + " | ";
		        	
		        	//parent 1 names
		        	
		        	//long names are truncated
		        	cellText = parent1Name[j];
		        	if (cellText.length()>30){
		        		cellText = cellText.substring(0, 28)+"..";
		        	}
		        	//Add blank spaces to make title fill 30 character blocks
		        	for (int k=cellText.length(); k<30; k++){
		        		cellText = cellText+" ";
		        	}
		        	pageText = pageText + cellText + " | ";
		        	
		        	//parent 2 names
		        	
		        	//long names are truncated
		        	cellText = parent2Name[j];
		        	if (cellText.length()>30){
		        		cellText = cellText.substring(0, 28)+"..";
		        	}
		        	//Add blank spaces to make title fill 30 character blocks
		        	for (int k=cellText.length(); k<30; k++){
		        		cellText = cellText+" ";
		        	}
		        	pageText = pageText + cellText + " | ";
		        	pageText = pageText+"\n";
		        	//----------------
		        	
		        	//student cell
		        	
		        	//long names are truncated
		        	cellText = studentCell[j];
		        	if (cellText.length()>30){
		        		cellText = cellText.substring(0, 28)+"..";
		        	}
		        	//Add blank spaces to make title fill 30 character blocks
		        	for (int k=cellText.length(); k<30; k++){
		        		cellText = cellText+" ";
		        	}
		        	pageText = pageText + cellText + " | ";
		        	
		        	//parent 1 cells
		        	cellText= parent1Cell1[j]+"   "+parent1Cell2[j];
		        	//long names are truncated
		        	if (cellText.length()>30){
		        		cellText = cellText.substring(0, 28)+"..";
		        	}
		        	//Add blank spaces to make title fill 30 character blocks
		        	for (int k=cellText.length(); k<30; k++){
		        		cellText = cellText+" ";
		        	}
		        	pageText = pageText + cellText + " | ";
		        	
		        	//parent 2 cells
		        	cellText = parent2Cell1[j]+"   "+parent2Cell2[j];
		        	//long names are truncated
		        	if (cellText.length()>30){
		        		cellText = cellText.substring(0, 28)+"..";
		        	}
		        	//Add blank spaces to make title fill 30 character blocks
		        	for (int k=cellText.length(); k<30; k++){
		        		cellText = cellText+" ";
		        	}
		        	pageText = pageText + cellText + " | ";
		        	pageText = pageText+"\n";
		        	//------------
		        	
		        	//student emails
		        	
		        	//long names are truncated
		        	cellText = studentEmail[j];
		        	if (cellText.length()>30){
		        		cellText = cellText.substring(0, 28)+"..";
		        	}
		        	//Add blank spaces to make title fill 30 character blocks
		        	for (int k=cellText.length(); k<30; k++){
		        		cellText = cellText+" ";
		        	}
		        	pageText = pageText + cellText + " | ";
		        	
		        	//parent 1 emails
		        	cellText= parent1Email[j];
		        	//long names are truncated
		        	if (cellText.length()>30){
		        		cellText = cellText.substring(0, 28)+"..";
		        	}
		        	//Add blank spaces to make title fill 30 character blocks
		        	for (int k=cellText.length(); k<30; k++){
		        		cellText = cellText+" ";
		        	}
		        	pageText = pageText + cellText + " | ";
		        	
		        	//parent 2 emails
		        	cellText = parent2Email[j];
		        	//long names are truncated
		        	if (cellText.length()>30){
		        		cellText = cellText.substring(0, 28)+"..";
		        	}
		        	//Add blank spaces to make title fill 30 character blocks
		        	for (int k=cellText.length(); k<30; k++){
		        		cellText = cellText+" ";
		        	}
		        	pageText = pageText + cellText + " | ";
		        	pageText = pageText+"\n"+"--------------------------------------------------------------------------------------------------"+"\n";
		        	
		        	
		        }
		        
		        // The paragraph is reused for each page. It is cleared after adding so the next
		        // page does not repeat earlier rows. The text buffer is then reset for the same
		        // reason.
		        para1.add(new Chunk(pageText, FONT));
		        document.add(para1);
		        para1.clear();
		        document.newPage();
		        pageText = "";
			}
		}
		//create header text for the remaining students
        cellText = "STUDENT  DETAILS";
        //Add blank spaces to make title fill 30 character blocks
        for (int j=cellText.length(); j<30; j++){
        	cellText = cellText+" ";
        }
        pageText = pageText + cellText + " | ";
        
        cellText = "PARENT 1 DETAILS";
        //Add blank spaces to make title fill 30 character blocks
        for (int j=cellText.length(); j<30; j++){
        	cellText = cellText+" ";
        }
        pageText = pageText + cellText+" | ";
        
        //Add blank spaces to make title fill 30 character blocks
        cellText = "PARENT 2 DETAILS";
        for (int j=cellText.length(); j<30; j++){
        	cellText = cellText+" ";
        }
        pageText = pageText + cellText + " | ";
        pageText = pageText + "\n"+"--------------------------------------------------------------------------------------------------"+"\n";
        
        //one block of rows per remaining student
        for (int j=rowFull*rowNum; j<(rowFull*rowNum)+rowLast; j++){
        	//student names
        	
        	//long names are truncated
        	cellText = studentName[j];
        	if (cellText.length()>30){
        		cellText = cellText.substring(0, 28)+"..";
        	}
        	//Add blank spaces to make title fill 30 character blocks
        	for (int k=cellText.length(); k<30; k++){
        		cellText = cellText+" ";
        	}
        	pageText = pageText + cellText + " | ";
        	
        	//parent 1 names
        	
        	//long names are truncated
        	cellText = parent1Name[j];
        	if (cellText.length()>30){
        		cellText = cellText.substring(0, 28)+"..";
        	}
        	//Add blank spaces to make title fill 30 character blocks
        	for (int k=cellText.length(); k<30; k++){
        		cellText = cellText+" ";
        	}
        	pageText = pageText + cellText + " | ";
        	
        	//parent 2 names
        	
        	//long names are truncated
        	cellText = parent2Name[j];
        	if (cellText.length()>30){
        		cellText = cellText.substring(0, 28)+"..";
        	}
        	//Add blank spaces to make title fill 30 character blocks
        	for (int k=cellText.length(); k<30; k++){
        		cellText = cellText+" ";
        	}
        	pageText = pageText + cellText + " | ";
        	pageText = pageText+"\n";
        	//----------------
        	
        	//student cell
        	
        	//long names are truncated
        	cellText = studentCell[j];
        	if (cellText.length()>30){
        		cellText = cellText.substring(0, 28)+"..";
        	}
        	//Add blank spaces to make title fill 30 character blocks
        	for (int k=cellText.length(); k<30; k++){
        		cellText = cellText+" ";
        	}
        	pageText = pageText + cellText + " | ";
        	
        	//parent 1 cells
        	cellText= parent1Cell1[j]+"   "+parent1Cell2[j];
        	//long names are truncated
        	if (cellText.length()>30){
        		cellText = cellText.substring(0, 28)+"..";
        	}
        	//Add blank spaces to make title fill 30 character blocks
        	for (int k=cellText.length(); k<30; k++){
        		cellText = cellText+" ";
        	}
        	pageText = pageText + cellText + " | ";
        	
        	//parent 2 cells
        	cellText = parent2Cell1[j]+"   "+parent2Cell2[j];
        	//long names are truncated
        	if (cellText.length()>30){
        		cellText = cellText.substring(0, 28)+"..";
        	}
        	//Add blank spaces to make title fill 30 character blocks
        	for (int k=cellText.length(); k<30; k++){
        		cellText = cellText+" ";
        	}
        	pageText = pageText + cellText + " | ";
        	pageText = pageText+"\n";
        	//------------
        	
        	//student emails
        	
        	//long names are truncated
        	cellText = studentEmail[j];
        	if (cellText.length()>30){
        		cellText = cellText.substring(0, 28)+"..";
        	}
        	//Add blank spaces to make title fill 30 character blocks
        	for (int k=cellText.length(); k<30; k++){
        		cellText = cellText+" ";
        	}
        	pageText = pageText + cellText + " | ";
        	
        	//parent 1 emails
        	cellText= parent1Email[j];
        	//long names are truncated
        	if (cellText.length()>30){
        		cellText = cellText.substring(0, 28)+"..";
        	}
        	//Add blank spaces to make title fill 30 character blocks
        	for (int k=cellText.length(); k<30; k++){
        		cellText = cellText+" ";
        	}
        	pageText = pageText + cellText + " | ";
        	
        	//parent 2 emails
        	cellText = parent2Email[j];
        	//long names are truncated
        	if (cellText.length()>30){
        		cellText = cellText.substring(0, 28)+"..";
        	}
        	//Add blank spaces to make title fill 30 character blocks
        	for (int k=cellText.length(); k<30; k++){
        		cellText = cellText+" ";
        	}
        	pageText = pageText + cellText + " | ";
        	pageText = pageText+"\n"+"--------------------------------------------------------------------------------------------------"+"\n";
        	
        	//END student row
        	
        }
        
        para1.add(new Chunk(pageText, FONT));
        document.add(para1);
       
        document.close();
        Log.d("OK","done");
		} catch(FileNotFoundException e){
		e.printStackTrace();
		toastMessage("The PDF could not be saved");
		return;
		} catch (DocumentException e){
		e.printStackTrace();
		toastMessage("The PDF could not be saved");
		return;
		}
		// Hands the PDF to whatever app accepts ACTION_SEND. When no such app exists, a toast is
		// shown instead of crashing.
		if (type.equals("email")){
			try{
				File pdfFile = new File(Environment.getExternalStorageDirectory() + "/TAPro/ContactSummary.pdf");
	
	            Intent i = new Intent(Intent.ACTION_SEND);
				i.putExtra(Intent.EXTRA_EMAIL  , new String[]{});
				i.putExtra(Intent.EXTRA_SUBJECT, "Contact Summary PDF file for Class " + (currentPeriod+1));
				i.putExtra(Intent.EXTRA_TEXT   , "Here is the Contact summary for Class " + (currentPeriod+1));
				Uri uri = Uri.fromFile(pdfFile);
			    i.putExtra(Intent.EXTRA_STREAM, uri);
				i.setType("plain/text");
				startActivity(i);
			}
			catch(ActivityNotFoundException e){
			    toastMessage("Feature not available until email account set up on device");
			}	
		}
		if (type.equals("print")){
			File pdfFile = new File(Environment.getExternalStorageDirectory() + "/TAPro/ContactSummary.pdf");
			Uri uri = Uri.fromFile(pdfFile);
			// Printing goes through PrintDialogActivity with the PDF's file URI and its MIME type.
			Intent printIntent = new Intent(ClassContactSummary.this, PrintDialogActivity.class);
			printIntent.setDataAndType(uri, "application/pdf");
			printIntent.putExtra("title", "Contact Summary PDF");
			startActivity(printIntent);
		}	
	}


}
