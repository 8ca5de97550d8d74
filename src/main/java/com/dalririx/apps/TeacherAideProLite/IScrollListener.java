/*
 * Callback receiving an ObservableScrollView's new and previous scroll offsets.
 */
package com.dalririx.apps.TeacherAideProLite;

public interface IScrollListener {

    void onScrollChanged(ObservableScrollView listener, int l, int t, int oldl, int oldt);

}
