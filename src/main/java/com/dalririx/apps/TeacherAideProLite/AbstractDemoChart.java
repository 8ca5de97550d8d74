/*
 * Helpers that turn plain arrays into the achartengine renderers and datasets that chart
 * subclasses draw. A bar chart pairs buildBarRenderer with buildBarDataset, whose series line up
 * by index with the colours, and setChartSettings adds titles and axis ranges. A chart of one
 * CategorySeries pairs buildCategoryRenderer with buildCategoryDataset in the same way.
 */
package com.dalririx.apps.TeacherAideProLite;

import java.util.List;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Builds the renderers and datasets that the chart classes hand to ChartFactory.
 */
public abstract class AbstractDemoChart implements IDemoChart {

	/** One series renderer per colour. */
	protected XYMultipleSeriesRenderer buildBarRenderer(int[] colors) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		addSeriesRenderers(renderer, colors);
		return renderer;
	}

	/**
	 * Applies the given titles, a fixed axis range and colours to a renderer; nothing here is
	 * derived from the data.
	 */
	protected void setChartSettings(XYMultipleSeriesRenderer renderer, String title, String xTitle,
			String yTitle, double xMin, double xMax, double yMin, double yMax, int axesColor,
			int labelsColor) {
		renderer.setChartTitle(title);
		renderer.setXTitle(xTitle);
		renderer.setYTitle(yTitle);
		renderer.setXAxisMin(xMin);
		renderer.setXAxisMax(xMax);
		renderer.setYAxisMin(yMin);
		renderer.setYAxisMax(yMax);
		renderer.setAxesColor(axesColor);
		renderer.setLabelsColor(labelsColor);
	}

	/** One series per title; value j of a series sits at x = j + 1. */
	protected XYMultipleSeriesDataset buildBarDataset(String[] titles, List<double[]> values) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		// Titles and values pair by index, so values needs at least titles.length arrays; any
		// extra arrays are ignored.
		for (int i = 0; i < titles.length; i++) {
			CategorySeries series = new CategorySeries(titles[i]);
			for (double value : values.get(i)) {
				series.add(value);
			}
			dataset.addSeries(series);
		}
		return dataset;
	}

	/**
	 * Used with a single CategorySeries; it adds one series renderer per colour, in the order
	 * given.
	 */
	protected DefaultRenderer buildCategoryRenderer(int[] colors) {
		DefaultRenderer renderer = new DefaultRenderer();
		addSeriesRenderers(renderer, colors);
		return renderer;
	}

	protected CategorySeries buildCategoryDataset(String title, String[] categories, double[] values) {
		CategorySeries series = new CategorySeries(title);
		// The loop follows values, so categories must be at least as long; a category's label and
		// its value share index i.
		for (int i = 0; i < values.length; i++) {
			series.add(categories[i], values[i]);
		}
		return series;
	}

	/**
	 * Takes a DefaultRenderer so that both builders can share it; XYMultipleSeriesRenderer is a
	 * subclass of it.
	 */
	private void addSeriesRenderers(DefaultRenderer renderer, int[] colors) {
		for (int color : colors) {
			SimpleSeriesRenderer r = new SimpleSeriesRenderer();
			r.setColor(color);
			renderer.addSeriesRenderer(r);
		}
	}
}
