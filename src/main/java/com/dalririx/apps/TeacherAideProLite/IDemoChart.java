package com.dalririx.apps.TeacherAideProLite;

import android.content.Context;
import android.content.Intent;

/**
 * Chart entry with a display name and description. execute builds the Intent and leaves starting
 * it to the caller.
 */
public interface IDemoChart {
    /**
     * Returns the name of this demo chart.
     * 
     * @return the name
     */
    String getName();

    /**
     * Returns the description of this demo chart.
     * 
     * @return the description
     */
    String getDesc();

    /**
     * Executes the chart demo.
     * 
     * @param context the context
     * @return the built intent
     */
    Intent execute(Context context);

    public static final String NAME = "name";

    public static final String DESC = "desc";

}
