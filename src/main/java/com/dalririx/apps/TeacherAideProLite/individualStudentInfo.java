/*
 * Shows one student's summary for the current year, semester, marking period and class period, and
 * lets the teacher switch students, print the summary or mail it. The data comes from the "UserDB"
 * shared preferences and from values passed in the launching intent. onCreate reads both into the
 * parallel arrays Atitle, maxPts, sPts, ACat and notes, then builds a pool of reusable row views.
 * It lays them out in one column for portrait or in two half-width columns for landscape. Picking
 * a name in changeStudent recomputes attendance, then loadNewData reloads the same arrays for the
 * new index studenti and reattaches the rows, with weightedAssignments grouping rows by category
 * when ws is set. EmailGrades and PrintGrades each rebuild the same plain-text report from these
 * fields, write it to one PDF on external storage, and hand it to an ACTION_SEND intent or to
 * PrintDialogActivity.
 */
package com.dalririx.apps.TeacherAideProLite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.DecimalFormat;

/**
 * Activity that keeps all its state in fields. The per-assignment arrays are indexed by assignment
 * number (0 to assignmentNumber-1), the view arrays by display row, and notes by log slot (0 to
 * 39).
 */
public class individualStudentInfo extends Activity {

    /**
     * Name of the shared-preferences file that every read in this class uses.
     */
    public static final String MYPREFSID2 = "UserDB";

    /**
     * Mode passed to getSharedPreferences; 0 is Context.MODE_PRIVATE.
     */
    int actMode2 = 0;

    /**
     * Filled by changeStudent per student index: column 0 first name, 1 last name, 2 student
     * email, 3 photo id, 4 and 5 parent emails, all taken from the stored student record.
     */
    String[][] names = new String[100][6];
    String[] attendanceArray = new String[100];
    String[] assignmentArray = new String[100];
    String[] assignmentTitle = new String[100];
    String[] DateValues = new String[100];

    /**
     * studenti is the index of the student being shown; count is used by weightedAssignments as a
     * running row index.
     */
    int studentNumber, studenti, assignmentNumber, dateNumber, currentYear, currentMP, currentSemester, currentPeriod,
            count;

    int maxStudents = 90;
    int maxAssignments = 60;
    int maxDates = 60;
    int maxLogs = 40;

    /**
     * Parallel arrays with one slot per assignment: title, the student's score string, maximum
     * points and category name, always loaded together by onCreate and loadNewData.
     */
    String[] Atitle = new String[maxAssignments];
    String[] sPts = new String[maxAssignments];
    int[] maxPts = new int[maxAssignments];
    String[] ACat = new String[maxAssignments];

    /**
     * Up to ten category names, read from the intent only when weighted mode (ws) is on.
     */
    String[] Categories = new String[10];


    /**
     * notes[0][k] holds the date and notes[1][k] the text of log entry k, 40 entries each.
     */
    String[][] notes = new String[2][40];

    /**
     * Display density factor from the intent, used to turn dp sizes into pixels.
     */
    float scale;

    /**
     * Row pool sized for every assignment plus 15 extra rows, which weighted mode spends on
     * category headers, totals and blank lines.
     */
    TextView[] AssignmentTitles = new TextView[maxAssignments+15];
    TextView[] studentGrades = new TextView[maxAssignments+15];
    TextView[] Dates = new TextView[maxDates];
    TextView[] Comments = new TextView[maxDates];

    String grades;
    TextView GradesTitle;

    LinearLayout gradesViewV;
    /**
     * gradesViewH[k] places the title and grade of row k side by side inside gradesViewV.
     */
    LinearLayout[] gradesViewH = new LinearLayout[maxAssignments+15];

    LinearLayout commentsViewV;
    LinearLayout[] commentsViewH = new LinearLayout[40];

    TextView Attendance;

    String studentFirstName, studentLastName, tempStudentGrade, studentEmail, parentEmail, parentEmail2, studentPhotoId, email, tempIndivAttendanceUA, tempIndivAttendanceTU;

    ImageView studentPhoto;

    int fontSize;
    Button studentName;
    Boolean gradeScaleStatus;
    Boolean ws;
    /**
     * tabletSpacing multiplies every dp size below; a value of 1.5 also selects the larger font.
     */
    double tempStudentPercentage, tabletSpacing;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content is set, so this runs ahead of
        // super.onCreate and setContentView.
        if (android.os.Build.VERSION.SDK_INT < 11) {
            //Remove title bar
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        // On this one device model the window goes full screen, and the scroll height further down
        // uses a different subtraction for the same model.
        if (android.os.Build.MODEL.equals("Kindle Fire")) {
            //Remove notification bar
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.SummaryTitle));

        SharedPreferences myPrefs = getSharedPreferences(MYPREFSID2, actMode2);

        int i;
        int currentKey;

        //Get information passed in with the intent
        Bundle bundle = getIntent().getExtras();
        // Requires the launching intent to carry extras; getExtras would otherwise return null and
        // these reads would fail.
        studenti = bundle.getInt("i");
        tempIndivAttendanceUA = bundle.getString("indivAttendanceUA");
        tempIndivAttendanceTU = bundle.getString("indivAttendanceTU");
        assignmentNumber = bundle.getInt("assignmentNumber");
        gradeScaleStatus = bundle.getBoolean("gradeScaleStatus");
        ws = bundle.getBoolean("ws");
        tabletSpacing = bundle.getDouble("tabletSpacing");
        scale = bundle.getFloat("scale");

        // Exact match: only a spacing of exactly 1.5 gets 28, and any other value, including 2.0,
        // gets 22.
        if (tabletSpacing == 1.5) {
            fontSize = 28;
        } else {
            fontSize = 22;
        }

        if (ws) {
            for (i = 0; i < 10; i++) {
                Categories[i] = bundle.getString("cat" + i);
            }
        }

