// Stand-in for the AChartEngine library (not served by any registry): only what this app calls.
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.HashMap;
import java.util.Map;

/** Settings of an x/y chart: axis titles and ranges, and text labels placed at x values. */
public class XYMultipleSeriesRenderer extends DefaultRenderer {
	private final Map<Double, String> xTextLabels = new HashMap<Double, String>();
	private String xTitle = "", yTitle = "";
	private double xMin, xMax, yMin, yMax, barSpacing;
	private int axesColor, xLabels, yLabels;
	private float zoomRate;
	private boolean panX, panY;
	private Paint.Align xLabelsAlign, yLabelsAlign;

	public String getXTitle() {
		return xTitle;
	}

	public void setXTitle(String title) {
		xTitle = title;
	}

	public String getYTitle() {
		return yTitle;
	}

	public void setYTitle(String title) {
		yTitle = title;
	}

	public void addXTextLabel(double x, String text) {
		xTextLabels.put(x, text);
	}

	/** The text label at x, or null. */
	public String getXTextLabel(double x) {
		return xTextLabels.get(x);
	}

	public void setXAxisMin(double min) {
		xMin = min;
	}

	public void setXAxisMax(double max) {
		xMax = max;
	}

	public void setYAxisMin(double min) {
		yMin = min;
	}

	public void setYAxisMax(double max) {
		yMax = max;
	}

	public void setAxesColor(int color) {
		axesColor = color;
	}

	public void setXLabels(int count) {
		xLabels = count;
	}

	public void setYLabels(int count) {
		yLabels = count;
	}

	public void setXLabelsAlign(Paint.Align align) {
		xLabelsAlign = align;
	}

	public void setYLabelsAlign(Paint.Align align) {
		yLabelsAlign = align;
	}

	public void setPanEnabled(boolean x, boolean y) {
		panX = x;
		panY = y;
	}

	public void setZoomRate(float rate) {
		zoomRate = rate;
	}

	public void setBarSpacing(double spacing) {
		barSpacing = spacing;
	}
}
