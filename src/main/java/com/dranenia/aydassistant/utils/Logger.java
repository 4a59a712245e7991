/*
 * Sends debug messages to logcat under one fixed tag.
 */
package com.dranenia.aydassistant.utils;

import android.util.Log;

public class Logger {

    private static final String TAG = "aydassistant";

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
