/*
 * App widget that draws one week of the timetable as seven day columns. The shown week lives in a
 * static field that starts at SemesterManager's current week. Clicks on "last", "next" and the
 * week label send broadcasts back to this provider, which moves that field and rebuilds. Each
 * rebuild sets the week label, clears the columns and pushes that, then loads the stored
 * timetables off the main thread. The courses are filtered to the shown week and grouped by
 * weekday, and each day's column is filled on the main thread with its own widget update.
 */
package com.dranenia.aydassistant.homewidget;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observables.GroupedObservable;
import io.reactivex.schedulers.Schedulers;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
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

public class BackupHomeWidget extends AppWidgetProvider {

    /**
     * Column for weekday key k is at index k - 1, so weekday 3 maps to ll_Timetable_Day_Three.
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
     * Static, so it is shared by every receiver instance in the process and is read again at each
     * filter call.
     */
    private static int currentWeek = SemesterManager.getInstance().getCurrentWeek();

    /**
     * Every update addresses the provider's ComponentName, so all placed widgets get the same
     * views.
     */
    private void refreshWidget(final Context context) {

        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        final ComponentName componentName = new ComponentName(context, BackupHomeWidget.class);

        int[] widgetIds = appWidgetManager.getAppWidgetIds(componentName);

        // The loop does nothing when no widgets are placed.
        for (int i = 0; i < widgetIds.length; i++) {
            final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.home_widget);
            bindClickIntents(context, remoteViews);
            setWeekText(remoteViews);
            loadCourses(context, remoteViews, appWidgetManager, componentName);
        }
    }

    private void setWeekText(RemoteViews remoteViews) {
        // Index 0 is the holiday label and 1 to 20 are the numbered week labels.
        String[] weeks = new String[21];
        weeks[0] = "放假中";
        for (int i = 1; i < 21; i++) {
            weeks[i] = "第" + i + "周";
        }
        // Any week outside 0 to 20 falls back to the holiday label, e.g. week 25 shows index 0.
        int index = currentWeek >= 0 && currentWeek < 21 ? currentWeek : 0;
        String weekText = weeks[index];
        remoteViews.setTextViewText(R.id.tv_Week, weekText);
    }

    private void bindClickIntents(Context context, RemoteViews remoteViews) {
        // 上一周
        Intent lastWeekIntent = new Intent(context, BackupHomeWidget.class);
        lastWeekIntent.setAction("last");
        // All three intents use request code 0, but their different actions keep the pending
        // intents distinct.
        PendingIntent lastWeekPendingIntent = PendingIntent.getBroadcast(context, 0, lastWeekIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.iv_Last, lastWeekPendingIntent);
        // 下一周
        Intent nextWeekIntent = new Intent(context, BackupHomeWidget.class);
        nextWeekIntent.setAction("next");
        PendingIntent nextWeekPendingIntent = PendingIntent.getBroadcast(context, 0, nextWeekIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.iv_Next, nextWeekPendingIntent);
        // 当前周
        Intent resetWeekIntent = new Intent(context, BackupHomeWidget.class);
        resetWeekIntent.setAction("current");
        PendingIntent currentWeekPendingIntent = PendingIntent.getBroadcast(context, 0, resetWeekIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.tv_Week, currentWeekPendingIntent);
    }

    @SuppressLint("CheckResult")
    private void loadCourses(final Context context, final RemoteViews remoteViews, final AppWidgetManager appWidgetManager, final ComponentName componentName) {
        // These removals are recorded in the RemoteViews and clear the previous week's items when
        // the host applies them.
        for (int layoutId : dayLayoutIds) {
            remoteViews.removeAllViews(layoutId);
        }
        // Pushed at once, so the cleared columns and the new label show before the asynchronous
        // load finishes.
        appWidgetManager.updateAppWidget(componentName, remoteViews);
        // Read on the calling thread; the filtering and grouping that follow run on the io
        // scheduler.
        List<TimetableBean> timetables = AppSettings.getTimetables();
        Observable.just(timetables)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<List<TimetableBean>, ObservableSource<TimetableBean>>() {
                    @Override
                    public ObservableSource<TimetableBean> apply(List<TimetableBean> timetableBeans) throws Exception {
                        return Observable.fromIterable(timetableBeans);
                    }
                })
                .filter(new Predicate<TimetableBean>() {
                    @Override
                    public boolean test(TimetableBean timetableBean) throws Exception {
                        // Inclusive range test, e.g. a course for weeks 3 to 10 shows for weeks 3
                        // and 10.
                        return timetableBean.getStartWeek() <= currentWeek && timetableBean.getEndWeek() >= currentWeek;
                    }
                })
                .groupBy(new Function<TimetableBean, Integer>() {
                    @Override
                    public Integer apply(TimetableBean timetableBean) throws Exception {
                        // Grouped by weekday, which must lie in 1 to 7 to find its column later.
                        return timetableBean.getWeekDay();
                    }
                })
                .toList().subscribe(new Consumer<List<GroupedObservable<Integer, TimetableBean>>>() {
            @Override
            public void accept(final List<GroupedObservable<Integer, TimetableBean>> groupedObservables) throws Exception {
                for (final GroupedObservable<Integer, TimetableBean> groupedObservable : groupedObservables) {
                    // Twelve slots per day, all starting as empty weight-1 items, so a period with
                    // no course still takes one unit of height.
                    final RemoteViews[] views = new RemoteViews[12];
                    for (int i = 0; i < 12; i++) {
                        views[i] = new RemoteViews(context.getPackageName(), R.layout.home_widget_timetable_item_weight_1);
                    }
                    groupedObservable
                            .subscribeOn(Schedulers.io())
                            .toList()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<List<TimetableBean>>() {
                                @Override
                                public void accept(List<TimetableBean> timetableBeans) throws Exception {
                                    for (TimetableBean timetableBean : timetableBeans) {
                                        // The span in periods picks the layout, so a 1-period
                                        // course gets weight_1 and a 7-period course gets
                                        // weight_7.
                                        int[] itemLayoutIds = new int[]{
                                                R.layout.home_widget_timetable_item_weight_1,
                                                R.layout.home_widget_timetable_item_weight_2,
                                                R.layout.home_widget_timetable_item_weight_3,
                                                R.layout.home_widget_timetable_item_weight_4,
                                                R.layout.home_widget_timetable_item_weight_5,
                                                R.layout.home_widget_timetable_item_weight_6,
                                                R.layout.home_widget_timetable_item_weight_7
                                        };
                                        int index = 0;
                                        // Holiday entries always use the weight-1 layout; other
                                        // entries need a span of 1 to 7.
                                        if (!timetableBean.isHoliday()) {
                                            index = timetableBean.getDayTimeLong() - 1;
                                        }
                                        RemoteViews courseViews = new RemoteViews(context.getPackageName(), itemLayoutIds[index]);
                                        courseViews.setTextViewText(R.id.tv_CourseInfo, timetableBean.getShowContent());
                                        courseViews.setInt(R.id.tv_CourseInfo, "setBackgroundResource", R.drawable.home_widget_text_bg);
                                        // Slot index is the start period minus one, e.g. a course
                                        // at period 3 replaces views[2].
                                        views[timetableBean.getDayTime() - 1] = courseViews;
                                        if (timetableBean.getDayTimeLong() > 1) {
                                            // Hides the text in the slots the course spans after
                                            // its first one, e.g. start 3 with span 2 hides it in
                                            // views[3]; start plus span minus 1 must not exceed
                                            // 12.
                                            for (int i = 1; i < timetableBean.getDayTimeLong(); i++) {
                                                views[timetableBean.getDayTime() + i - 1].setViewVisibility(R.id.tv_CourseInfo, View.GONE);
                                            }
                                        }
                                    }
                                    for (RemoteViews itemViews : views) {
                                        // All twelve slots are appended in period order to this
                                        // weekday's column.
                                        remoteViews.addView(dayLayoutIds[groupedObservable.getKey() - 1], itemViews);
                                    }
                                    // One update per day group, so the columns may fill in one
                                    // after another.
                                    appWidgetManager.updateAppWidget(componentName, remoteViews);
                                }
                            }).isDisposed();
                }
            }
        }).isDisposed();

    }


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The given ids are ignored; refreshWidget updates every placed instance.
        refreshWidget(context);
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        // Called first so the standard widget broadcasts are still dispatched to onUpdate and the
        // other callbacks.
        super.onReceive(context, intent);

        String action = intent.getAction();
        // Broadcasts without an action stop here after the default dispatch.
        if (action == null) {
            return;
        }

        // Each custom action changes the shown week and then rebuilds; other actions fall through
        // unchanged.
        switch (action) {
            case "current":
                resetWeek();
                refreshWidget(context);
                break;
            case "last":
                previousWeek();
                refreshWidget(context);
                break;
            case "next":
                nextWeek();
                refreshWidget(context);
                break;
            default:
                break;
        }

    }

    private void nextWeek() {
        // Stops at SemesterManager.LAST_WEEK, so "next" on the last week leaves it unchanged.
        if (currentWeek < SemesterManager.LAST_WEEK) {
            currentWeek++;
        }
    }

    private void resetWeek() {
        // Goes back to the week SemesterManager reports now.
        currentWeek = SemesterManager.getInstance().getCurrentWeek();
    }

    private void previousWeek() {
        // Stops at 0, so "last" while on week 0 stays on week 0.
        if (currentWeek > 0) {
            currentWeek--;
        }
    }

    @Override
    public void onEnabled(Context context) {

    }

}
