/*
 * Backup agent for the app's "UserDB" preferences file: one SharedPreferencesBackupHelper covers
 * the whole file, and onCreate registers that same helper under each of several key strings.
 */
package com.dalririx.apps.TeacherAideProLite;

import android.app.backup.BackupAgentHelper;
import android.app.backup.SharedPreferencesBackupHelper;

public class MyPrefsBackup extends BackupAgentHelper {

    // A key to uniquely identify the set of backup data
    static final String PREFS_BACKUP_KEY = "GmailUserName";

    /**
     * Must match the preferences name that the activities open.
     */
    static final String PREFS = "UserDB";
    @Override
    public void onCreate() {
        // The helper backs up every entry in the UserDB file, not just the keys named below.
        SharedPreferencesBackupHelper helper = new SharedPreferencesBackupHelper(this, PREFS);
        addHelper(PREFS_BACKUP_KEY, helper);

        // Each call adds the same helper again under a new key string.
        addHelper("GmailPassword", helper);
        addHelper("cellDigits", helper);
        addHelper("titleBarStatus", helper);
        addHelper("phoneIconStatus", helper);
        addHelper("notesIconStatus", helper);
        addHelper("studentFotoStatus", helper);

        // Attendance defaults
        addHelper("defaultAttendanceValue", helper);

        // Assignment defaults
        addHelper("defaultAssignmentYNValue", helper);
        addHelper("defaultAssignmentPointsValue", helper);

        addHelper("fontSize", helper);

        addHelper("USdate", helper);


    }

}
