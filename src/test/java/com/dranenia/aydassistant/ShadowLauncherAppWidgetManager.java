package com.dranenia.aydassistant;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** Robolectric's AppWidgetManager with the two calls that a launcher serves and it leaves out. */
@Implements(AppWidgetManager.class)
public class ShadowLauncherAppWidgetManager extends ShadowAppWidgetManager {

    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        // Resolves the provider to its ids and then takes the same path as an update by id.
        updateAppWidget(getAppWidgetIds(provider), views);
    }

    @Implementation
    protected void partiallyUpdateAppWidget(int[] appWidgetIds, RemoteViews views) {
        for (int id : appWidgetIds) {
            // Reapplies onto the existing view, so views this update does not name keep their
            // state, as with a partial update.
            views.reapply(getViewFor(id).getContext(), getViewFor(id));
        }
    }

    /** Waits for the widgets' RxJava work and runs what it posted. */
    public static void settle() throws InterruptedException {
        // Ten rounds of 50 ms each, 500 ms at most. Work finishing later than that is not seen.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The week label, then each day after a "|": a course's text ("*N" for N periods), "-" for a slot it covers, "." for an empty one. */
    public static String show(View widget) {
        String out = ((TextView) widget.findViewById(R.id.tv_Week)).getText().toString();
        ViewGroup days = (ViewGroup) widget.findViewById(R.id.ll_Timetable_Day_One).getParent();
        for (int d = 0; d < days.getChildCount(); d++) {
            String day = "";
            for (int i = 0; i < ((ViewGroup) days.getChildAt(d)).getChildCount(); i++) {
                TextView slot = (TextView) ((ViewGroup) days.getChildAt(d)).getChildAt(i);
                // The item layout's weight is how a course's length shows up: weight 2 gives "*2".
                float weight = ((LinearLayout.LayoutParams) slot.getLayoutParams()).weight;
                day += slot.getVisibility() == View.GONE ? "-" : slot.getText().length() == 0 ? "."
                        : slot.getText() + (weight > 1 ? "*" + (int) weight : "");
            }
            // Trailing empty slots are dropped, so a day with no courses prints as nothing between
            // bars.
            out += "|" + day.replaceAll("\\.+$", "");
        }
        return out;
    }
}
