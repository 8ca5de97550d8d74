package com.dalririx.apps.TeacherAideProLite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;

import org.achartengine.ChartFactory;
import org.achartengine.renderer.DefaultRenderer;

/**
 * Class that grabs attendance information from saved sharedPreferences and draws a specially created
 * graph that is intended to display a single days attendance separated by attendance codes.
 *
 */

public class GraphPieChartSingleDayAttendance extends AbstractDemoChart {
	  public static final String MYPREFSID2 = "UserDB";
	  int actMode2 = Activity.MODE_PRIVATE;
	  SharedPreferences myPrefs;
	  String type;
	  /**
	   * Returns the chart name.
	   * 
	   * @return the chart name
	   */
	  public String getName() {
	    return "Budget chart";
	  }

	  /**
	   * Returns the chart description.
	   * 
	   * @return the chart description
	   */
	  public String getDesc() {
	    return "The budget per project for this year (pie chart)";
	  }

	  /**
	   * Executes the chart demo.
	   * 
	   * @param context the context
	   * @return the built intent
	   */
	  public Intent execute(Context context) {
		/****
		 * Retrieve SharedPreferences
		 * aPieData - This is the data that will be graphed
		 * aPieTitles - These are the titles for the data categories, same order as aPieData
		 * aColors - These are the colors for the categories, same order as aPieData
		 * **/
		  myPrefs = context.getSharedPreferences(MYPREFSID2, actMode2);
		  // Each key holds a comma-joined list. A missing key yields "none", which splits to one
		  // element that Double.parseDouble rejects with NumberFormatException.
		  String tempData = myPrefs.getString("aPieData", "none");
		  String sTitles = myPrefs.getString("aPieTitles", "none");
		  String sTempColor = myPrefs.getString("aColors", "none");
		  //Split data back out into arrays
			String[] sPieData = tempData.split(",");
			String[] sPieTitle = sTitles.split(",");
			String[] sDefautColors = sTempColor.split(",");
			
			// The arrays are sized separately, but the loop walks the data length. The color list
			// must have at least as many entries as the data list, and all three lists must line
			// up index by index.
			int[] colors = new int[sDefautColors.length];
			double[] values = new double[sPieData.length];
			
			/****
			 * Convert from strings to numbers to pass into chart drawing methods
			 * colors = graph colors
			 * values = data
			 **/
			
			for (int y=0; y<sPieData.length; y++){
				values[y] = Double.parseDouble(sPieData[y]);
				// Colors are stored as signed decimal ARGB ints. For example, "-65536" parses to
				// 0xFFFF0000, which is opaque red.
				colors[y] = Integer.parseInt(sDefautColors[y]);
			}
			
		/****
		 * From here it is all just graph drawing methods to get the graph settings configured and drawn
		 **/
			
			DefaultRenderer renderer = buildCategoryRenderer(colors);
			renderer.setZoomButtonsVisible(true);
			renderer.setZoomEnabled(true);
			renderer.setChartTitleTextSize(30);
			renderer.setShowLegend(false);
			renderer.setChartTitle(myPrefs.getString("graphTitle", "Attendance Graph"));
			renderer.setLabelsColor(Color.BLACK);
			renderer.setApplyBackgroundColor(true);
			renderer.setBackgroundColor(Color.WHITE);

			// The titles must stay in the same order as values so each slice gets its own label.
			return ChartFactory.getPieChartIntent(context, buildCategoryDataset("Project budget", sPieTitle, values), renderer,
					myPrefs.getString("graphTitle", "Attendance Graph"));
	  }

}
