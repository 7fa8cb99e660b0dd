/*
 * Application object for the whole process. On start it stores itself as the shared instance and
 * starts the Umeng, Reyun and HTProtect SDKs before any activity runs. Activities report
 * themselves through setCurrentActivity, so other code can reach the one in front. getIMEI gives a
 * device id from the phone service, or falls back to the Android id.
 */
package com.zalvidor.shentu;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.netease.htprotect.HTProtect;
import com.reyun.tracking.sdk.Tracking;
import com.umeng.commonsdk.UMConfigure;
import com.zalvidor.shentu.sdk.yidun.YiDunDelegate;

public class MainApplication extends Application {
    static final String UMENG_APP_KEY = "your-umeng-app-key";
    static final String CHANNEL = "official";

    private static MainApplication instance;
    private Activity currentActivity;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the SDK calls, so getInstance is non-null from here on; before onCreate it
        // returns null.
        instance = this;
        UMConfigure.preInit(this, UMENG_APP_KEY, CHANNEL);
        UMConfigure.init(this, UMENG_APP_KEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, null);
        Tracking.initWithKeyAndChannelId(this, "your-reyun-app-key", CHANNEL);
        // The boolean that HTProtect.init returns is kept in YiDunDelegate.use.
        YiDunDelegate.use = HTProtect.init(this, "your-yidun-product-id");
    }

    // The game's activity while it is in front, else null.
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public String getIMEI() {
        // Without READ_PHONE_STATE, or when the phone service reports no id, ANDROID_ID is
        // returned instead. Settings.Secure.getString gives null if that setting is absent.
        if (checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            String id = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            if (id != null) {
                return id;
            }
        }
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
