package com.zalvidor.shentu;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.netease.htprotect.HTProtect;
import com.reyun.tracking.sdk.Tracking;
import com.umeng.commonsdk.UMConfigure;
import com.zalvidor.shentu.sdk.yidun.YiDunDelegate;

public class MainApplication extends Application implements Application.ActivityLifecycleCallbacks {
    // Settings: the reporting SDKs' keys and the channel.
    static final String UMENG_APP_KEY = "your-umeng-app-key";
    static final String REYUN_APP_KEY = "your-reyun-app-key";
    static final String YIDUN_PRODUCT_ID = "your-yidun-product-id";
    static final String CHANNEL = "official";

    private static MainApplication instance;
    private Activity currentActivity;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(this);
        UMConfigure.preInit(this, UMENG_APP_KEY, CHANNEL);
        UMConfigure.init(this, UMENG_APP_KEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, null);
        Tracking.initWithKeyAndChannelId(this, REYUN_APP_KEY, CHANNEL);
        YiDunDelegate.use = HTProtect.init(this, YIDUN_PRODUCT_ID);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public String getIMEI() {
        if (checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            String id = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            if (id != null) {
                return id;
            }
        }
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
}
