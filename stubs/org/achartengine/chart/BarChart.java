// Stand-in for the AChartEngine library (not served by any registry): only what this app calls.
package org.achartengine.chart;

/** Bar chart kinds. */
public class BarChart {
	public enum Type {
		STACKED
	}
}
