package com.dalririx.apps.TeacherAideProLite;

import android.content.Context;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that reports each scroll to an IScrollListener, so that two views can
 * scroll together.
 */
public class ObservableScrollView extends HorizontalScrollView {

	private IScrollListener scrollViewListener = null;

	public ObservableScrollView(Context context) {
		super(context);
	}

	public void setScrollViewListener(IScrollListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}
}
