/*
 * Builds an AChartEngine bar-chart intent of daily attendance percentages for one class from
 * shared preferences: a day count under "i" and, for each day n, an absence percentage under
 * "absent"+n and a label under "date"+n. Each day becomes one yellow bar at x = n+1 whose height
 * is 100 minus that day's absence.
 */
package com.dalririx.apps.TeacherAideProLite;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.chart.BarChart;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class GraphBarIndividualAttendance extends AbstractDemoChart {

	int days;
	public static final String MYPREFSID2 = "UserDB";
	SharedPreferences myPrefs;
	String type;
	int actMode2=Context.MODE_PRIVATE;

	/**
	 * Returns the chart name.
	 * 
	 * @return the chart name
	 */
	public String getName() {
		return "Sales stacked bar chart";
	}

	/**
	 * Returns the chart description.
	 * 
	 * @return the chart description
	 */
	public String getDesc() {
		return "The monthly sales for the last 2 years (stacked bar chart)";
	}


	public Intent execute(Context context) {
		myPrefs = context.getSharedPreferences(MYPREFSID2, actMode2);
		
		type =myPrefs.getString("graphType", "none");


		String[] titles = new String[] { "" };
		List<double[]> values = new ArrayList<double[]>();
	
		

		int[] colors = new int[] { Color.YELLOW };
		XYMultipleSeriesRenderer renderer = buildBarRenderer(colors);


	
		titles[0]="Class Name";
		// Day count; the default of 0 gives an empty series with no labels.
		days =myPrefs.getInt("i", 0);

		double absent [] =new double[days];
		String date[]= new String[days];
		
		// stored values are absence percentages; chart shows attendance
		for(int i=0;i<days;i++){

			// A missing value defaults to "50" and draws a bar of 50; a stored absence of 12.5
			// draws 87.5. Any stored text that is not a number throws NumberFormatException.
			absent[i] = 100-Double.parseDouble(myPrefs.getString("absent"+i, "50"));
			date[i]=myPrefs.getString("date"+i, "50");
			// Bar i+1 is labelled with its day's date.
			renderer.addXTextLabel(i+1, date[i]);
		}

		values.add(absent);



		// The x span of 0.5 to days+0.5 leaves half a unit of space outside bars 1 through days,
		// and the y span runs 0 to 100.
		setChartSettings(renderer, "Attendance", "Day","%", 0.5, days+.5, 0.0, 100, Color.GRAY,
				Color.LTGRAY);

		renderer.getSeriesRendererAt(0).setDisplayChartValues(true);
		renderer.setXLabels(days);
		renderer.setYLabels(10);
		renderer.setXLabelsAlign(Paint.Align.LEFT);
		renderer.setYLabelsAlign(Paint.Align.LEFT);
		// Panning is horizontal only, since the y span already covers the full 0 to 100 percentage
		// scale.
		renderer.setPanEnabled(true, false);
		renderer.setZoomRate(1.1f);
		renderer.setBarSpacing(.5);
		return ChartFactory.getBarChartIntent(context, buildBarDataset(titles, values),
				renderer, BarChart.Type.STACKED);
	}
}
