// Stand-in for the AChartEngine chart screen: it draws no chart, it lists the chart's title and
// values (bar charts: the x label or position and the value; pie charts: each slice's name and
// value in its colour).
package org.achartengine;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class GraphicalActivity extends Activity {
	private LinearLayout list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		setTitle(extras.getString(ChartFactory.TITLE));
		DefaultRenderer renderer = (DefaultRenderer) extras.getSerializable(ChartFactory.RENDERER);
		Object dataset = extras.getSerializable(ChartFactory.DATASET);
		list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		list.setBackgroundColor(Color.WHITE);
		addLine(renderer.getChartTitle(), Color.BLACK);
		if (dataset instanceof XYMultipleSeriesDataset) {
			XYMultipleSeriesRenderer xy = (XYMultipleSeriesRenderer) renderer;
			addLine(xy.getXTitle() + " / " + xy.getYTitle(), Color.DKGRAY);
			for (CategorySeries series : ((XYMultipleSeriesDataset) dataset).getSeries()) {
				for (int i = 0; i < series.getItemCount(); i++) {
					String label = xy.getXTextLabel(i + 1);
					addLine((label == null ? String.valueOf(i + 1) : label) + ": " + series.getValue(i),
							Color.BLACK);
				}
			}
		} else {
			CategorySeries series = (CategorySeries) dataset;
			for (int i = 0; i < series.getItemCount(); i++) {
				addLine(series.getCategory(i) + ": " + series.getValue(i),
						renderer.getSeriesRendererAt(i % renderer.getSeriesRendererCount()).getColor());
			}
		}
		// The content is a scrolling list of text lines, unlike AChartEngine's GraphicalActivity,
		// which draws the chart itself in a GraphicalView.
		ScrollView scroll = new ScrollView(this);
		scroll.addView(list);
		setContentView(scroll);
	}

	private void addLine(String text, int color) {
		TextView line = new TextView(this);
		line.setText(text);
		line.setTextColor(color);
		line.setTextSize(18);
		list.addView(line);
	}
}
