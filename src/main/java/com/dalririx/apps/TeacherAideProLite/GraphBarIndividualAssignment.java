/*
 * Builds an AChartEngine bar-chart intent for one assignment from values left in shared
 * preferences: a chartHeaders list holding the title, axis titles and maximum, a data list of
 * numbers, and a matching labels list. Each number becomes one bar, and the label at the same list
 * position is placed at x = position+1.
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

public class GraphBarIndividualAssignment extends AbstractDemoChart{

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



		String[] titles = new String[] { "" };
		List<double[]> values = new ArrayList<double[]>();



		int[] colors = new int[] { Color.rgb(51, 204, 102) };
		XYMultipleSeriesRenderer renderer = buildBarRenderer(colors);
		renderer.setApplyBackgroundColor(true);
		renderer.setBackgroundColor(Color.WHITE);

		String chartHeader=myPrefs.getString("chartHeaders", "");

		// header, x title, y title, max value
		String tempChartHeader[]=chartHeader.split(",");
		String header=tempChartHeader[0];
		// chartHeaders must hold at least four comma-separated fields, and the fourth must be an
		// integer, or this line throws; the value is passed on as the upper bound maxNumber+1.
		int maxNumber=0+Integer.parseInt(tempChartHeader[3]);

		String data =myPrefs.getString("data", "");
		String labels=myPrefs.getString("labels", "");

		String tempData[]=data.split(",");
		String tempLabels[]=labels.split(",");
		
		double[] categories = new double[tempData.length];
		// Every data entry must parse as a number; an empty data preference splits to one empty
		// string, and parseDouble then throws NumberFormatException.
		for(int i=0;i<tempData.length;i++){
			categories[i]=0+Double.parseDouble(tempData[i]);


		}

		
		// Label k-1 goes at x = k, so the first label sits at x = 1 rather than 0.
		for(int i=1;i<tempLabels.length+1;i++){
			renderer.addXTextLabel(i,tempLabels[i-1]);


		}


		titles[0]="Assignment Name";
		values.add(categories);



		// Passes an x span of 0 to 10.5 and a y span of 0 to maxNumber+1; panning, enabled below,
		// reaches labels beyond that x span.
		setChartSettings(renderer, header, tempChartHeader[1], tempChartHeader[2], 0, 10.5, 0, maxNumber+1, Color.GRAY,
				Color.LTGRAY);

		renderer.getSeriesRendererAt(0).setDisplayChartValues(true);
		renderer.setShowLegend(false);
		renderer.setShowLabels(true);
		renderer.setYLabels(10);
		renderer.setYLabelsAlign(Paint.Align.LEFT);
		renderer.setPanEnabled(true, true);
		renderer.setZoomRate(1.1f);
		renderer.setBarSpacing(.5);
		// With a single series, the STACKED type draws ordinary bars.
		return ChartFactory.getBarChartIntent(context, buildBarDataset(titles, values),
				renderer, BarChart.Type.STACKED);
	}
}
