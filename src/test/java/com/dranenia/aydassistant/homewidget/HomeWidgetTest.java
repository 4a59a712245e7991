/*
 * Checks the week count and what the timetable widgets draw. Each test stores a semester start and
 * three courses, places HomeWidget or BackupHomeWidget, clicks its controls and compares the
 * one-line show() rendering after settle. Math runs every week from week 1, English only in week
 * 2, and Physics from week 3, so weeks 1 to 3 each give a different picture.
 */
package com.dranenia.aydassistant.homewidget;

import static com.dranenia.aydassistant.ShadowLauncherAppWidgetManager.settle;
import static com.dranenia.aydassistant.ShadowLauncherAppWidgetManager.show;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import com.dranenia.aydassistant.R;
import com.dranenia.aydassistant.utils.SemesterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class HomeWidgetTest {

    /**
     * Week label, then one field per day: in week 2, day 1 has Math over two periods plus its
     * hidden slot, and day 3 has two empty periods before English; show() drops trailing empty
     * periods.
     */
    private static final String WEEK_2 = "第2周|Math*2-||..English||||";
    /**
     * In week 3 English's range has ended, and Physics sits at period 5 of day 3 after four empty
     * periods.
     */
    private static final String WEEK_3 = "第3周|Math*2-||....Physics||||";
    private final Context app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    private int weekWhenFirstDayWas(int daysAgo) {
        // commit makes both values readable at once; the first day is stored as an ISO date
        // daysAgo before today.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("semester_first_day", LocalDate.now().minusDays(daysAgo).toString())
                .putString("timetables", "[{startWeek:1,endWeek:20,weekDay:1,dayTime:1,dayTimeLong:2,showContent:Math},"
                        + "{startWeek:2,endWeek:2,weekDay:3,dayTime:3,dayTimeLong:1,showContent:English},"
                        + "{startWeek:3,endWeek:20,weekDay:3,dayTime:5,dayTimeLong:1,showContent:Physics}]")
                .commit();
        return SemesterManager.getInstance().getCurrentWeek();
    }

    private int place(Class<? extends AppWidgetProvider> provider) throws InterruptedException {
        // settle lets the provider's first asynchronous draw land before the id is returned.
        int id = widgets.createWidget(provider, R.layout.home_widget);
        settle();
        return id;
    }

    private String click(int widget, int viewId) throws InterruptedException {
        // The click goes to the real view inside the widget, and the rendering is read only after
        // settle.
        widgets.getViewFor(widget).findViewById(viewId).performClick();
        settle();
        return show(widgets.getViewFor(widget));
    }

    @Test
    public void weeksCountFromTheFirstDayAndAreZeroOutsideTheSemester() {
        // Robolectric starts each test with empty preferences, so with no first day stored the
        // week is 0.
        assertEquals(0, SemesterManager.getInstance().getCurrentWeek());
        // A first day of tomorrow lies in the future, so the week is 0; today is week 1 and 7 days
        // ago is week 2.
        assertEquals(0, weekWhenFirstDayWas(-1));
        assertEquals(1, weekWhenFirstDayWas(0));
        assertEquals(2, weekWhenFirstDayWas(7));
        // 140 days gives 140 / 7 + 1 = 21, past LAST_WEEK, so 0.
        assertEquals(0, weekWhenFirstDayWas(140));
    }

    @Test
    public void homeWidgetShowsTheWeekAndMovesBetweenWeeks() throws InterruptedException {
        // 8 days ago gives 8 / 7 + 1 = week 2.
        weekWhenFirstDayWas(8);
        int widget = place(HomeWidget.class);
        assertEquals(WEEK_2, show(widgets.getViewFor(widget)));
        assertEquals(WEEK_3, click(widget, R.id.iv_Next));
        assertEquals(WEEK_2, click(widget, R.id.iv_Last));
        // Going back twice from week 3 reaches week 1, where only Math shows.
        assertEquals("第1周|Math*2-||||||", click(widget, R.id.iv_Last));
        // Tapping the week label returns to the stored current week, 2.
        assertEquals(WEEK_2, click(widget, R.id.tv_Week));
    }

    @Test
    public void backupWidgetShowsTheSameWeekAndMoves() throws InterruptedException {
        // With the same stored week 2, the backup widget's label and Next reach the same pictures
        // as the home widget.
        weekWhenFirstDayWas(8);
        int widget = place(BackupHomeWidget.class);
        assertEquals(WEEK_2, click(widget, R.id.tv_Week));
        assertEquals(WEEK_3, click(widget, R.id.iv_Next));
    }

    @Test
    public void onHolidayBothShowItAndStayAtWeekZero() throws InterruptedException {
        // No first day is stored here, so both widgets start at week 0.
        int home = place(HomeWidget.class);
        int backup = place(BackupHomeWidget.class);
        // At week 0 every day is empty under the holiday label, and Last on either widget keeps
        // the week at 0.
        assertEquals("放假中|||||||", click(backup, R.id.tv_Week));
        assertEquals("放假中|||||||", click(home, R.id.iv_Last));
        assertEquals("放假中|||||||", click(backup, R.id.iv_Last));
    }
}
