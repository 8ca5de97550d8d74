// Stand-in for the AChartEngine library (not served by any registry): only what this app calls.
// The Intents open GraphicalActivity, which lists the chart's title and values.
package org.achartengine;

import android.content.Context;
import android.content.Intent;

import org.achartengine.chart.BarChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {
	public static final String DATASET = "dataset";
	public static final String RENDERER = "renderer";
	public static final String TITLE = "title";

	public static Intent getBarChartIntent(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, BarChart.Type type) {
		// The bar type is ignored here, and no check is made that dataset and renderer hold the
		// same number of series, unlike AChartEngine, which throws IllegalArgumentException.
		return chartIntent(context, dataset, renderer, renderer.getChartTitle());
	}

	public static Intent getPieChartIntent(Context context, CategorySeries dataset,
			DefaultRenderer renderer, String activityTitle) {
		return chartIntent(context, dataset, renderer, activityTitle);
	}

	private static Intent chartIntent(Context context, java.io.Serializable dataset,
			DefaultRenderer renderer, String title) {
		Intent intent = new Intent(context, GraphicalActivity.class);
		intent.putExtra(DATASET, dataset);
		intent.putExtra(RENDERER, renderer);
		intent.putExtra(TITLE, title);
		return intent;
	}
}
