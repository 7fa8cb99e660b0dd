/*
 * Writes debug messages, and exceptions with their stack traces, to the Android log under the tag
 * shentu.
 */
package com.zalvidor.shentu.util;

import android.util.Log;

public class Tools {
    public static void log(String msg) {
        Log.d("shentu", msg);
    }

    public static void printExceptionInfo(Exception e) {
        Log.e("shentu", e.toString(), e);
    }
}
