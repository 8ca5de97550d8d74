// Stand-in for the AChartEngine library (not served by any registry): only what this app calls.
package org.achartengine.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The series of an x/y chart; value j of a series sits at x = j + 1. */
public class XYMultipleSeriesDataset implements Serializable {
	private final List<CategorySeries> series = new ArrayList<CategorySeries>();

	public void addSeries(CategorySeries s) {
		series.add(s);
	}

	public List<CategorySeries> getSeries() {
		return series;
	}
}
