// Stand-in for the AChartEngine library (not served by any registry): only what this app calls.
package org.achartengine.renderer;

import java.io.Serializable;

/** How one series is drawn. */
public class SimpleSeriesRenderer implements Serializable {
	private int color;
	private boolean displayChartValues;

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public void setDisplayChartValues(boolean display) {
		displayChartValues = display;
	}
}
