/*
 * Reads settings from the private "settings" SharedPreferences of BaseApplication's context,
 * fetched again on every call, so that context must be set before any method runs. Unset keys fall
 * back to defaults: theme 0, first run true, and no first day.
 */
package com.dranenia.aydassistant.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dranenia.aydassistant.base.BaseApplication;
import com.dranenia.aydassistant.frame.timetable.bean.TimetableBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AppSettings {

    private static SharedPreferences preferences() {
        return BaseApplication.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static int getThemeIndex() {
        return preferences().getInt("theme_index", 0);
    }

    public static boolean isFirstRun() {
        return preferences().getBoolean("first_run", true);
    }

    public static void setFirstRun(boolean firstRun) {
        preferences().edit().putBoolean("first_run", firstRun).apply();
    }

    public static List<TimetableBean> getTimetables() {
        String json = preferences().getString("timetables", null);
        // With no stored timetables the result is an empty list; otherwise Gson fills each bean
        // from the JSON array, leaving absent fields 0 or false.
        if (json == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<List<TimetableBean>>() {
        }.getType());
    }

    /**
     * Must be an ISO date such as 2024-09-02, because SemesterManager passes it to
     * LocalDate.parse.
     */
    static String getSemesterFirstDay() {
        return preferences().getString("semester_first_day", null);
    }
}
