/*
 * Lets the user rename the semester labels and the marking-period labels, each made of a long
 * description and a short symbol, and keeps them in the "UserDB" shared preferences. onCreate
 * loads four label arrays, falling back to resource strings, then builds a scrolling screen whose
 * buttons open one of two dialogs. Each dialog shows the current array values in editable fields.
 * Save copies the fields back into the arrays and then writes them to preferences, while Cancel
 * changes nothing. The arrays are the state shared by loading, both dialogs and both save methods,
 * so they must stay in step with the preference keys.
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
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Activity whose fields carry the loaded labels between onCreate, the dialogs and the save methods
 * for as long as the screen is open.
 */
public class CustomizeSemester extends Activity {
    /**
     * Private mode limits the preferences file to this app; load and both saves pass the same mode
     * and name so they reach the same file.
     */
    int actMode2 = Context.MODE_PRIVATE;
    /**
     * Preferences file name opened by onCreate, saveData and saveMPData; changing it would make
     * stored labels appear lost and fall back to defaults.
     */
    public static final String MYPREFSID2 = "UserDB";
    Button SemesterSetting, MarkingPeriodSetting, PeriodSetting;
    TextView[] spacer1 = new TextView[8], spacer2 = new TextView[8];
    /**
     * Slot 0 of each description array holds a heading, and slots 1 to 5 (semester) or 1 to 6
     * (marking period) hold the rows. Symbol slot 0 is never loaded, shown or saved, so it stays
     * null.
     */
    String[] defaultSemesterDescription = new String[6], defaultSemesterSymbol = new String[6], defaultMPDescription = new String[7], defaultMPSymbol = new String[7];
    /**
     * Read from "titleBarStatus"; true switches the window to full screen.
     */
    boolean titleBar;

