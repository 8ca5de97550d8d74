/*
 * Splits one class period's students into random groups, shows each group as a tile laid out in
 * rows, and lets the user reshuffle, edit and email the groups. onCreate reads the roster and the
 * last saved grouping from the "UserDB" preferences, under keys built from year, semester, marking
 * period and period, and onStart draws that grouping. The grouping is held in two pieces of shared
 * state: studentNamesSaved, a flat list of name pairs in group order, and studentsInGroup, the
 * member count of each group index. Every edit changes both together, saves, and redraws. Drawing
 * walks the counts and takes consecutive names, so the counts must add up to studentNumberSaved.
 */
package com.dalririx.apps.TeacherAideProLite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils.TruncateAt;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

public class groupUI extends Activity 
	{
	ImageView SnapShot, SaveGroup;
	Button groupNumberButton;
	LinearLayout llmain, llAllGroup;
	/**
	 * Up to 12 horizontal rows stacked in llAllGroup; a group with index i goes into row
	 * i/numberInRow.
	 */
	LinearLayout[] llgroups = new LinearLayout[12];
	/**
	 * One tile per group index; each tile's view id is its index plus 10, and click handlers
	 * subtract 10 to get the index back.
	 */
	TextView[] groups = new TextView[30];
	HorizontalScrollView hsvmain;
	ScrollView scroll;
	int groupNumber;
	int currentYear, currentSemester, currentMP, currentPeriod, studentNumber, studentNumberSaved, studentNumberRemaining;
	/**
	 * Member count for each of 50 group indexes; 0 means the group is empty and is not drawn.
	 */
	int[] studentsInGroup;
	public static final String MYPREFSID2 = "UserDB";
	int actMode2 = 0;
	SharedPreferences myPrefs;
	SharedPreferences.Editor myEditor;
	String[][] studentNamesImported = new String[90][2];
	/**
	 * Name pairs of all grouped students, stored so that group 0's members come first, then group
	 * 1's, and so on; the first studentNumberSaved entries are valid.
	 */
	String[][] studentNamesSaved = new String[90][2];
	/**
	 * Filled by calculateRemainingStudents with roster students not found in studentNamesSaved;
	 * the first studentNumberRemaining entries are valid.
	 */
	String[][] studentsRemaining = new String[100][2];
	float scale;
	/**
	 * A value of exactly 1.5 selects the denser layouts with more tiles per row.
	 */
	double tabletSpacing;
	int fontSize;
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    	{
        super.onCreate(savedInstanceState);
       	Bundle bundle = getIntent().getExtras();
       	currentPeriod  = bundle.getInt("currentPeriod");
     	currentMP  = bundle.getInt("currentMP");
     	currentSemester  = bundle.getInt("currentSemester");
    	currentYear = bundle.getInt("currentYear");
    	studentNumber = bundle.getInt("studentNumber");
    	scale = bundle.getFloat("scale");
        tabletSpacing = bundle.getDouble("tabletSpacing");
        fontSize = bundle.getInt("fontSize");
        studentsInGroup = new int[50];
   		myPrefs = this.getSharedPreferences(MYPREFSID2, actMode2);
   		myEditor = myPrefs.edit();
   		for (int i=0; i<studentNumber; i++)
   			{
   			// key encodes year, semester, marking period, period and student index
   			int studentKey = (currentYear+1)*100000+(currentSemester+1)*10000+(currentMP+1)*1000+(currentPeriod+1)*100+i;
		    String sname = myPrefs.getString("student"+studentKey, "");
		    String[] tempArray = sname.split(",");
		    // Fields 1 and 2 of the comma-separated record become the two name parts; field 0 is
		    // not used here.
		    studentNamesImported[i][0] = tempArray[1];
		    studentNamesImported[i][1] = tempArray[2];   			   			
   			}
        // Unlike the per-student key, the period is in the units digit; for example year 0,
        // semester 0, MP 0 and period 2 give 100000+10000+1000+3 = 111003.
        int periodKey =  (currentYear+1)*100000 + (currentSemester+1)*10000 + (currentMP+1)*1000 + (currentPeriod+1);
    	String savedGroups = myPrefs.getString(("gstudent"+periodKey), " , " );		   
    	String[] savedGroups_val = savedGroups.split(",");    	
		// The saved string is " ," followed by a pair of fields per student and then ", ", so
		// splitting gives one leading token, two per student and two at the end; for example two
		// students give 7 tokens and (7-2)/2 = 2. The default " , " gives 2 tokens and 0.
		studentNumberSaved = (savedGroups_val.length-2)/2;		   	
		for (int i=0; i<studentNumberSaved; i++)
			{
			studentNamesSaved[i][0]= savedGroups_val[(i*2+1)];
			studentNamesSaved[i][1]= savedGroups_val[(i*2+2)];
			}
		String numInGroups = myPrefs.getString(("numInGroup"+periodKey), " ,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0, " );		   
    	String[] num_In_Groups = numInGroups.split(",");    	
		   		
		for (int i=0; i<50; i++)
			{
			// Token 0 is the leading " ", so group i's count is token i+1.
			studentsInGroup[i] = Integer.parseInt(num_In_Groups[i+1]);
			}
        scroll = new ScrollView (this);
        llmain = new LinearLayout (this);
        llmain.setOrientation(LinearLayout.VERTICAL);
    	llmain.setBackgroundColor(Color.DKGRAY);
        llAllGroup = new LinearLayout (this);
        llAllGroup.setOrientation(LinearLayout.VERTICAL);
    	LinearLayout llrow1 = new LinearLayout (this);
    	llrow1.setBackgroundColor(0xffffffcc);
    	llrow1.setOrientation(LinearLayout.HORIZONTAL);
    	int mheight;
    	// Converts 40 units to pixels with rounding; for example scale 1.5 and spacing 1 give
    	// 60.5, stored as 60.
    	mheight = (int)(40*scale*tabletSpacing+0.5f);
    	llrow1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, mheight));
    	hsvmain = new HorizontalScrollView (this);
   		SnapShot = new ImageView (this);	
   		SnapShot.setPadding(5,5,5,5);
   		SnapShot.setId(94);
   		SnapShot.setImageResource(R.drawable.email_snapshot_tablet);  
   		SnapShot.setOnClickListener(new OnClickListener()
     		{	
			@Override
			public void onClick(View arg0) 
				{
				snapShot();
				}     		
     		});
       		
   		groupNumberButton = new Button(this);
    	groupNumberButton.setWidth(180);
    	groupNumberButton.setText("Reset Groups");
    	groupNumberButton.setOnClickListener(new OnClickListener()
     		{	
			@Override
			public void onClick(View arg0) 
				{
				setGroupNumber();
				}     		
     		});
   		    
        for (int i=0; i<12; i++)
        	{
        	llgroups[i] = new LinearLayout (this);
        	llgroups[i].setOrientation(LinearLayout.HORIZONTAL);
        	llAllGroup.addView (llgroups[i]);
        	}
    	llrow1.addView(groupNumberButton);
    	llrow1.addView(SnapShot);
    	// The top row with the buttons is shown only on API levels below 10; from level 10 the
    	// same actions come from the options menu.
    	if (Build.VERSION.SDK_INT < 10)llmain.addView(llrow1);
        scroll.addView(llAllGroup);
        llmain.addView(scroll);
        Display display = getWindowManager().getDefaultDisplay();
        // Group views are sized as a fraction of the display width.
        int screenWidth = display.getWidth(); 				
        int screenRatio = 2;
    	// Tile widths use the same per-row counts as reGroup and newLoadSavedGroups: 3 or 2 in
    	// portrait, 5 or 3 in landscape, so that each row fills the screen width.
    	if (display.getHeight()>display.getWidth())
    		if (tabletSpacing == 1.5)
        		{
                for (int i=0; i<30; i++)
                	{
                	groups[i] = new TextView (this);
                	groups[i].setWidth(screenWidth/3);
                	groups[i].setId(i+10);
                	groups[i].setOnClickListener(new OnClickListener()
                 		{	
    					@Override
    					public void onClick(View arg0) 
    						{
    	        			int tempId = arg0.getId()-10;
    	        			groupOnClickOptions(tempId);
    						}     		
                 		});
                	if ((i%2)==0)
                		{
                		groups[i].setBackgroundResource(R.drawable.borderblue);  
                		groups[i].setTextColor(Color.BLACK);
                		groups[i].setEllipsize(TruncateAt.END );
                		groups[i].setTextSize(fontSize+3);
                		}	
                	else 
                		{
                    	groups[i].setBackgroundResource(R.drawable.borderwhite);  
                    	groups[i].setTextColor(Color.BLACK);
                		groups[i].setTextSize(fontSize+3);
                		}
                	}
       			}	
    		else
    			{
                for (int i=0; i<30; i++)
                	{
                	groups[i] = new TextView (this);
                	groups[i].setId(i+10);
                	groups[i].setOnClickListener(new OnClickListener()
                 		{	
    					@Override
    					public void onClick(View arg0) 
    						{
    	        			int tempId = arg0.getId()-10;
    	        			groupOnClickOptions(tempId);
    						}     		
                 		});
                	groups[i].setWidth(screenWidth/2);
                	// With two tiles per row, these indexes give a checkerboard: row 0 is blue
                	// then white, row 1 is white then blue, and so on up to index 20.
                	if ((i==0)||(i==3)||(i==4)||(i==7)||(i==8)||(i==11)||(i==12)||(i==15)||(i==16)||(i==19)||(i==20))
                		{
                    	groups[i].setBackgroundResource(R.drawable.borderblue);
                    	groups[i].setTextColor(Color.BLACK);
                		groups[i].setEllipsize(TruncateAt.END );
                    	groups[i].setTextSize(fontSize+3);
                		}
                	else
                		{
                    	groups[i].setBackgroundResource(R.drawable.borderwhite);
                    	groups[i].setTextColor(Color.BLACK);
                    	groups[i].setTextSize(fontSize+3);
                		}
                	}
    			}
    	else
    		{
    		screenRatio = 3;
        	if (tabletSpacing ==1.5)screenRatio = 5;
            for (int i=0; i<30; i++)
            	{
            	groups[i] = new TextView (this);
            	groups[i].setId(i+10);
            	groups[i].setOnClickListener(new OnClickListener()
             		{	
					@Override
					public void onClick(View arg0) 
						{
	        			int tempId = arg0.getId()-10;
	        			groupOnClickOptions(tempId);
						}     		
             		});
            	groups[i].setWidth(screenWidth/screenRatio); 
            	// With 3 or 5 tiles per row, an odd count, alternating on i%2 already gives a
            	// checkerboard.
            	if ((i%2)==0)
            		{
                	groups[i].setBackgroundResource(R.drawable.borderblue);
                	groups[i].setTextColor(Color.BLACK);
                	groups[i].setEllipsize(TruncateAt.END );
                	groups[i].setTextSize(fontSize+3);
            		}
            	else 
            		{
                	groups[i].setBackgroundResource(R.drawable.borderwhite);
                	groups[i].setTextColor(Color.BLACK);
                	groups[i].setTextSize(fontSize+3);
            		}
            	}
    		}
        setContentView(llmain);
        }
    
    @Override
    public void onStart() 
		{
		super.onStart();
		// Drawn here and not in onCreate, so the saved grouping is shown each time the activity
		// becomes visible.
		newLoadSavedGroups();
		}	
    
    public void setGroupNumber ()
		{   	
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Number of students for the groups");
        builder.setItems(groupNumberSelection, new DialogInterface.OnClickListener() 
        	{
        	public void onClick(DialogInterface dialog, int item) 
        		{
        	    Toast.makeText(getApplicationContext(),groupNumberSelection[item], Toast.LENGTH_SHORT).show();
        	    // Maps the chosen label back to a size by comparing it with "2" to "6"; only a
        	    // match triggers the reshuffle.
        	    for (int i=0; i<5; i++)
        	    	{
        	    	if (groupNumberSelection[item].equals(""+(i+2)))
        	    		{
            	   		groupNumberButton.setText( "Size: "+(i+2));
            	   		groupNumber = i+2;
        				int periodKey =  (currentYear+1)*100000 + (currentSemester+1)*10000 + (currentMP+1)*1000 + (currentPeriod+1);
    	    			myEditor.putInt("gN"+periodKey, groupNumber);
        				reGroup(); 
            	   		// reGroup's save already commits, so this commit also writes the stored
            	   		// size under the "gN" key.
            	   		myEditor.commit();
        	    		}
        	    	}
                }
            });
        builder.show(); 
		}  

    public void reGroup ()
    	{
    	int numberInRow;
        Display display = getWindowManager().getDefaultDisplay();
    	if (display.getHeight()>display.getWidth())
    		{
    		if (tabletSpacing == 1.5)numberInRow = 3;
    		else numberInRow = 2;
    		}
    	else 
    		{
        	numberInRow = 3;
        	if (tabletSpacing ==1.5)numberInRow = 5;
    		}
    	// All 50 counts are cleared first, so groups from an earlier grouping with higher indexes
    	// are not drawn or saved again.
    	for (int i=0; i<50; i++)studentsInGroup[i]=0;
    	Random randomGenerator = new Random();
		//STEP 1: randomly re-arrange the students
    	String[][] tempImportedStudents = new String[90][2];
    	int ranInt, currentGroups, remainder;	
    	int tempNumber = studentNumber;
    	studentNumberSaved = studentNumber;   	
		for (int i=0; i<12; i++)llgroups[i].removeAllViews();	
		//move imported students to temp array
    	for	(int i=0; i<studentNumber; i++)
			{
			tempImportedStudents[i][0]=studentNamesImported[i][0];
			tempImportedStudents[i][1]=studentNamesImported[i][1];			
			}
	    //populates studentName array with students with random sorting from tempImportedStudent array
	    for (int i=0; i<studentNumber; i++)
	    	{
	    	// Picks one of the tempNumber students not yet placed; the shift below closes the gap,
	    	// so each student is placed exactly once. For example, with 3 left and ranInt 1, entry
	    	// 2 moves to 1 and only 2 remain.
	    	ranInt =randomGenerator.nextInt(tempNumber);
	    	studentNamesSaved[i][0] = tempImportedStudents[ranInt][0];
	    	studentNamesSaved[i][1] = tempImportedStudents[ranInt][1];
    		for (int j=ranInt; j<tempNumber-1; j++)
	    		{
	    		tempImportedStudents[j][0] = tempImportedStudents[j+1][0];
	    		tempImportedStudents[j][1] = tempImportedStudents[j+1][1];
	    		}
	    	tempNumber--;
	    	}
		//STEP 2: determine  number of groups and number of students not in group
	    currentGroups = studentNumber/groupNumber;
	    // For example, 14 students in groups of 4 give 3 full groups and 2 left over.
	    remainder = studentNumber % groupNumber;
	    //STEP 3: populate the currentGroups groups
	    for (int i=0; i<currentGroups; i++)
	    	{
	    	String temp="GROUP "+(i+1)+"\n";
	    	for (int j=0; j<groupNumber; j++)
	    		{
	    		temp=temp +studentNamesSaved[(groupNumber*i+j)][1]+", "+studentNamesSaved[(groupNumber*i+j)][0];	    		
	    		if (j<groupNumber-1)temp= temp +"\n";
	    		}
	    	groups[i].setText(temp);
	    	// The row is chosen from the group index, so with 2 per row, groups 0 and 1 go in row
	    	// 0 and group 2 in row 1.
	    	int q = i/numberInRow;
		   	llgroups[q].addView(groups[i]);
		   	studentsInGroup[i] = groupNumber;
	    	}
	    //STEP 4: add students to groups; a class smaller than the groups that take leftovers
	    //gets an extra, smaller group instead
	    if ((remainder == 1)&&(currentGroups >= 1)) //one student left over
	    	{
	    	// The single extra student already sits right after the last group's entries in
	    	// studentNamesSaved, so only the count and the text change; for example 13 students in
	    	// groups of 4 give the last group entries 8 to 12.
	    	String newText = groups[currentGroups-1].getText().toString();
	    	groups[currentGroups-1].setText(newText+"\n"+studentNamesSaved[groupNumber*currentGroups][1]+", "+studentNamesSaved[groupNumber*currentGroups][0]);
	    	studentsInGroup[currentGroups-1] =studentsInGroup[currentGroups-1] + 1;
	    	}
	    else if ((remainder ==2)&&(groupNumber-2 > 1)&&(currentGroups >= 2))
	    	{
	    	// Shown where they are saved below: the first leftover in the second-last group, the
	    	// second in the last.
	    	String newText = groups[currentGroups-1].getText().toString();
	    	String newText2= groups[currentGroups-2].getText().toString();
	    	groups[currentGroups-1].setText(newText+"\n"+studentNamesSaved[(groupNumber*currentGroups)+1][1]+", "+studentNamesSaved[(groupNumber*currentGroups)+1][0]);
	    	groups[currentGroups-2].setText(newText2+"\n"+studentNamesSaved[groupNumber*currentGroups][1]+", "+studentNamesSaved[groupNumber*currentGroups][0]);
	    	studentsInGroup[currentGroups-1] =studentsInGroup[currentGroups-1] + 1;
	    	studentsInGroup[currentGroups-2] =studentsInGroup[currentGroups-2] + 1;
			// Moves leftover entry groupNumber*currentGroups to the start of the last group,
			// shifting that group's members up by one, so the stored order matches the counts. For
			// example, with 10 students in groups of 4, entry 8 moves to 4 and entries 4 to 7 move
			// to 5 to 8, so group 0 takes entries 0 to 4 and group 1 takes entries 5 to 9.
			String newStudentName0 = studentNamesSaved[studentNumber-2][0];
			String newStudentName1 = studentNamesSaved[studentNumber-2][1];
			for (int j=studentNumber-2; j>(currentGroups-1)*groupNumber; j--)
				{
				studentNamesSaved[j][0] = studentNamesSaved[j-1][0];
				studentNamesSaved[j][1] = studentNamesSaved[j-1][1]; 
				}
			studentNamesSaved[(currentGroups-1)*groupNumber][0] = newStudentName0;
			studentNamesSaved[(currentGroups-1)*groupNumber][1] = newStudentName1;	    		 
	    	}
	    else if (remainder != 0)
	    	{
	    	// Any other remainder becomes one more group at index currentGroups; for example 11
	    	// students in groups of 4 give a third group of 3.
	    	String temp="GROUP "+(currentGroups+1)+"\n";
	    	for (int j=0;j<remainder;j++)temp=temp+studentNamesSaved[(groupNumber*currentGroups+j)][1]+", "+studentNamesSaved[(groupNumber*currentGroups+j)][0]+"\n";
	    	groups[currentGroups].setText(temp);
	    	 	if ((currentGroups%numberInRow)==0)
	    	 		{
		    	   	llgroups[currentGroups/numberInRow].addView(groups[currentGroups]);
	    	 		}
	    	 	else
	    	 		{
	    	 		llgroups[currentGroups/numberInRow].addView(groups[currentGroups]);
	    	 		}
	    	studentsInGroup[currentGroups]=remainder;
	    	}				   	
    	// Saves studentNumber entries, because reGroup set studentNumberSaved to the full roster.
    	save();
    	}

    public void newLoadSavedGroups()
	    {
    	int numberInRow, j,studentCounter=0;
        Display display = getWindowManager().getDefaultDisplay();
    	if (display.getHeight()>display.getWidth())
    		{
    		if (tabletSpacing == 1.5)numberInRow = 3;
    		else numberInRow = 2;
    		}
    	else 
    		{
        	numberInRow = 3;
        	if (tabletSpacing ==1.5)numberInRow = 5;
    		}
    	for (int i=0; i<12; i++)llgroups[i].removeAllViews();

	    // studentCounter runs across groups, so group i starts after the members of all earlier
	    // groups. An empty index keeps its label number and its row position even though it is
	    // skipped.
	    for (int i=0; i<50; i++)
	    	{
	    	if (studentsInGroup[i]>0)
	    		{
	   		    String temp="GROUP "+(i+1)+"\n";
	   		    for (j=0; j<studentsInGroup[i]; j++)
	    			{
	    			temp=temp+studentNamesSaved[(studentCounter)][1]+", "+studentNamesSaved[(studentCounter)][0];	    		
	    			studentCounter++;
	    			if (j<studentsInGroup[i]-1)temp= temp +"\n";
		    	   	}
	    	    groups[i].setText(temp);
	    	    int q = i/numberInRow;
		    	llgroups[q].addView(groups[i]);
	    	    }
	    	}
	    }
	   
    public void calculateRemainingStudents ()
    	{
    	studentNumberRemaining = 0;
    	for (int i=0; i<100; i++)	
    		{
    		studentsRemaining[i][0] = "";
    		studentsRemaining[i][1] = "";
    		}
    	boolean match = false;
    	for (int i=0; i<studentNumber; i++)
    		{
        	for (int j=0; j<studentNumberSaved; j++)
        		{
        		// A roster student counts as grouped if any saved entry matches both name parts.
        		if (studentNamesImported[i][0].equals(studentNamesSaved[j][0])&&studentNamesImported[i][1].equals(studentNamesSaved[j][1]))
        		match = true;
        		}
        	if (match ==false)
        		{
        		studentsRemaining[studentNumberRemaining][0] = studentNamesImported[i][0];
        		studentsRemaining[studentNumberRemaining][1] = studentNamesImported[i][1];
        		studentNumberRemaining++;
        		} 
        	// Reset for each roster student so that one match doesn't mark the students after it
        	// as grouped.
        	match = false;
    		}
    	}
   
    public void groupOnClickOptions (int i)
    	{
    	// Copied to a final local so the anonymous dialog listener can use the group index.
    	final int TEMPi = i;
    	final String[] items = {"Add Student","Remove Student","Call Random Student"};	
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Option");
        builder.setItems(items, new DialogInterface.OnClickListener() 
        	{
        	public void onClick(DialogInterface dialog, int item) 
        		{  
        		if (items[item].equals("Remove Student"))removeStudent(TEMPi);
        		if (items[item].equals("Add Student")) 
        			{
        			// The remaining list is rebuilt right before adding, so it reflects every edit
        			// made since the last add.
        			calculateRemainingStudents(); 
        			if (studentNumberRemaining >0)addStudent(TEMPi);
        			else toastMessage("No students remaining");
        			}
        		if (items[item].equals("Call Random Student"))callRandomStudent(TEMPi);
            	}
        	});
        builder.show();       	
    	}

    public void addStudent (int i)
    	{
    	final int TEMPi = i;
    	int FirstStudent=0;
    	String[] studentList2 = new String [100];
    	// Adds up the counts of all earlier groups, which gives the index of group i's first entry
    	// in studentNamesSaved.
    	for (int j=0; j<i; j++)
    		{FirstStudent = FirstStudent + studentsInGroup[j];}
    	final int FirstStudent2 = FirstStudent;
    	for (int j=0; j<100; j++)
    		{
    		studentList2[j] = "";
    		}
    	for (int j=0; j<studentNumberRemaining; j++)
    		{
    		studentList2[j] = studentsRemaining[j][1]+","+studentsRemaining[j][0];
    		}
    	final String[] StudentsRemaining_list = new String [studentNumberRemaining];
    	for (int j=0; j<studentNumberRemaining; j++)
    		{
    		StudentsRemaining_list[j] = studentsRemaining[j][1]+","+studentsRemaining[j][0];
    		}
    	
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Student to Add");
        builder.setItems(StudentsRemaining_list, new DialogInterface.OnClickListener() 
        	{
        	public void onClick(DialogInterface dialog, int item) 
        		{
        		// A " " pair is the placeholder put there by addBlankGroup; it is overwritten in
        		// place, because addBlankGroup already counted it.
        		if ((studentNamesSaved[FirstStudent2][0].equals(" "))&&(studentNamesSaved[FirstStudent2][1].equals(" ")))
        			{
                	studentNamesSaved[FirstStudent2][0]=studentsRemaining[item][0];
                	studentNamesSaved[FirstStudent2][1]=studentsRemaining[item][1];
            		save();
                	newLoadSavedGroups();
                	}        		
        		else
        			{
                	for (int i = 0; i < studentNumberRemaining; i++)
                		{
                		// Finds the picked name in the padded copy of the list; a match inserts
                		// the student at the front of group i.
                		if (StudentsRemaining_list[item].equals (studentList2[i])&&(!studentList2[i].equals("")))
        					{
        					studentNumberSaved++;
                			// Moves every entry from the group's first slot onward up by one, so
                			// that slot is free for the new student.
                			for (int j = studentNumberSaved; j>FirstStudent2; j--)
                				{
                				studentNamesSaved[j][0] = studentNamesSaved[j-1][0];
                				studentNamesSaved[j][1] = studentNamesSaved[j-1][1]; 
                				}
    	            		studentNamesSaved[FirstStudent2][0]=studentsRemaining[item][0];
    	            		studentNamesSaved[FirstStudent2][1]=studentsRemaining[item][1];
                			}
                		}
                	// The count is raised together with the insertion above, which keeps the
                	// counts adding up to studentNumberSaved.
                	studentsInGroup[TEMPi] = studentsInGroup[TEMPi] + 1;
                	save();
                	newLoadSavedGroups();
        			}     
        		}
            });
        builder.show(); 
    	}

    public void removeStudent (int i)
    	{
    	final int TEMPi = i;
    	int FirstStudent=0;
    	// Copied before the dialog opens, so the listener sees the group's size when the dialog
    	// was shown.
    	final int totalStudents=studentsInGroup[i];
    	String names[] = new String [studentsInGroup[i]];
    	for (int j=0; j<i; j++)
    		{FirstStudent = FirstStudent + studentsInGroup[j];}
    	final int FirstStudent2 = FirstStudent;
    	for (int j=0; j<studentsInGroup[i]; j++)
    		{names[j]=studentNamesSaved[(FirstStudent2+j)][1]+", "+studentNamesSaved[(FirstStudent2+j)][0];}
    	final String[] items = names;
    	
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Student to Remove");
        builder.setItems(items, new DialogInterface.OnClickListener() 
        	{
        	public void onClick(DialogInterface dialog, int item) 
        		{
        		for (int n=0; n<totalStudents; n++)
        			{
        			if (item == n)
        				{
        				// Shifts all later entries down over the removed one, so the following
        				// groups keep their positions relative to their counts.
        				for (int j=FirstStudent2+n; j<studentNumberSaved; j++)
        					{
        					studentNamesSaved[j][0] = studentNamesSaved[j+1][0];
        					studentNamesSaved[j][1] = studentNamesSaved[j+1][1]; 
        					}
        				studentNumberSaved--;
        				}
        			}
        		// A group that drops to 0 is no longer drawn, and addBlankGroup can use its index
        		// again.
        		studentsInGroup[TEMPi] = studentsInGroup[TEMPi] - 1;
    			save();
            	newLoadSavedGroups();
     			}
            });
        builder.show(); 
    	}	
    
    /** Shows one student of group i, picked at random, with the list's name order. */
    public void callRandomStudent (int i)
    	{
    	int FirstStudent=0;
    	for (int j=0; j<i; j++)
    		{FirstStudent = FirstStudent + studentsInGroup[j];}
    	// Picks an offset below the group's count; only groups with a positive count are drawn, so
    	// a clickable tile has at least one member.
    	int n = FirstStudent + new Random().nextInt(studentsInGroup[i]);
    	toastMessage(studentNamesSaved[n][1]+", "+studentNamesSaved[n][0]);
    	}
    
    /**
     * Labels offered by setGroupNumber; each label is the group size it selects.
     */
    final CharSequence[] groupNumberSelection = {"2","3","4","5","6"};
 
    public void snapShot()
    	{

        // Reads the visible layout from the view's drawing cache, then writes it as a JPEG at
        // quality 90 to the external storage root.
        llmain.setDrawingCacheEnabled(true);  
        Bitmap b = llmain.getDrawingCache();     
        int h = (int) (llmain.getHeight() + 0.5f);
        int w = (int) (llmain.getWidth() + 0.5f);
        Bitmap photo = Bitmap.createScaledBitmap(b, w, h, true);

          String file_path = Environment.getExternalStorageDirectory().toString();
          OutputStream fOut = null;
          File file = new File(file_path + "/snapshot.jpg");
          try {
          	fOut = new FileOutputStream(file);
          	photo.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
          	fOut.flush(); 
          	fOut.close(); 
            } 
          catch (FileNotFoundException e) {e.printStackTrace(); toastMessage("Snapshot could not be saved"); return;} 
          catch (IOException e) {e.printStackTrace(); toastMessage("Snapshot could not be saved"); return;} 
   
						//Send page information as an email
					    String groups = "";
					    int studentCounter = 0;	

		   	   		    // Rebuilds the group list in the same order as newLoadSavedGroups, with a
		   	   		    // blank line after each group, for the email body.
		   	   		    for (int i=0; i<50; i++)
		   	   		   {
   	   				   if (studentsInGroup[i]>0)
   	   					{
				        groups = groups + "GROUP "+(i+1)+"\n";
	   					for (int j=0; j<studentsInGroup[i]; j++)
	   						{
	   				        groups = groups+studentNamesSaved[studentCounter][1]+", "+studentNamesSaved[studentCounter][0]+"\n";	   				   	    	
		   				    studentCounter++;
		   				   	}
	   					groups = groups+"\n";
   	   					}
   	   				}

						try
							{
							// Sends the text and the image file as an attachment; with no app to
							// handle the send, the exception below shows a message instead.
							Intent i=new Intent(Intent.ACTION_SEND);
							i.putExtra(Intent.EXTRA_EMAIL, new String[]{});
							i.putExtra(Intent.EXTRA_SUBJECT, "Student Groups for Period "+(currentPeriod+1));

							i.putExtra(Intent.EXTRA_TEXT,"Here are the Student Groups for Period "+(currentPeriod+1)+".\n\n"+groups);


        				    Uri uri = Uri.fromFile(file);
        				    i.putExtra(Intent.EXTRA_STREAM, uri);
							i.setType("plain/text");
							startActivity(i);
							}
						catch(android.content.ActivityNotFoundException ex)
							{
							toastMessage("Feature not available until email account set up on device"); 
							}	
			
    	}
    
	private void toastMessage(String message)
	    {
	    // Long toast, used for messages and for the name picked by callRandomStudent.
	    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	    }
    
    
	public void save ()
		{			
		int periodKey =  (currentYear+1)*100000 + (currentSemester+1)*10000 + (currentMP+1)*1000 + (currentPeriod+1);
		// Writes the format onCreate reads back: for two students, " ,A,B,C,D,, ".
		String tempStudentGroup =" ,";
		for (int k=0; k<studentNumberSaved; k++)
			{
			tempStudentGroup = tempStudentGroup + studentNamesSaved[k][0] +"," +studentNamesSaved[k][1] +","; 
			}
		tempStudentGroup = tempStudentGroup + ", ";						
    	myEditor.putString("gstudent"+periodKey,tempStudentGroup);
    	// Gives " ,c0,...,c49, ", so onCreate reads group i's count from token i+1.
    	String tempNumInGroup =" ";
    	for (int i=0; i<50;i++)
    		{
    		tempNumInGroup = tempNumInGroup +","+studentsInGroup[i];
    		}
    	tempNumInGroup = tempNumInGroup + ", ";
    	myEditor.putString("numInGroup"+periodKey,tempNumInGroup);				    		
		myEditor.commit();
		}	

	public void addBlankGroup()
		{
		int FirstStudent=0;
		// This local shadows the size field; here it holds the index of the new group.
		int groupNumber=0;
		boolean status = false;
		for (int i=0; i<50; i++)
			{
			// The status flag keeps only the first empty index, for example 2 when the counts are
			// 4, 4, 0.
			if ((studentsInGroup[i]==0)&&(status == false)) 
				{groupNumber = i;
				status = true;}
			}
		studentsInGroup[groupNumber] = 1;
    	// Empty groups add 0, so this is the slot just after all members of earlier groups; with
    	// counts 4 and 4 it is 8.
    	for (int j=0; j<groupNumber; j++)
    		{
    		FirstStudent = FirstStudent + studentsInGroup[j];
    		}
    final int FirstStudent2 = FirstStudent;
		for (int j = studentNumberSaved; j>FirstStudent2; j--)
			{
			studentNamesSaved[j][0] = studentNamesSaved[j-1][0];
			studentNamesSaved[j][1] = studentNamesSaved[j-1][1]; 
			}
    	// A " " pair marks the placeholder, which addStudent replaces when the first student is
    	// added.
    	studentNamesSaved[FirstStudent2][0]=" ";
    	studentNamesSaved[FirstStudent2][1]=" ";
    	studentNumberSaved++;
		save();
    	newLoadSavedGroups();
		}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	    {
	    // The menu is only used from API level 10, matching the top row that onCreate shows only
	    // below level 10.
	    if(Build.VERSION.SDK_INT>9)getMenuInflater().inflate(R.menu.menu_student_groups, menu);
	    return true;
	    }  
	
	@Override  
	public boolean onOptionsItemSelected(MenuItem item) 
		{    
		switch (item.getItemId()) 
			{    
		    // Reset and SnapShot run the same actions as the top-row buttons; AddGroup is only
		    // reachable from the menu.
		    case R.id.Reset: setGroupNumber();break;   
		    case R.id.AddGroup: addBlankGroup();break; 
		    case R.id.SnapShot: snapShot();break;  
			}
		return super.onOptionsItemSelected(item);
		}
}
