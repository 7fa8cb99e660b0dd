package com.zalvidor.shentu.util;

import android.util.Log;

public class Tools {
    private static final String TAG = "shentu";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void printExceptionInfo(Exception e) {
        Log.e(TAG, e.toString(), e);
    }
}