        tempStudentPercentage = bundle.getDouble("gradePercentage");
        // The pattern '#.#' keeps at most one decimal and drops a trailing zero: 87.46 becomes
        // 87.5 and 90.0 becomes 90.
        DecimalFormat form = new DecimalFormat("#.#");
        String percentage = form.format(tempStudentPercentage);

        // With the grade scale off the letter part stays empty, so the grades title ends in '()'.
        if (gradeScaleStatus) {
            tempStudentGrade = bundle.getString("studentGrade");
        } else {
            tempStudentGrade = "";
        }

        // Missing settings default to index 0. Each index is offset by one in the keys below, so
        // index 0 still contributes a digit.
        currentYear = myPrefs.getInt("currentYear", 0);
        currentSemester = myPrefs.getInt("currentSemester", 0);
        currentMP = myPrefs.getInt("currentMP", 0);
        currentPeriod = myPrefs.getInt("currentPeriod", 0);

        // Packs the four indices into decimal digits, with the student index in the last two. Year
        // 0, semester 1, marking period 2, period 3 and student 5 give 100000+20000+3000+400+5 =
        // 123405, read as 'student123405'.
        currentKey = (currentYear + 1) * 100000 + (currentSemester + 1) * 10000 + (currentMP + 1) * 1000 + (currentPeriod + 1)*100 + studenti;
        // The stored record is a comma list from which fields 1, 2, 4, 5, 9 and 13 are read, so a
        // record needs at least 14 fields after split. The default supplies enough fields and a
        // photo id of '0'.
        String student = myPrefs.getString("student" + currentKey, " ,,,,,0,1,,,,,,,,,,false,Email, ,");
        String[] studentArray = student.split(",");
        studentFirstName = studentArray[1];
        studentLastName = studentArray[2];
        studentEmail = studentArray[4];
        parentEmail = studentArray[9];
        parentEmail2 = studentArray[13];
        studentPhotoId = studentArray[5];

        // The same digits without the student part address the class-wide lists: 123400 in the
        // example above.
        currentKey = (currentYear + 1) * 100000 + (currentSemester + 1) * 10000 + (currentMP + 1) * 1000 + (currentPeriod + 1);

        //Get assignment titles
        String tempATitleString = "title" + currentKey;
        String ATitleString = myPrefs.getString(tempATitleString,"");

        //Get assignment maximum points
        String tempAMaxPtsString = "mxp" + currentKey;
        String AMaxPtsString = myPrefs.getString(tempAMaxPtsString,"");

        //Get assignment categories
        String tempACatString = "Acat" + currentKey;
        String ACatString = myPrefs.getString(tempACatString,"");

        // Per-student lists use a wider key, with one more digit per place and the student index
        // plus one. The example gives 10000000+2000000+300000+40000+6 = 12340006.
        currentKey = (currentYear + 1) * 10000000 + (currentSemester + 1) * 1000000 + (currentMP + 1) * 100000 + (currentPeriod + 1)*10000 + (studenti + 1);

        String student2 = myPrefs.getString("as" + currentKey ,"");

        String[] tempATitle = ATitleString.split(",");
        String[] tempAMaxPts = AMaxPtsString.split(",");
        String[] temparray = student2.split(",");
        String[] tempACat = ACatString.split(",");

        // Entry 0 of each list is skipped, so assignment i sits at position i+1. Each list
        // therefore needs at least assignmentNumber+1 entries after split.
        for (i = 0; i < assignmentNumber; i++) {
            Atitle[i] = tempATitle[i + 1];
            // A maximum that is not a whole number, including a blank entry, is shown and counted
            // as 0.
            try {
                maxPts[i] = Integer.parseInt(tempAMaxPts[i + 1].trim());
            } catch (NumberFormatException e) {
                maxPts[i] = 0;
            }
            sPts[i] = temparray[i + 1];
            ACat[i] = tempACat[i + 1];
        }

        currentKey = (currentYear + 1) * 10000000 + (currentSemester + 1) * 1000000 + (currentMP + 1) * 100000 + (currentPeriod + 1)*10000+ (studenti + 1);

        // Per-student log dates and texts; when no log has been saved, the defaults yield blank
        // entries.
        String tempSDates = myPrefs.getString("slD" + currentKey,  " ,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,, ");
        String tempSNotes = myPrefs.getString("sLog" + currentKey, " ,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,, ");

        String[] SDates = tempSDates.split(",");
        String[] SNotes = tempSNotes.split(",");

        // Entry 0 is skipped again. Slots past the end of either list become empty strings, so all
        // 40 slots are always filled.
        for (i = 0; i < 40; i++) {
            if (SDates.length>i+1) {
                notes[0][i] = SDates[i + 1];
            } else {
                notes[0][i] = "";
            }
            if (SNotes.length>i+1) {
                notes[1][i] = SNotes[i + 1];
            } else {
                notes[1][i] = "";
            }
        }

        // retrieve the handle to the Display
        Display display = getWindowManager().getDefaultDisplay();
        // The scroll area gets the display height minus estimated bars and the name row, each
        // converted from dp.
        int scrollHeight = display.getHeight();

        int subtractHeight = 0;
        int KindleSubtractheight = 0;

        // Worked with scale 2.0 and spacing 1.0 on API 11 or later: 48 dp gives 96, 25 dp gives 50
        // and the 56 dp name row gives 112, so 258 px are taken off. The other model instead
        // subtracts 112 + 40 = 152.
        if (Build.VERSION.SDK_INT > 10) {
            subtractHeight += (int) (48 * scale + 0.5f);
        }

        subtractHeight += (int) (25 * scale + 0.5f);

        subtractHeight += (int) (56 * scale * tabletSpacing + 0.5);
        KindleSubtractheight += (int) (56 * scale * tabletSpacing + 0.5);

