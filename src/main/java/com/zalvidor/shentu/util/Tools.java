package com.zalvidor.shentu.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class Tools {
    private static final String TAG = "shentu";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void printExceptionInfo(Exception e) {
        Log.e(TAG, e.toString(), e);
    }

    // Opens a pay page in the browser.
    public static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