    @SuppressWarnings({"unused"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final SharedPreferences myPrefs = getSharedPreferences(MYPREFSID2, actMode2);
        // requestWindowFeature must run before setContentView, which is why the title bar is
        // removed here, before any layout exists; from Honeycomb on the title is left alone.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // Without a stored flag the default is false, so the status bar stays visible.
        titleBar = myPrefs.getBoolean("titleBarStatus", false);
        if (titleBar) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Each key is a base name plus its index, e.g. "defaultSemesterSymbol3"; saveData and
        // saveMPData rebuild keys the same way, so renaming either side would make saved labels be
        // read back as resource defaults.
        defaultSemesterDescription[0] = myPrefs.getString("defaultSemesterDescription0", getString(R.string.Semester));
        defaultSemesterDescription[1] = myPrefs.getString("defaultSemesterDescription1", getString(R.string.Fall));
        defaultSemesterDescription[2] = myPrefs.getString("defaultSemesterDescription2", getString(R.string.Winter));
        defaultSemesterDescription[3] = myPrefs.getString("defaultSemesterDescription3", getString(R.string.Spring));
        defaultSemesterDescription[4] = myPrefs.getString("defaultSemesterDescription4", getString(R.string.Summer));
        defaultSemesterDescription[5] = myPrefs.getString("defaultSemesterDescription5", getString(R.string.NotToUse));
        defaultSemesterSymbol[1] = myPrefs.getString("defaultSemesterSymbol1", getString(R.string.Fallab));
        defaultSemesterSymbol[2] = myPrefs.getString("defaultSemesterSymbol2", getString(R.string.Winterab));
        defaultSemesterSymbol[3] = myPrefs.getString("defaultSemesterSymbol3", getString(R.string.Springab));
        defaultSemesterSymbol[4] = myPrefs.getString("defaultSemesterSymbol4", getString(R.string.Summerab));
        defaultSemesterSymbol[5] = myPrefs.getString("defaultSemesterSymbol5", getString(R.string.NotToUseab));
        defaultMPDescription[0] = myPrefs.getString("defaultMPDescription0", getString(R.string.MPText));
        defaultMPDescription[1] = myPrefs.getString("defaultMPDescription1", getString(R.string.MP1description));
        defaultMPDescription[2] = myPrefs.getString("defaultMPDescription2", getString(R.string.MP2description));
        defaultMPDescription[3] = myPrefs.getString("defaultMPDescription3", getString(R.string.MP3description));
        defaultMPDescription[4] = myPrefs.getString("defaultMPDescription4", getString(R.string.MP4description));
        defaultMPDescription[5] = myPrefs.getString("defaultMPDescription5", getString(R.string.MP5description));
        defaultMPDescription[6] = myPrefs.getString("defaultMPDescription6", getString(R.string.MP6description));
        defaultMPSymbol[1] = myPrefs.getString("defaultMPSymbol1", getString(R.string.MP1));
        defaultMPSymbol[2] = myPrefs.getString("defaultMPSymbol2", getString(R.string.MP2));
        defaultMPSymbol[3] = myPrefs.getString("defaultMPSymbol3", getString(R.string.MP3));
        defaultMPSymbol[4] = myPrefs.getString("defaultMPSymbol4", getString(R.string.MP4));
        defaultMPSymbol[5] = myPrefs.getString("defaultMPSymbol5", getString(R.string.MP5));
        defaultMPSymbol[6] = myPrefs.getString("defaultMPSymbol6", getString(R.string.MP6));

        // The whole screen is built in code: a ScrollView around a vertical white column holding
        // the message, the button rows and the Exit button.
        ScrollView llscroll = new ScrollView(this);
        LinearLayout llmain = new LinearLayout(this);
        llmain.setOrientation(LinearLayout.VERTICAL);
        llmain.setBackgroundColor(Color.WHITE);
        TextView Message = new TextView(this);
        Message.setText(getString(R.string.CustomizeSemesterMessage));
        Message.setTextSize(18);
        Message.setTextColor(Color.BLACK);
        llmain.addView(Message);
        SemesterSetting = new Button(this);
        SemesterSetting.setText(getString(R.string.SemesterButtonText));
        SemesterSetting.setTextSize(18);
        SemesterSetting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                customizeSemester();
            }
        });
        MarkingPeriodSetting = new Button(this);
        MarkingPeriodSetting.setText(getString(R.string.MPButtonText));
        MarkingPeriodSetting.setTextSize(18);
        MarkingPeriodSetting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                customizeMP();
            }
        });
        PeriodSetting = new Button(this);
        PeriodSetting.setText(getString(R.string.PeriodButtonText));
        PeriodSetting.setTextSize(18);
        PeriodSetting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Each row is a horizontal layout; row 0 gets the semester button and row 1 the
        // marking-period button, and rows 0 to 2 are added to the column in that order.
        LinearLayout[] llrow = new LinearLayout[8];
        for (int i = 0; i < 7; i++) {
            llrow[i] = new LinearLayout(this);
            llrow[i].setOrientation(LinearLayout.HORIZONTAL);
        }
        llrow[0].addView(SemesterSetting);
        llrow[1].addView(MarkingPeriodSetting);
        llmain.addView(llrow[0]);
        llmain.addView(llrow[1]);
        llmain.addView(llrow[2]);
        Button Cancel = new Button(this);

        Cancel.setText(getString(R.string.Exit));
        Cancel.setTextSize(18);
        Cancel.setTypeface(null, Typeface.BOLD);
        // SRC_ATOP paints red only where the button's background drawable is already drawn, so the
        // button keeps its shape and gains a red tint.
        Drawable cancelFilter = Cancel.getBackground();
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
        cancelFilter.setColorFilter(colorFilter);
        // Exit only closes the screen; any edits were already written when a dialog's Save was
        // pressed.
        Cancel.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        llmain.addView(Cancel);
        llscroll.addView(llmain);
        setContentView(llscroll);
    }

    View.OnClickListener setColorListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    /**
     * Builds and shows the semester dialog: a field for the heading, a row of column captions,
     * then five rows, each with a description field, a spacer and a symbol field. The fields start
     * from the current arrays, so reopening the dialog shows the last values saved or loaded.
     */
    public void customizeSemester() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        ScrollView view = new ScrollView(this);
        LinearLayout llSemesterMain = new LinearLayout(this);
        llSemesterMain.setOrientation(LinearLayout.VERTICAL);

        final InputFilter[] FilterArray = new InputFilter[1];
        // One filter array is shared by every symbol field. It only limits later typing or
        // pasting, e.g. "Autumn" becomes "Autum", and it is set after setText, so the loaded text
        // is shown as it was stored.
        FilterArray[0] = new InputFilter.LengthFilter(5); //Filter to no more than 5 characters
        final TextView[] spacer = new TextView[7];
        TextView LongDescription, ShortDescription;
        final EditText[] defaultSemesterDescriptionText = new EditText[7], defaultSemesterSymbolText = new EditText[7];
        final LinearLayout[] llrowSemester = new LinearLayout[6];
        LinearLayout lldescriptionRow;
        llrowSemester[0] = new LinearLayout(this);
        llrowSemester[0].setOrientation(LinearLayout.HORIZONTAL);
        // The heading is a lone description field with no symbol partner, matching slot 0 of the
        // arrays.
        defaultSemesterDescriptionText[0] = new EditText(this);
        defaultSemesterDescriptionText[0].setText(defaultSemesterDescription[0]);
        llrowSemester[0].addView(defaultSemesterDescriptionText[0]);
        llSemesterMain.addView(llrowSemester[0]);
        LongDescription = new TextView(this);
        ShortDescription = new TextView(this);
        LongDescription.setText(R.string.LongDescription);
        ShortDescription.setText(R.string.ShortDescription);
        lldescriptionRow = new LinearLayout(this);
        lldescriptionRow.setOrientation(LinearLayout.HORIZONTAL);
        lldescriptionRow.addView(LongDescription);
        lldescriptionRow.addView(ShortDescription);
        llSemesterMain.addView(lldescriptionRow);

        // Indices 1 to 5 match the six-slot semester arrays and the loop in saveData; a higher
        // bound would index past defaultSemesterDescription.
        for (int i = 1; i <6; i++) {
            llrowSemester[i] = new LinearLayout(this);
            llrowSemester[i].setOrientation(LinearLayout.HORIZONTAL);
            defaultSemesterDescriptionText[i] = new EditText(this);
            defaultSemesterSymbolText[i] = new EditText(this);
            defaultSemesterDescriptionText[i].setText(defaultSemesterDescription[i]);
            defaultSemesterSymbolText[i].setText(defaultSemesterSymbol[i]);
            defaultSemesterSymbolText[i].setFilters(FilterArray);
            spacer[i] = new TextView(this);
            spacer[i].setText("   ");
            spacer[i].setTextSize(18);
            llrowSemester[i].addView(defaultSemesterDescriptionText[i]);
            llrowSemester[i].addView(spacer[i]);
            llrowSemester[i].addView(defaultSemesterSymbolText[i]);
            llSemesterMain.addView(llrowSemester[i]);
        }
        view.addView(llSemesterMain);
        builder.setTitle(getString(R.string.editSeasonSymbol));
        builder.setView(view);
        // Save first copies every field into the arrays and only then calls saveData, which reads
        // the arrays, so the two steps cannot be swapped. The field arrays are final so this
        // listener can reach them.
        builder.setPositiveButton(getString(R.string.Save), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                defaultSemesterDescription[0] = defaultSemesterDescriptionText[0].getText().toString();
                for (int i = 1; i < 6;  i++) {
                    defaultSemesterDescription[i] = defaultSemesterDescriptionText[i].getText().toString();
                    defaultSemesterSymbol[i] = defaultSemesterSymbolText[i].getText().toString();
                }
                saveData();
            }
        });
        // Cancel just lets the dialog close; the arrays and preferences keep their earlier values.
        builder.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        builder.show();
    }

    /**
     * Same dialog shape as customizeSemester, but for marking periods: a heading and six rows,
     * saved through saveMPData. It uses the same title string resource.
     */
    public void customizeMP() {
        ScrollView view = new ScrollView(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LinearLayout llMPMain = new LinearLayout(this);
        llMPMain.setOrientation(LinearLayout.VERTICAL);
        final TextView[] spacer = new TextView[7];
        TextView LongDescription, ShortDescription;
        LinearLayout lldescriptionRow;
        final InputFilter[] FilterArray = new InputFilter[1];
        // Symbol fields here share the same five-character limit as the semester symbols.
        FilterArray[0] = new InputFilter.LengthFilter(5); //Filter to no more than 5 characters
        final EditText[] defaultMPDescriptionText = new EditText[7], defaultMPSymbolText = new EditText[7];
        final LinearLayout[] llrowMP = new LinearLayout[7];
        llrowMP[0] = new LinearLayout(this);
        llrowMP[0].setOrientation(LinearLayout.HORIZONTAL);
        defaultMPDescriptionText[0] = new EditText(this);
        defaultMPDescriptionText[0].setText(defaultMPDescription[0]);
        llrowMP[0].addView(defaultMPDescriptionText[0]);
        llMPMain.addView(llrowMP[0]);
        LongDescription = new TextView(this);
        ShortDescription = new TextView(this);
        LongDescription.setText(R.string.LongDescription);
        ShortDescription.setText(R.string.ShortDescription);
        lldescriptionRow = new LinearLayout(this);
        lldescriptionRow.setOrientation(LinearLayout.HORIZONTAL);
        lldescriptionRow.addView(LongDescription);
        lldescriptionRow.addView(ShortDescription);
        llMPMain.addView(lldescriptionRow);
        for (int i = 1; i < 7; i++) {
            llrowMP[i] = new LinearLayout(this);
            llrowMP[i].setOrientation(LinearLayout.HORIZONTAL);
            defaultMPDescriptionText[i] = new EditText(this);
            defaultMPSymbolText[i] = new EditText(this);
            defaultMPDescriptionText[i].setText(defaultMPDescription[i]);
            defaultMPSymbolText[i].setText(defaultMPSymbol[i]);
            defaultMPSymbolText[i].setFilters(FilterArray);
            spacer[i] = new TextView(this);
            spacer[i].setText("   ");
            spacer[i].setTextSize(18);
            llrowMP[i].addView(defaultMPDescriptionText[i]);
            llrowMP[i].addView(spacer[i]);
            llrowMP[i].addView(defaultMPSymbolText[i]);
            llMPMain.addView(llrowMP[i]);
        }
        view.addView(llMPMain);
        builder.setTitle(getString(R.string.editSeasonSymbol));
        builder.setView(view);
        builder.setPositiveButton(getString(R.string.Save), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                defaultMPDescription[0] = defaultMPDescriptionText[0].getText().toString();
                // Indices 1 to 6 match the seven-slot marking-period arrays and the loop in
                // saveMPData.
                for (int i = 1; i < 7;  i++) {
                    defaultMPDescription[i] = defaultMPDescriptionText[i].getText().toString();
                    defaultMPSymbol[i] = defaultMPSymbolText[i].getText().toString();
                }
                saveMPData();
            }
        });
        builder.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        builder.show();
    }

    /**
     * Writes the semester heading and five description/symbol pairs, with keys such as
     * "defaultSemesterDescription1" and "defaultSemesterSymbol1". These are the same keys onCreate
     * reads, so the next load shows the edits.
     */
    public void saveData() {
        SharedPreferences myPrefs = getSharedPreferences(MYPREFSID2, actMode2);
        SharedPreferences.Editor myEditor = myPrefs.edit();
        myEditor.putString("defaultSemesterDescription0", defaultSemesterDescription[0]);
        for (int i = 1; i < 6; i++) {
            myEditor.putString("defaultSemesterSymbol" + i, defaultSemesterSymbol[i]);
            myEditor.putString("defaultSemesterDescription" + i, defaultSemesterDescription[i]);
        }
        // commit writes synchronously on the calling thread, so the values are stored before the
        // click handler returns.
        myEditor.commit();
    }

    /**
     * Writes the marking-period heading and six description/symbol pairs under the keys onCreate
     * reads, e.g. "defaultMPSymbol6".
     */
    public void saveMPData() {
        SharedPreferences myPrefs = getSharedPreferences(MYPREFSID2, actMode2);
        SharedPreferences.Editor myEditor = myPrefs.edit();
        myEditor.putString("defaultMPDescription0", defaultMPDescription[0]);
        for (int i = 1; i < 7; i++) {
            myEditor.putString("defaultMPSymbol" + i, defaultMPSymbol[i]);
            myEditor.putString("defaultMPDescription" + i, defaultMPDescription[i]);
        }
        myEditor.commit();
    }

    /**
     * Shows the given text in a long-duration toast over this activity.
     */
    private void toastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

}
