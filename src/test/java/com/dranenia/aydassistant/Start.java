/*
 * Boots the app under Robolectric and prints what it shows. It prints the launcher activity's view
 * tree, then one summary line for each of the two home widgets as show() renders them. It makes no
 * assertions.
 */
package com.dranenia.aydassistant;

import static com.dranenia.aydassistant.ShadowLauncherAppWidgetManager.settle;
import static com.dranenia.aydassistant.ShadowLauncherAppWidgetManager.show;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import com.dranenia.aydassistant.homewidget.BackupHomeWidget;
import com.dranenia.aydassistant.homewidget.HomeWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowView;

/** The app's start, Robolectric being its host: `mvn -q test -Dtest=Start`. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The screen comes from the manifest's launch intent, so no activity class is named here;
        // with no launcher entry, launch is null and the test fails.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws if the launcher class is not an Activity.
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println(screen.getSimpleName() + ":");
        // setup() runs create, start and resume and makes the activity visible before its content
        // view is dumped.
        ShadowView.dump(Robolectric.buildActivity(screen, launch).setup().get().findViewById(android.R.id.content));
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Both providers are placed with the same home_widget layout.
        int home = widgets.createWidget(HomeWidget.class, R.layout.home_widget);
        int backup = widgets.createWidget(BackupHomeWidget.class, R.layout.home_widget);
        // settle lets the widgets' background work finish and runs what it posted to the main
        // looper, so the views read next hold the drawn timetable.
        settle();
        System.out.println("HomeWidget: " + show(widgets.getViewFor(home)));
        System.out.println("BackupHomeWidget: " + show(widgets.getViewFor(backup)));
    }
}
