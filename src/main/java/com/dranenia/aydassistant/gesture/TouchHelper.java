/*
 * Closes an activity on a rightward swipe by comparing the raw screen points where one gesture was
 * pressed and released.
 */
package com.dranenia.aydassistant.gesture;

import android.app.Activity;
import android.graphics.Point;
import android.view.MotionEvent;

public class TouchHelper {

    private float downX;
    private float downY;

    public void handleTouch(Activity activity, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                Point size = new Point();
                activity.getWindowManager().getDefaultDisplay().getSize(size);
                // The move must be longer than a quarter of the display width and longer than the
                // vertical move: on a 1080-pixel-wide display, 300 right and 100 down closes, but
                // 200 right does not.
                if (dx > size.x / 4f && dx > Math.abs(dy)) {
                    activity.finish();
                }
                break;
            default:
                break;
        }
    }
}
