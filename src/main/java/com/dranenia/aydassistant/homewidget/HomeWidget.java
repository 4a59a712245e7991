/*
 * App widget that draws only the frame of the home widget and wires the three buttons, leaving the
 * content to MyRemoteViewsService. Every lifecycle callback redraws the frame and forwards
 * "current" to that service. Any broadcast with a non-empty action is redrawn and forwarded with
 * its own action.
 */
package com.dranenia.aydassistant.homewidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.dranenia.aydassistant.R;
import com.dranenia.aydassistant.utils.Logger;

public class HomeWidget extends AppWidgetProvider {

    private void refreshWidget(final Context context) {

        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        final ComponentName componentName = new ComponentName(context, HomeWidget.class);

        int[] widgetIds = appWidgetManager.getAppWidgetIds(componentName);

        // One RemoteViews is reused and pushed once per placed widget; each push addresses all
        // instances through the component name.
        final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.home_widget);
        for (int i = 0; i < widgetIds.length; i++) {
            bindClickIntents(context, remoteViews);
            appWidgetManager.updateAppWidget(componentName, remoteViews);
        }
    }

    private void bindClickIntents(Context context, RemoteViews remoteViews) {
        bindClickIntent(context, remoteViews, "last", R.id.iv_Last);
        bindClickIntent(context, remoteViews, "next", R.id.iv_Next);
        bindClickIntent(context, remoteViews, "current", R.id.tv_Week);
    }

    private void bindClickIntent(Context context, RemoteViews remoteViews, String action, int id) {
        Intent intent = new Intent(context, HomeWidget.class);
        intent.setAction(action);
        // Request code 0 is shared by all three buttons; the different actions keep their pending
        // intents apart.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(id, pendingIntent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        refreshWidget(context);
        notifyService(context, "current");
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        refreshWidget(context);
        notifyService(context, "current");
    }


    @Override
    public void onDisabled(Context context) {
        refreshWidget(context);
        notifyService(context, "current");
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        refreshWidget(context);
        notifyService(context, "current");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Checked after super.onReceive, so the standard callbacks have already run for system
        // broadcasts.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        String action = intent.getAction();
        Logger.debug("onReceive: " + action);
        // This also covers system widget broadcasts, so the service gets their own action as well
        // as the "current" sent by the callback.
        refreshWidget(context);
        notifyService(context, action);
    }

    public void notifyService(Context context, String action) {
        // The intent carries only the action, with no component or extras.
        Intent i = new Intent().setAction(action);
        MyRemoteViewsService.handleIntent(context, i);
    }
}
