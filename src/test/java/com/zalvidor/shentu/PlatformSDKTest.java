package com.zalvidor.shentu;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.net.*;
import android.net.wifi.*;
import android.os.*;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.*;

import java.io.*;

public class PlatformSDKTest extends GameTest {
    @Test
    public void initReadsAppAndDevice() throws Exception {
        assertEquals(1, PlatformSDK.getAppVersion());
        assertEquals("com.zalvidor.shentu", PlatformSDK.getAppPackageName());
        assertFalse(PlatformSDK.isEmulator());
        assertEquals("35", new JSONObject(PlatformSDK.getDeviceData()).getString("sdk"));
        assertEquals(Build.MANUFACTURER + ":DefaultBluetoothDeviceName:" + Build.MODEL, PlatformSDK.getDeviceType());
        ShadowBuild.setFingerprint("generic/sdk_phone");
        start();
        assertTrue(PlatformSDK.isEmulator());
    }

    @Test
    public void uuidIsDeviceIdWhereAllowedElseAndroidId() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id");
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("imei");
        assertEquals("android-id", PlatformSDK.getUUID());
        shadowOf(app).grantPermissions(READ_PHONE_STATE);
        assertEquals("imei", PlatformSDK.getUUID());
    }

    @Test
    public void wifiAndSignalLevel() {
        ShadowConnectivityManager cm = shadowOf(app.getSystemService(ConnectivityManager.class));
        cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertFalse(PlatformSDK.isWifiConnected());
        assertEquals(5, PlatformSDK.getNetSignalLevel());
        cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setBSSID("00:11:22:33:44:55");
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        ShadowWifiManager.setSignalLevelInPercent(0.4f);
        assertTrue(PlatformSDK.isWifiConnected());
        assertEquals(2, PlatformSDK.getNetSignalLevel());
    }

    @Test
    public void batteryAsTheSystemReportsIt() {
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 90)
                .putExtra(BatteryManager.EXTRA_SCALE, 200).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        idle();
        assertEquals(45, PlatformSDK.getBatteryLevel());
        assertTrue(PlatformSDK.batteryIsCharging());
    }

    @Test
    public void pasteboardBothForms() {
        PlatformSDK.setPasteboardText("hello");
        assertEquals("hello", PlatformSDK.getClipboardText());
        PlatformSDK.setPasteboardText(activity, "world");
        assertEquals("world", PlatformSDK.getClipboardText());
    }

    @Test
    public void joinQQGroupOnlyWhenAnAppTakesIt() {
        shadowOf(app).checkActivities(true);
        assertFalse(PlatformSDK.joinQQGroup("key"));
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mqqopensdkapi");
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "Join");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(qq);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(qq, filter);
        assertTrue(PlatformSDK.joinQQGroup("key"));
    }

    @Test
    public void requestPermissionByIndex() {
        PlatformSDK.requestPermission(2);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        PlatformSDK.requestPermission(0);
        assertEquals(RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void saveImageOnceThePermissionIsGranted() throws Exception {
        File image = new File(app.getFilesDir(), "capture.png");
        new FileWriter(image).append("png").close();
        File folder = new File(Environment.getExternalStorageDirectory(), "Shentu");
        PlatformSDK.saveImageToSystemMedia(image.getPath());
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        activity.onRequestPermissionsResult(0, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        PlatformSDK.saveImageToSystemMedia("/no/such.png");
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        PlatformSDK.saveImageToSystemMedia("/no/such.png");
        assertFalse(folder.exists());
        PlatformSDK.saveImageToSystemMedia(image.getPath());
        File[] saved = folder.listFiles();
        assertTrue(saved[0].getName().matches("\\d+\\.jpg"));
        assertEquals(3, saved[0].length());
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
    }
}
