/*
 * Paints a view with the current theme's background color and keeps the registered activities,
 * through one shared instance.
 */
package com.dranenia.aydassistant.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.View;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class SkinManager {

    private static final SkinManager instance = new SkinManager();

    /**
     * Backed by a WeakHashMap, so registering an activity does not keep it from being collected
     * once it is finished.
     */
    private final Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    public static SkinManager getInstance() {
        return instance;
    }

    public void applySkin(Context context, View view) {
        TypedArray array = context.obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
        // Falls back to white when the theme has no colorBackground; recycle releases the array.
        view.setBackgroundColor(array.getColor(0, Color.WHITE));
        array.recycle();
    }

    public void register(Activity activity) {
        activities.add(activity);
    }
}
