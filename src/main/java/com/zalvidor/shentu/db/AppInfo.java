/*
 * Eager singleton that reads the app's display label through the shared MainApplication, so it
 * needs MainApplication.onCreate to have run first.
 */
package com.zalvidor.shentu.db;

import com.zalvidor.shentu.MainApplication;

public class AppInfo {
    private static final AppInfo instance = new AppInfo();

    public static AppInfo getInstance() {
        return instance;
    }

    public String getAppName() {
        MainApplication app = MainApplication.getInstance();
        return app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
    }
}
