package com.zalvidor.shentu.db;

import android.content.Context;

import com.zalvidor.shentu.MainApplication;

public class AppInfo {
    private static final AppInfo instance = new AppInfo();

    public static AppInfo getInstance() {
        return instance;
    }

    public String getAppName() {
        Context context = MainApplication.getInstance();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
