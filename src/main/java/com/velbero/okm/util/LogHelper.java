/*
 * Each method forwards the tag and message to one android.util.Log level; log() goes to debug, and
 * the private constructor blocks instances.
 */
package com.velbero.okm.util;

import android.util.Log;

/**
 * Static logging over android.util.Log.
 */
public final class LogHelper {

    public static void log(String tag, String message) {
        debug(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    private LogHelper() {
    }
}