        KindleSubtractheight += (int) (20 * scale * tabletSpacing + 0.5);

        // The fixed height keeps the name and photo row in place above it while only the report
        // scrolls.
        ScrollView svmain = new ScrollView(this);
        svmain.setScrollbarFadingEnabled(false);

        if (Build.MODEL.equals("Kindle Fire")) {
            svmain.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, scrollHeight - KindleSubtractheight));
        } else {
            svmain.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, scrollHeight - subtractHeight));
        }

        LinearLayout llscroll = new LinearLayout(this); //Scroll
        llscroll.setOrientation(LinearLayout.VERTICAL);

        LinearLayout llnameinput = new LinearLayout(this);
        llnameinput.setOrientation(LinearLayout.VERTICAL);
        llnameinput.setBackgroundColor(0xFFFFFFCC);

        LinearLayout llname = new LinearLayout(this); //Name List and student photo
        llnameinput.setOrientation(LinearLayout.VERTICAL);

        LinearLayout llCombined = new LinearLayout(this);  //Scroll view for tablets
        llCombined.setOrientation(LinearLayout.HORIZONTAL);

        // Left and right columns are each half the display width and are used only in the
        // landscape branch.
        LinearLayout llLeft = new LinearLayout(this); //Scroll View LEFT layout for tablets
        llLeft.setOrientation(LinearLayout.VERTICAL);
        llLeft.setLayoutParams(new LinearLayout.LayoutParams(display.getWidth() / 2,LinearLayout.LayoutParams.MATCH_PARENT));

        LinearLayout llRight = new LinearLayout(this);  //Scroll View RIGHT layout for tablets
        llRight.setOrientation(LinearLayout.VERTICAL);
        llRight.setLayoutParams(new LinearLayout.LayoutParams(display.getWidth() / 2,LinearLayout.LayoutParams.MATCH_PARENT));

        // Button size in pixels: with scale 2.0 and spacing 1.0 it is 420 by 120.
        int studentWidth = (int) (210 * scale * tabletSpacing + 0.5);
        int sHeight = (int) (60 * scale * tabletSpacing + 0.5);
        studentName = new Button(this);
        studentName.setText(studentFirstName + "\n" + studentLastName);
        studentName.setTextSize(fontSize-1);
        studentName.setWidth(studentWidth);
        studentName.setHeight(sHeight);
        // Gravity constants are separate bit flags, so adding them gives the same value as OR-ing
        // them.
        studentName.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);

        Drawable studentNameFilter = studentName.getBackground();
        // SRC_ATOP tints the existing button background with #CCCCFF while keeping its shape and
        // transparency.
        PorterDuffColorFilter filterb = new PorterDuffColorFilter(Color.parseColor("#CCCCFF"), PorterDuff.Mode.SRC_ATOP);
        studentNameFilter.setColorFilter(filterb);
        studentName.setTextColor(Color.BLACK);
        // The fixed id 100 lets changeStudent look the button up with findViewById.
        studentName.setId(100);
        // Tapping the name opens the student picker.
        studentName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStudent();
            }

        });

        studentPhoto = new ImageView(this);

        //Student Photo
        int studentHeight = (int) (56 * scale * tabletSpacing + 0.5);
        // Photos keep a fixed 1.48 width-to-height ratio. With scale 1.5 and spacing 1.0 the
        // height is 84 px and the width is (int)(124.32+0.5) = 124 px.
        double resize = 1.48;

        int photoHeight, photoWidth;
        photoHeight = studentHeight;
        photoWidth = (int) (resize * photoHeight + 0.5);

        // A photo id of '0' selects the bundled template. Any other id is looked up as <external
        // storage>/TAPro/Photos/<semester>-<period>-ID<id>.jpg, so semester 1, period 3 and id 7
        // read '1-3-ID7.jpg'. If that file is absent, the image view stays empty here.
        if (!studentPhotoId.equals("0")) {
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();

            String location = extStorageDirectory + "/TAPro/Photos/" + currentSemester + "-" + currentPeriod + "-ID" + studentPhotoId + ".jpg";

            File imgFile = new File(location);
            if (imgFile.exists()) {
                Bitmap preResized = new BitmapDrawable(getResources(), location).getBitmap();
                Bitmap tempResizedBitmap = Bitmap.createScaledBitmap(preResized, photoWidth, photoHeight, true);
                studentPhoto.setImageBitmap(tempResizedBitmap);
            }
        } else {
            Bitmap photo = ((BitmapDrawable) getResources().getDrawable(R.drawable.photo_template_tablet)).getBitmap();
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(photo, photoWidth, photoHeight, true);
            studentPhoto.setImageBitmap(scaledBitmap);
        }

        TextView AttendanceTitle = new TextView(this);
        AttendanceTitle.setText(getString(R.string.AttendanceHistory));
        AttendanceTitle.setTextSize(fontSize-2);
        AttendanceTitle.setBackgroundColor(Color.GRAY);
        AttendanceTitle.setTextColor(Color.BLACK);
        AttendanceTitle.setTypeface(null, Typeface.BOLD);


        Attendance = new TextView(this);
        // Shows the absence and tardy lists exactly as they were passed in the intent.
        Attendance.setText(getString(R.string.AbsentText) + tempIndivAttendanceUA + "\n" +getString(R.string.TardyText) +tempIndivAttendanceTU);
        Attendance.setTextSize(fontSize-3);
        Attendance.setBackgroundColor(Color.GRAY);
        Attendance.setTextColor(Color.BLACK);

        GradesTitle = new TextView(this);
        GradesTitle.setText(getString(R.string.OverGradesText)+ percentage + "% (" + tempStudentGrade +")");
        GradesTitle.setTextSize(fontSize-2);
        GradesTitle.setBackgroundColor(Color.LTGRAY);
        GradesTitle.setTextColor(Color.BLACK);
        GradesTitle.setTypeface(null, Typeface.BOLD);


        gradesViewV = new LinearLayout(this);
        gradesViewV.setOrientation(LinearLayout.VERTICAL);

        int assignmentTitleWidth;
        int gradeWidth;

        // Portrait gives 60% and 40% of the width to title and grade, while landscape uses 30% and
        // 20% so a row fits in the half-width left column. A width of 720 in portrait gives 432
        // and 288; a width of 1280 in landscape gives 384 and 256.
        if (display.getWidth() < display.getHeight()) {
            assignmentTitleWidth = (int) (display.getWidth()*.60 + 0.5);
            gradeWidth = (int) (display.getWidth()*.40 + 0.5);
        } else { //tablet
            assignmentTitleWidth = (int) (display.getWidth()*.30 + 0.5);
            gradeWidth = (int) (display.getWidth()*.20 + 0.5);
        }

        // All rows are created up front, including unused ones, so weightedAssignments and
        // loadNewData can reuse them by index.
        for (i=0; i < maxAssignments+15; i++) {
            AssignmentTitles[i] = new TextView(this);
            AssignmentTitles[i].setTextSize(fontSize-4);
            AssignmentTitles[i].setTextColor(Color.BLACK);
            AssignmentTitles[i].setWidth(assignmentTitleWidth);
            AssignmentTitles[i].setBackgroundColor(Color.WHITE);

            studentGrades[i] = new TextView(this);
            studentGrades[i].setTextSize(fontSize-4);
            studentGrades[i].setTextColor(Color.BLACK);
            studentGrades[i].setWidth(gradeWidth);
            studentGrades[i].setBackgroundColor(Color.YELLOW);
            studentGrades[i].setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);

            gradesViewH[i] = new LinearLayout(this);
            gradesViewH[i].setOrientation(LinearLayout.HORIZONTAL);
        }

        // Weighted mode groups rows under category headers; otherwise row i shows assignment i as
        // 'score    (max)'.
        if (ws) {
            weightedAssignments();
        } else {
            for (i=0; i < assignmentNumber; i++) {
                AssignmentTitles[i].setText(Atitle[i]);
                studentGrades[i].setText(sPts[i] + "    (" + maxPts[i] + ")");

                gradesViewH[i].addView(AssignmentTitles[i]);
                gradesViewH[i].addView(studentGrades[i]);
                gradesViewV.addView(gradesViewH[i]);
            }
        }

        TextView commentsTitle = new TextView(this);
        commentsTitle.setText(getString(R.string.TeacherComments));
        commentsTitle.setTextSize(fontSize-2);
        commentsTitle.setBackgroundColor(Color.LTGRAY);
        commentsTitle.setTextColor(Color.BLACK);
        commentsTitle.setTypeface(null, Typeface.BOLD);


        commentsViewV = new LinearLayout(this);
        commentsViewV.setOrientation(LinearLayout.VERTICAL);

        // Date column width in pixels, e.g. 140 at scale 2.0 and spacing 1.0.
        int dateWidth = (int) (70 * scale * tabletSpacing + 0.5);
        int commentsWidth = (display.getWidth() / 2) - dateWidth - 10;

        // Forty date and comment pairs, one per slot in notes.
        for (i=0; i < 40; i++) {
            Dates[i] = new TextView(this);
            Dates[i].setTextColor(Color.BLACK);
            Dates[i].setWidth(dateWidth);
            Dates[i].setBackgroundColor(0xFF99CCFF);
            Dates[i].setTextSize(fontSize-4);

            Comments[i] = new TextView(this);
            Comments[i].setTextColor(Color.BLACK);
            Comments[i].setBackgroundColor(Color.WHITE);
            Comments[i].setTextSize(fontSize-4);

            commentsViewH[i] = new LinearLayout(this);
            commentsViewH[i].setBackgroundColor(Color.WHITE);
        }

        // A log row is shown when either its date or its text is non-empty. Its row container is
        // created fresh here before the pair is attached.
        for (i=0; i < 40; i++) {

            if (!(notes[0][i].equals("") && notes[1][i].equals(""))) {
                Dates[i].setText(notes[0][i]);
                Comments[i].setText(notes[1][i]);

                commentsViewH[i] = new LinearLayout(this);
                commentsViewH[i].addView(Dates[i]);
                commentsViewH[i].addView(Comments[i]);
                commentsViewV.addView(commentsViewH[i]);
            }
        }

        // Empty text view used as a vertical gap between the grades and comments sections.
        TextView spacer = new TextView(this);
        spacer.setText("");

        //Different layouts depending on orientation (phone & tablet supported)
        if (display.getWidth() < display.getHeight()) {
            //PHONE
            llname.addView(studentName);
            llname.addView(studentPhoto);

            // Portrait stacks attendance, grades, a gap and comments in one scrolling column, with
            // the name and photo row fixed above it.
            llscroll.addView(AttendanceTitle);
            llscroll.addView(Attendance);

            llscroll.addView(GradesTitle);
            llscroll.addView(gradesViewV);

            llscroll.addView(spacer);

            llscroll.addView(commentsTitle);
            llscroll.addView(commentsViewV);

            // A ScrollView holds a single direct child, so everything that scrolls is first
            // collected in llscroll.
            svmain.addView(llscroll);

            llnameinput.addView(llname);
            llnameinput.addView(svmain);
        } else { //TABLET
            // Landscape puts attendance and grades in the left column and comments in the right,
            // both inside the same scroll view.
            llname.addView(studentName);
            llname.addView(studentPhoto);

            llnameinput.addView(llname);

            llLeft.addView(AttendanceTitle);
            llLeft.addView(Attendance);
            llLeft.addView(GradesTitle);
            llLeft.addView(gradesViewV);

            llRight.addView(commentsTitle);
            llRight.addView(commentsViewV);

            llCombined.addView(llLeft);
            llCombined.addView(llRight);

            llscroll.addView(llCombined);
            svmain.addView(llscroll);

            llnameinput.addView(svmain);
        }
        setContentView(llnameinput);
    }

    /**
     * Detaches every row from gradesViewV and empties each horizontal row. A view can have only
     * one parent, so this must run before weightedAssignments reattaches the same TextViews, or
     * addView would throw IllegalStateException.
     */
    public void resetGradeViews() {
        gradesViewV.removeAllViews();
        for (int i=0; i < maxAssignments+15; i++) {
            gradesViewH[i].removeAllViews();
        }
    }

    /**
     * Builds the weighted listing into gradesViewV, using count as a running row index across
     * categories. Each shown category takes a header row, one row per matching assignment, a
     * totals row and a blank row, so two categories with three and two assignments use 6 + 5 = 11
     * rows and leave count at 10. Headers, totals and blanks are title views added straight to the
     * vertical list; only assignment rows go through gradesViewH.
     */
    public void weightedAssignments() {
        grades = "";
        count = -1;
        for (int i=0; i < 10; i++) {

            if (!Categories[i].equals(getString(R.string.defaultCategory)) && !Categories[i].equals("")) { //Skip the default and empty categories

                count++;

                AssignmentTitles[count].setText(Categories[i].toUpperCase());
                gradesViewV.addView(AssignmentTitles[count]);

                double points = 0;
                int maxpoints = 0;

                for (int j=0; j < assignmentNumber; j++) {
                    // Categories are compared as exact strings, so an assignment appears only
                    // under the category whose name equals its ACat entry.
                    if (ACat[j].equals(Categories[i])) {
                        count++;

                        AssignmentTitles[count].setText(Atitle[j]);
                        studentGrades[count].setText(sPts[j] + "    (" + maxPts[j] + ")");

                        gradesViewH[count].addView(AssignmentTitles[count]);
                        gradesViewH[count].addView(studentGrades[count]);
                        gradesViewV.addView(gradesViewH[count]);

                        // 'Y' and 'LATE' earn full marks. Any other score is parsed as a number,
                        // and text that does not parse, such as 'E' or a blank, adds nothing.
                        try {
                            if (sPts[j].equals("Y") || sPts[j].equals("LATE")) {
                                points += maxPts[j];
                            } else {
                                points += Float.valueOf(sPts[j].trim());
                            }
                        } catch (Exception e) {
                            points += 0;
                        }

                        // Only 'E' leaves an assignment out of the possible total. Scores '8' of
                        // 10, 'Y' of 5 and 'E' of 10 give 13.0 points out of 15.
                        if (!(sPts[j].equals("E"))) {
                            maxpoints = maxpoints + maxPts[j];
                        }
                    }
                }

                count++;
                // points is a double, so the total prints with a decimal, e.g. '(13.0/15)'.
                AssignmentTitles[count].setText("CATEGORY POINTS (" + points + "/" + maxpoints + ")");
                gradesViewV.addView(AssignmentTitles[count]);

                count++;
                AssignmentTitles[count].setText(" ");
                gradesViewV.addView(AssignmentTitles[count]);
            }
        }
    }

    /**
     * Builds a plain-text report of the student shown, saves it as a PDF, and opens an ACTION_SEND
     * intent addressed to emailAddress, with the text as body and the PDF attached. The parent
     * menu item passes two addresses joined by a comma as one string.
     */
    public void EmailGrades(String emailAddress) {
        DecimalFormat form = new DecimalFormat("#.#");
        String percentage = form.format(tempStudentPercentage);

        String Message = studentFirstName + " " + studentLastName + "\n\n";

        Message = Message + "ATTENDANCE\n";
        Message = Message + getString(R.string.AbsentText) + tempIndivAttendanceUA + "\n";
        Message = Message + getString(R.string.TardyText) + tempIndivAttendanceTU + "\n";

        Message = Message + "\n" + getString(R.string.GradesTitle) + percentage + "% (" + tempStudentGrade + ")\n";

        int i;
        if (ws) { //weighted assignments
            grades = "";

            for (i=0; i < 10; i++) {

                if (!Categories[i].equals(getString(R.string.defaultCategory)) && !Categories[i].equals("")) { //Skip the default and empty categories

                    Message = Message + Categories[i].toUpperCase() + "\n";

                    double points = 0;
                    int maxpoints = 0;

                    for (int j=0; j < assignmentNumber; j++) {
                        if (ACat[j].equals(Categories[i])) {

                            // Pads titles to 20 characters with spaces so scores line up in the
                            // fixed-width PDF font. A title of 20 or more characters gets no
                            // padding, and 'Quiz 1' gets 14 spaces.
                            int stringNumber = 20 - Atitle[j].length();
                            String spacer = "";
                            for (int m = 0; m < stringNumber; m++) {
                                spacer = spacer + " ";
                            }
                            Message = Message + Atitle[j] + spacer + sPts[j] + "    (" + maxPts[j] + ")\n";

                            try {
                                // Besides the literal codes, the localized Y and LATE strings also
                                // earn full marks, and the localized E is left out of the total
                                // below.
                                if (sPts[j].equals("Y") || sPts[j].equals("LATE") || sPts[j].equals(getString(R.string.Y)) || sPts[j].equals(getString(R.string.LATE))) {
                                    points += maxPts[j];
                                } else {
                                    points += Float.valueOf(sPts[j].trim());
                                }
                            } catch (Exception e) {
                                points += 0;
                            }

                            if (!sPts[j].equals("E") && !sPts[j].equals(getString(R.string.E))) {
                                maxpoints = maxpoints + maxPts[j];
                            }
                        }
                    }

                    count++;
                    Message = Message + getString(R.string.CategoryPointsText) + points + "/" + maxpoints + ")\n\n";
                }
            }
        } else {
            // The unweighted listing pads titles to 15 characters instead, so 'Quiz 1' gets 9
            // spaces.
            for (i=0; i < assignmentNumber; i++) {
                String space = "";
                for (int j = 0; j < 15 - Atitle[i].length(); j++) {
                    space = space + " ";
                }
                Message = Message + Atitle[i] + space + sPts[i] + "    (" + maxPts[i] + ")" + "\n";
            }
        }

        Message = Message + "\n" + getString(R.string.TeacherCommentsText);
        // Only log entries that have both a date and a text are written to the report.
        for (i=0; i < 40; i++) {

            if (!notes[0][i].equals("") && !notes[1][i].equals("")) {
                Message = Message + notes[0][i] + "  " + notes[1][i] + "\n";
            }
        }

        // If the PDF cannot be written, a toast says so and nothing is sent.
        try {
            // The same file name on external storage is overwritten by every email or print.
            Document document = new Document();
            PdfWriter.getInstance(document, new FileOutputStream(Environment.getExternalStorageDirectory() + "/Student-Summary.pdf"));
            document.open();

            // Paragraph(14) sets 14-point leading to match the 14-point Courier font, which keeps
            // the space padding aligned.
            Paragraph para1 = new Paragraph(14);
            Font FONT = new Font(Font.FontFamily.COURIER, 14);
            para1.add(new Chunk(Message, FONT));
            document.add(para1);

            document.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            toastMessage("The PDF could not be saved");
            return;
        } catch (DocumentException e) {
            e.printStackTrace();
            toastMessage("The PDF could not be saved");
            return;
        }

        File file1 = new File(Environment.getExternalStorageDirectory() + "/Student-Summary.pdf");

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // EXTRA_EMAIL takes an array; here it holds exactly one string, which may be empty so the
        // user fills in the recipient.
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{emailAddress});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.ProgressReportText) + studentFirstName + " " + studentLastName);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Message);
        Uri uri = Uri.fromFile(file1);
        // The PDF is passed to the receiving app as a file URI.
        emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
        emailIntent.setType("plain/text");
        startActivity(emailIntent);
    }

    /**
     * Builds the same report text as EmailGrades and writes it to the same PDF file. It then
     * starts PrintDialogActivity with that file as PDF data and a title extra.
     */
    public void PrintGrades() {
        DecimalFormat form = new DecimalFormat("#.#");
        String percentage = form.format(tempStudentPercentage);

        String Message = studentFirstName + " " + studentLastName + "\n\n";

        Message = Message + "ATTENDANCE\n";
        Message = Message + getString(R.string.AbsentText) + tempIndivAttendanceUA + "\n";
        Message = Message + getString(R.string.TardyText) + tempIndivAttendanceTU + "\n";

        Message = Message + "\n" + getString(R.string.GradesTitle) + percentage + "% (" + tempStudentGrade + ")\n";

        int i;
        if (ws) { //weighted assignments
            grades = "";

            for (i=0; i < 10; i++) {

                if (!Categories[i].equals(getString(R.string.defaultCategory)) && !Categories[i].equals("")) { //Skip the default and empty categories

                    Message = Message + Categories[i].toUpperCase() + "\n";

                    double points = 0;
                    int maxpoints = 0;

                    for (int j=0; j < assignmentNumber; j++) {
                        if (ACat[j].equals(Categories[i])) {

                            int stringNumber = 20 - Atitle[j].length();
                            String spacer = "";
                            for (int m = 0; m < stringNumber; m++) {
                                spacer = spacer + " ";
                            }
                            Message = Message + Atitle[j] + spacer + sPts[j] + "    (" + maxPts[j] + ")\n";

                            try {
                                if (sPts[j].equals("Y") || sPts[j].equals("LATE") || sPts[j].equals(getString(R.string.Y)) || sPts[j].equals(getString(R.string.LATE))) {
                                    points += maxPts[j];
                                } else {
                                    points += Float.valueOf(sPts[j].trim());
                                }
                            } catch (Exception e) {
                                points += 0;
                            }

                            if (!sPts[j].equals("E") && !sPts[j].equals(getString(R.string.E))) {
                                maxpoints = maxpoints + maxPts[j];
                            }
                        }
                    }

                    count++;
                    Message = Message + getString(R.string.CategoryPointsText) + points + "/" + maxpoints + ")\n\n";
                }
            }
        } else {
            for (i=0; i < assignmentNumber; i++) {
                String space = "";
                for (int j = 0; j < 15 - Atitle[i].length(); j++) {
                    space = space + " ";
                }
                Message = Message + Atitle[i] + space + sPts[i] + "    (" + maxPts[i] + ")" + "\n";
            }
        }

        Message = Message + "\n" + getString(R.string.TeacherCommentsText);
        for (i=0; i < 40; i++) {

            if (!notes[0][i].equals("") && !notes[1][i].equals("")) {
                Message = Message + notes[0][i] + "  " + notes[1][i] + "\n";
            }
        }

        try {
            Document document = new Document();
            PdfWriter.getInstance(document, new FileOutputStream(Environment.getExternalStorageDirectory() + "/Student-Summary.pdf"));
            document.open();

            Paragraph para1 = new Paragraph(14);
            Font FONT = new Font(Font.FontFamily.COURIER, 14);
            para1.add(new Chunk(Message, FONT));
            document.add(para1);

            document.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            toastMessage("The PDF could not be saved");
            return;
        } catch (DocumentException e) {
            e.printStackTrace();
            toastMessage("The PDF could not be saved");
            return;
        }

        File file1 = new File(Environment.getExternalStorageDirectory() + "/Student-Summary.pdf");


        Uri uri = Uri.fromFile(file1);

        Intent printIntent = new Intent(this, PrintDialogActivity.class);
        printIntent.setDataAndType(uri,"application/pdf");
        printIntent.putExtra("title","Progress Report PDF");
        startActivity(printIntent);
    }

    /**
     * Loads the class roster for the current period into names and shows it as a picker. On a
     * pick, every per-student field switches to that index and the photo, grade title and
     * attendance lists are rebuilt before loadNewData runs. It also reloads assignmentNumber,
     * studentNumber and dateNumber from preferences, so later calls use the stored counts rather
     * than the intent's.
     */
    public void changeStudent() {
        final SharedPreferences myPrefs = getSharedPreferences(MYPREFSID2, actMode2);

        TextView view = (TextView) findViewById(100);

        // Class-wide counts use a shorter key: year 0, semester 1, marking period 2 and period 3
        // give 1000+200+30+4 = 1234, read as 'studentNumber1234' and so on.
        int countKey = (currentYear + 1) * 1000 + (currentSemester + 1) * 100 + (currentMP + 1) * 10 + (currentPeriod + 1);
        assignmentNumber = myPrefs.getInt("assignmentNumber" + countKey, 0);
        studentNumber = myPrefs.getInt("studentNumber" + countKey, 0);
        dateNumber = myPrefs.getInt("dateNumber" + countKey, 0);

        final String[] Student_List = new String[studentNumber];
        // Student records use the same key as onCreate, with index i in the last two digits, and
        // each needs at least 14 fields.
        for (int i = 0; i < studentNumber; i++) {
            int currentKey = (currentYear + 1) * 100000 + (currentSemester + 1) * 10000 + (currentMP + 1) * 1000 + (currentPeriod + 1)*100 + i;
            String student2 = myPrefs.getString("student" + currentKey, " ,,,,,0,0,,,,,,,,,,false,Email,, ,");

            String[] tempArray = student2.split(",");
            names[i][0] = tempArray[1];
            names[i][1] = tempArray[2];
            names[i][2] = tempArray[4];
            names[i][3] = tempArray[5];
            names[i][4] = tempArray[9]; //parent email
            names[i][5] = tempArray[13]; //parent email 2
            Student_List[i] = tempArray[1] + " " + tempArray[2];
        }

        AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
        builder2.setTitle(getString(R.string.SelectStudentToView));
        // item is the position in Student_List, which equals the student index used in the keys.
        builder2.setItems(Student_List, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                Bundle bundle = getIntent().getExtras();
                // The lists are rebuilt for the picked student below; a dismissed picker keeps them.
                tempIndivAttendanceUA = "";
                tempIndivAttendanceTU = "";
                studenti = item;
                studentFirstName = names[item][0];
                studentLastName = names[item][1];
                studentName.setText(studentFirstName + "\n" + studentLastName);

                studentPhotoId = names[item][3];
                studentEmail = names[item][2];
                parentEmail = names[item][4];
                parentEmail2 = names[item][5];

                int studentHeight = (int) (56 * scale *tabletSpacing + 0.5);
                double resize = 1.48;

                int photoHeight, photoWidth;
                photoHeight = studentHeight;
                photoWidth = (int) (resize * photoHeight + 0.5);

                String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
                String location = extStorageDirectory + "/TAPro/Photos/" + currentSemester + "-" + currentPeriod + "-ID" + studentPhotoId + ".jpg";

                // Without a photo file the template replaces the previous student's photo.
                if (!studentPhotoId.equals("0") && new File(location).exists()) {
                    Bitmap preResized = new BitmapDrawable(getResources(), location).getBitmap();
                    Bitmap tempResizedBitmap = Bitmap.createScaledBitmap(preResized, photoWidth, photoHeight, true);
                    studentPhoto.setImageBitmap(tempResizedBitmap);
                } else {
                    Bitmap photo = ((BitmapDrawable) getResources().getDrawable(R.drawable.photo_template_tablet)).getBitmap();
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(photo, photoWidth, photoHeight, true);
                    studentPhoto.setImageBitmap(scaledBitmap);
                }

                // Per-student percentages and letter grades come from the launching intent under
                // 'gradePercentage<index>' and 'studentGrade<index>'. That intent must carry them
                // for each student; a missing percentage reads as 0.
                tempStudentPercentage = bundle.getDouble("gradePercentage" + item);
                DecimalFormat form = new DecimalFormat("#.#");
                String percentage = form.format(tempStudentPercentage);

                if (gradeScaleStatus) {
                    tempStudentGrade = bundle.getString("studentGrade" + item);
                } else {
                    tempStudentGrade = "";
                }
                GradesTitle.setText(getString(R.string.OverGradesText) + percentage + "% (" + tempStudentGrade +")");

                // Attendance codes for the picked student use the wide per-student key (index plus
                // one).
                int currentKey = (currentYear + 1) * 10000000 + (currentSemester + 1) * 1000000 + (currentMP + 1) * 100000 + (currentPeriod + 1)*10000 + (item + 1);

                String attendance =  myPrefs.getString("a" + currentKey,"");
                attendanceArray = attendance.split(",");

                currentKey = (currentYear + 1) * 100000 + (currentSemester + 1) * 10000 + (currentMP + 1) * 1000 + (currentPeriod + 1);

                String x2 = myPrefs.getString("date" + currentKey,"");
                DateValues = x2.split(",");

                // For each of dateNumber dates, 'UA' adds the date to absences and 'TU' adds it to
                // tardies, each as the first five characters of the stored date followed by a
                // comma. Both lists need dateNumber entries, and each date needs at least five
                // characters.
                for (int I = 0; I < dateNumber; I++){

                    //ABSENCES
                    if (attendanceArray[I].equals("UA")) {
                        tempIndivAttendanceUA = tempIndivAttendanceUA + " " + DateValues[I].substring(0,5) + ",";
                    }

                    //TARDIES
                    if (attendanceArray[I].equals("TU")) {
                        tempIndivAttendanceTU = tempIndivAttendanceTU + " " + DateValues[I].substring(0,5) + ",";
                    }
                }
                loadNewData();
            }
        });
        builder2.show();
    }

    /**
     * Refreshes the report for studenti after changeStudent has set the name, photo and attendance
     * fields. It reloads the assignment arrays and log notes, rewrites the grade rows and rebuilds
     * the comment rows, then sets email from the parent addresses.
     */
    public void loadNewData() {
        SharedPreferences myPrefs = getSharedPreferences(MYPREFSID2, actMode2);

        Attendance.setText("Absent: " + tempIndivAttendanceUA + "\nTardy:   " + tempIndivAttendanceTU);

        int currentKey = (currentYear + 1) * 100000 + (currentSemester + 1) * 10000 + (currentMP + 1) * 1000 + (currentPeriod + 1);

        //Get assignment titles
        String tempATitleString = "title" + currentKey;
        String ATitleString = myPrefs.getString(tempATitleString,"");

        //Get assignment maximum points
        String tempAMaxPtsString = "mxp" + currentKey;
        String AMaxPtsString = myPrefs.getString(tempAMaxPtsString,"");

        //Get assignment categories
        String tempACatString = "Acat" + currentKey;
        String ACatString = myPrefs.getString(tempACatString,"");

        // Same per-student key as onCreate, now built with the newly chosen studenti.
        currentKey = (currentYear + 1) * 10000000 + (currentSemester + 1) * 1000000 + (currentMP + 1) * 100000 + (currentPeriod + 1)*10000 + (studenti + 1);

        String student2 = myPrefs.getString("as" + currentKey ,"");

        String[] tempATitle = ATitleString.split(",");
        String[] tempAMaxPts = AMaxPtsString.split(",");
        String[] temparray = student2.split(",");
        String[] tempACat = ACatString.split(",");

        int i;
        // Same parsing as onCreate: position i+1 of each list is assignment i, and an unparseable
        // maximum becomes 0.
        for (i = 0; i < assignmentNumber; i++) {
            Atitle[i] = tempATitle[i + 1];
            try {
                maxPts[i] = Integer.parseInt(tempAMaxPts[i + 1].trim());
            } catch (NumberFormatException e) {
                maxPts[i] = 0;
            }
            sPts[i] = temparray[i + 1];
            ACat[i] = tempACat[i + 1];
        }

        currentKey = (currentYear + 1) * 10000000 + (currentSemester + 1) * 1000000 + (currentMP + 1) * 100000 + (currentPeriod + 1)*10000+ (studenti + 1);

        String tempSDates = myPrefs.getString("slD" + currentKey,  " ,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,, ");
        String tempSNotes = myPrefs.getString("sLog" + currentKey, " ,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,, ");

        String[] SDates = tempSDates.split(",");
        String[] SNotes = tempSNotes.split(",");

        for (i = 0; i < 40; i++) {
            // split() drops trailing empty entries
            notes[0][i] = SDates.length > i + 1 ? SDates[i+1] : "";
            notes[1][i] = SNotes.length > i + 1 ? SNotes[i+1] : "";
        }

        // Weighted mode detaches all rows and rebuilds the grouped listing. In unweighted mode the
        // rows attached in onCreate stay in place and only their text is replaced.
        if (ws) {
            resetGradeViews();
            weightedAssignments();
        } else {
            for (i = 0; i < assignmentNumber; i++) {
                AssignmentTitles[i].setText(Atitle[i]);
                studentGrades[i].setText(sPts[i] + "    (" + maxPts[i] + ")");
            }
        }
        // Every comment row is emptied and detached first, so Dates and Comments can be added
        // again without already having a parent.
        commentsViewV.removeAllViews();
        for (i=0; i < 40; i++) {
            commentsViewH[i].removeAllViews();
        }

        for (i = 0; i < 40; i++) {
            // Here a log row is shown only when both its date and its text are non-empty.
            if (!notes[0][i].equals("") && !notes[1][i].equals("")) {
                Dates[i].setText(notes[0][i]);
                Comments[i].setText(notes[1][i]);

                commentsViewH[i].addView(Dates[i]);
                commentsViewH[i].addView(Comments[i]);
                commentsViewV.addView(commentsViewH[i]);
            }
        }
        // Joins the two parent addresses with a comma when a second one exists; an empty second
        // address means only the first is used.
        if (parentEmail2.equals("")) {
            email = parentEmail;
        } else {
            email = parentEmail + "," + parentEmail2;
        }
    }

    private void toastMessage(String message){
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_progress_report, menu);
        return true;
    }

    /**
     * Help passes the spacing and font size on, while Print and the three email items build the
     * report for the student currently shown. The base implementation's result is returned for
     * every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.Help:
                Intent intent = new Intent(this, HelpIndividual.class);
                intent.putExtra("tabletSpacing", tabletSpacing);
                intent.putExtra("fontSize", fontSize);
                intent.putExtra("helpType", "progressReport");
                startActivity(intent);
                break;
            case R.id.Print:
                PrintGrades();//Print Grades
                break;
            case R.id.EmailParent:
                // Recomputed here so the address matches the student shown even if loadNewData has
                // never run.
                if (parentEmail2.equals("")) {
                    email = parentEmail;
                } else {
                    email = parentEmail + "," + parentEmail2;
                }
                EmailGrades(email);
                break;
            case R.id.EmailStudent:
                EmailGrades(studentEmail);
                break;
            case R.id.EmailOther:
                EmailGrades("");
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
