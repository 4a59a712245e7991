// Stand-in for SwipeBackHelper's page, a library that no registry here serves:
// it keeps the settings that it is given.
package com.jude.swipbackhelper;

public class SwipeBackPage {

    private boolean swipeBackEnable;
    private boolean swipeRelateEnable;
    private float swipeEdgePercent;

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
        return this;
    }

    public SwipeBackPage setSwipeRelateEnable(boolean enable) {
        swipeRelateEnable = enable;
        return this;
    }

    public SwipeBackPage setSwipeEdgePercent(float percent) {
        swipeEdgePercent = percent;
        return this;
    }
}
