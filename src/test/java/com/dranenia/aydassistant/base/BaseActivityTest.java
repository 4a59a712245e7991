/*
 * Drives CountdownActivity and a small BaseEventActivity under Robolectric to check the shared
 * base behaviour. One test checks that the stored theme index sets the window background, that
 * opening clears the first-run flag, and that the back arrow finishes the screen. Another checks
 * that swipe-to-close works only once it is enabled and only for a long, mostly horizontal move.
 * The last checks that a posted event reaches a subscriber and that destroying the screen
 * unregisters it from EventBus.
 */
package com.dranenia.aydassistant.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;

import com.dranenia.aydassistant.R;
import com.dranenia.aydassistant.common.EventMessage;
import com.dranenia.aydassistant.frame.inquire.countdown.CountdownActivity;
import com.dranenia.aydassistant.utils.AppSettings;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Starts the screen from a plain caller, then builds it from the intent the caller recorded,
     * so anything CountdownActivity.start puts in the intent reaches the activity under test.
     */
    private CountdownActivity open() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        CountdownActivity.start(caller);
        return Robolectric.buildActivity(CountdownActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    private static void swipe(CountdownActivity activity, float dx, float dy) {
        // The press lands at (10, 100) and the release lands dx to the right and dy below it, as
        // one gesture.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10 + dx, 100 + dy, 0));
    }

    @Test
    public void countdownTakesTheStoredThemeClearsFirstRunAndClosesByItsBackArrow() {
        // commit writes synchronously, so the activity created next already reads theme index 1.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putInt("theme_index", 1).commit();
        CountdownActivity activity = open();
        TypedArray dark = app.obtainStyledAttributes(R.style.AppTheme_Dark, new int[]{android.R.attr.colorBackground});
        // The decor background must equal the dark theme's colorBackground.
        assertEquals(dark.getColor(0, 0), ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor());
        assertFalse(AppSettings.isFirstRun());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyALongRightSwipeClosesAndOnlyWhenEnabled() {
        CountdownActivity activity = open();
        // Swiping is off by default, so even a long right swipe leaves the screen open.
        swipe(activity, 200, 0);
        assertFalse(activity.isFinishing());
        activity.setSwipeEnabled(true);
        // Once swiping is enabled, 60 right is too short and 200 right with 300 down is too
        // vertical; only the flat 200-pixel swipe closes.
        swipe(activity, 60, 0);
        swipe(activity, 200, 300);
        assertFalse(activity.isFinishing());
        swipe(activity, 200, 0);
        assertTrue(activity.isFinishing());
    }

    /**
     * Minimal event screen that reuses the countdown layout and keeps the last EventMessage it
     * received.
     */
    public static class EventScreen extends BaseEventActivity {
        EventMessage received;

        @Override
        protected int getLayoutId() {
            return R.layout.inquire_countdown;
        }

        @Override
        protected void init() {
            // Registering here leaves unregistering to the base class, which the destroy step then
            // checks.
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void onEvent(EventMessage message) {
            received = message;
        }
    }

    @Test
    public void postedEventsReachSubscribersAndEventScreensUnregisterWhenDestroyed() {
        ActivityController<EventScreen> screen = Robolectric.buildActivity(EventScreen.class).setup();
        EventMessage message = new EventMessage();
        screen.get().postEvent(message);
        // The check runs right after posting, relying on EventBus's default delivery on the
        // posting thread.
        assertSame(message, screen.get().received);
        // After destroy, the screen must no longer be registered with EventBus.
        screen.destroy();
        assertFalse(EventBus.getDefault().isRegistered(screen.get()));
    }
}
