/*
 * The game's activity. On create it initialises PlatformSDK and records the app version and an
 * emulator guess into it, then feeds it battery level and charging state from battery broadcasts.
 * MainApplication's current activity points at it only while it is resumed. It runs one permission
 * request at a time, optionally behind an explanation dialog, and gives the answer to one stored
 * callback.
 */
package com.zalvidor.shentu.ui.activity;

import android.app.AlertDialog;
import android.content.*;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;

import com.zalvidor.shentu.MainApplication;
import com.zalvidor.shentu.PlatformSDK;
import com.zalvidor.shentu.stinterface.PermissionInterface;
import com.zalvidor.shentu.util.Tools;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    private PermissionInterface permissionCallback;

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Scaled to a percentage: level 90 of scale 200 gives 45; a missing level gives 0.
            PlatformSDK.setBatteryLevel(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100));
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // A full battery counts as charging.
            PlatformSDK.setBatteryIsCharging(status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlatformSDK.init(this);
        try {
            PlatformSDK.appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Tools.printExceptionInfo(e);
        }
        // True when the build fingerprint starts with generic or the hardware is ranchu; this is
        // read once per activity.
        PlatformSDK.emulator = Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.equals("ranchu");
        // ACTION_BATTERY_CHANGED is sticky, so the receiver also gets the current state right
        // after registering; onDestroy unregisters it.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainApplication.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, so MainApplication stops handing out this activity while
        // it is paused.
        MainApplication.getInstance().setCurrentActivity(null);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }

    public void requestPermission(String permission) {
        if (checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            // Request code 0 is fixed, and onRequestPermissionsResult ignores it. That result goes
            // to whatever callback the four-argument overload stored.
            requestPermissions(new String[]{permission}, 0);
        }
    }

    /**
     * If the permission is already granted, the callback answers true at once and nothing is
     * stored. Otherwise the callback waits for answerPermission, and a second request before then
     * replaces it.
     */
    public void requestPermission(String permission, PermissionInterface callback, boolean explain, String message) {
        if (checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            callback.requestPermissionResult(true);
            return;
        }
        permissionCallback = callback;
        if (explain) {
            new AlertDialog.Builder(this).setMessage(message)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> requestPermission(permission))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> answerPermission(false)).show();
        } else {
            requestPermission(permission);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result counts, and empty results count as denied.
        answerPermission(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }

    private void answerPermission(boolean result) {
        if (permissionCallback != null) {
            permissionCallback.requestPermissionResult(result);
            // Cleared so each stored callback is answered at most once.
            permissionCallback = null;
        }
    }
}
