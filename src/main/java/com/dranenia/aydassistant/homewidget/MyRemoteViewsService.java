/*
 * Redraws the home-screen timetable widget for a week kept in a static field. handleIntent moves
 * that week according to the intent's action. For each weekday 1 to 7 it then clears the day's
 * column and refills it with the twelve slot views from dayViews. The result goes as one partial
 * update to every HomeWidget instance. dayViews reads currentWeek, so the week has to change
 * before the columns are built.
 */
package com.dranenia.aydassistant.homewidget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.dranenia.aydassistant.R;
import com.dranenia.aydassistant.frame.timetable.bean.TimetableBean;
import com.dranenia.aydassistant.utils.AppSettings;
import com.dranenia.aydassistant.utils.SemesterManager;

import java.util.List;

public class MyRemoteViewsService {

    /**
     * Column containers for weekdays 1 to 7, indexed by weekDay minus 1.
     */
    private static final int[] dayLayoutIds = new int[]{
            R.id.ll_Timetable_Day_One,
            R.id.ll_Timetable_Day_Two,
            R.id.ll_Timetable_Day_Three,
            R.id.ll_Timetable_Day_Four,
            R.id.ll_Timetable_Day_Five,
            R.id.ll_Timetable_Day_Six,
            R.id.ll_Timetable_Day_Seven
    };

    /**
     * Slot layouts indexed by period count minus 1; the tests read back weight 2 for a two-period
     * course.
     */
    private static final int[] itemLayoutIds = new int[]{
            R.layout.home_widget_timetable_item_weight_1,
            R.layout.home_widget_timetable_item_weight_2,
            R.layout.home_widget_timetable_item_weight_3,
            R.layout.home_widget_timetable_item_weight_4,
            R.layout.home_widget_timetable_item_weight_5,
            R.layout.home_widget_timetable_item_weight_6,
            R.layout.home_widget_timetable_item_weight_7
    };

    /**
     * Shared by all widget instances and set at class load; only the current action reads it
     * again.
     */
    private static int currentWeek = SemesterManager.getInstance().getCurrentWeek();

    public static void handleIntent(Context context, Intent intent) {
        String action = intent.getAction();
        // The guards keep the week within 0 to LAST_WEEK; an unknown or null action changes
        // nothing and only redraws.
        if ("current".equals(action)) {
            currentWeek = SemesterManager.getInstance().getCurrentWeek();
        } else if ("last".equals(action) && currentWeek > 0) {
            currentWeek--;
        } else if ("next".equals(action) && currentWeek < SemesterManager.LAST_WEEK) {
            currentWeek++;
        }
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] widgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, HomeWidget.class));
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.home_widget);
        remoteViews.setTextViewText(R.id.tv_Week, currentWeek == 0 ? "放假中" : "第" + currentWeek + "周");
        List<TimetableBean> timetables = AppSettings.getTimetables();
        for (int day = 1; day <= dayLayoutIds.length; day++) {
            // Clearing first stops repeated updates from stacking a new set of slots under the old
            // ones.
            remoteViews.removeAllViews(dayLayoutIds[day - 1]);
            for (RemoteViews itemViews : dayViews(context, timetables, day)) {
                remoteViews.addView(dayLayoutIds[day - 1], itemViews);
            }
        }
        // A partial update applies these actions to each widget's present views instead of
        // replacing its whole layout.
        appWidgetManager.partiallyUpdateAppWidget(widgetIds, remoteViews);
    }

    private static RemoteViews[] dayViews(Context context, List<TimetableBean> timetables, int day) {
        // Twelve empty one-period placeholders, so a day with no courses still fills its column.
        RemoteViews[] views = new RemoteViews[12];
        for (int i = 0; i < views.length; i++) {
            views[i] = new RemoteViews(context.getPackageName(), itemLayoutIds[0]);
        }
        for (TimetableBean bean : timetables) {
            // Keeps only this weekday's beans whose week range covers currentWeek; at week 0 a
            // course that starts in week 1 is skipped.
            if (bean.getWeekDay() != day || bean.getStartWeek() > currentWeek || bean.getEndWeek() < currentWeek) {
                continue;
            }
            // Holiday beans take the one-period layout; other beans need dayTimeLong from 1 to 7,
            // or the index throws.
            int layoutId = itemLayoutIds[bean.isHoliday() ? 0 : bean.getDayTimeLong() - 1];
            RemoteViews courseViews = new RemoteViews(context.getPackageName(), layoutId);
            courseViews.setTextViewText(R.id.tv_CourseInfo, bean.getShowContent());
            courseViews.setInt(R.id.tv_CourseInfo, "setBackgroundResource", R.drawable.home_widget_text_bg);
            views[bean.getDayTime() - 1] = courseViews;
            // A course with dayTime 1 and dayTimeLong 2 puts the weight-2 item in views[0] and
            // hides views[1], so the column still totals twelve; the span must end by period 12.
            for (int i = 1; i < bean.getDayTimeLong(); i++) {
                views[bean.getDayTime() + i - 1].setViewVisibility(R.id.tv_CourseInfo, View.GONE);
            }
        }
        return views;
    }
}
