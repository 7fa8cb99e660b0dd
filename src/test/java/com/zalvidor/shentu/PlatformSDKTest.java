package com.zalvidor.shentu;

import static android.Manifest.permission.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.*;
import android.net.*;
import android.net.wifi.*;
import android.os.*;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.*;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.umeng.commonsdk.UMConfigure;
import com.zalvidor.shentu.sdk.yidun.YiDunDelegate;
import com.zalvidor.shentu.ui.activity.AppActivity;
import com.zalvidor.shentu.wxapi.WXPayEntryActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlatformSDKTest.Native.class)
public class PlatformSDKTest {
    /**
     * Static so that Native's static methods can append to it; start() clears it.
     */
    static final List<String> calls = new ArrayList<>();
    Application app = RuntimeEnvironment.getApplication();
    AppActivity activity;

    @Before
    public void start() {
        calls.clear();
        // setup() runs create, start and resume, so PlatformSDK.init and the battery receiver run
        // and MainApplication holds this activity as current.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    // Calls PlatformSDK as the game does.
    List<Object> game(String calls) throws Exception {
        List<Object> results = new ArrayList<>();
        for (String call : calls.split(";")) {
            // The -1 limit keeps trailing empty arguments, so "f|" calls a one-argument f with an
            // empty string.
            String[] args = call.split("\\|", -1);
            int found = results.size();
            for (Method method : PlatformSDK.class.getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                // Every public method with this name and argument count runs, and each adds its
                // own result.
                if (method.getName().equals(args[0]) && types.length == args.length - 1) {
                    Object[] values = new Object[types.length];
                    for (int i = 0; i < types.length; i++) {
                        // wrap() turns a primitive such as int into Integer, whose valueOf(String)
                        // parses the text. A String takes the text as it is, and an Activity
                        // parameter gets the test's activity whatever the text.
                        Class<?> type = MethodType.methodType(types[i]).wrap().returnType();
                        values[i] = type == Activity.class ? activity : type == String.class ? args[i + 1]
                                : type.getMethod("valueOf", String.class).invoke(null, args[i + 1]);
                    }
                    Object result = method.invoke(null, values);
                    System.out.println(call + " -> " + result);
                    results.add(result);
                    // Runs queued main-looper work, so posted callbacks land before the next call.
                    idle();
                }
            }
            if (results.size() == found) {
                throw new NoSuchMethodException(call);
            }
        }
        return results;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void await() throws Exception {
        // Gives background threads, such as the Alipay one, time to post back, then runs what they
        // posted.
        Thread.sleep(3000);
        idle();
    }

    static String log(String tag) {
        // Joins every message logged under the tag with no separator.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).reduce("", String::concat);
    }

    @Implements(PlatformSDK.class)
    public static class Native {
        static void call(String call) {
            System.out.println("native " + call);
            calls.add(call);
        }

        @Implementation
        protected static void onPayResult(int errCode, String errStr) {
            call("onPayResult " + errCode + " " + errStr);
        }

        @Implementation
        protected static void onPaySuccess() {
            call("onPaySuccess");
        }

        @Implementation
        protected static void onWechatAuthResult(int errCode, String errStr) {
            call("onWechatAuthResult " + errCode + " " + errStr);
        }

        @Implementation
        protected static void onWeChatShare(boolean suc) {
            call("onWeChatShare " + suc);
        }
    }

    @Test
    public void appAndDevice() throws Exception {
        // Fakes connected Wi-Fi at 40 percent signal and a charging battery at 90 of 200, which
        // the first four calls read back as true, 2, 45 and true.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowWifiManager.setSignalLevelInPercent(0.4f);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setBSSID("00:11:22:33:44:55");
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 90)
                .putExtra(BatteryManager.EXTRA_SCALE, 200).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        idle();
        assertEquals(asList(true, 2, 45, true, null, "hello", null, "world", true), game("isWifiConnected;getNetSignalLevel;getBatteryLevel;"
                + "batteryIsCharging;setPasteboardText|hello;getClipboardText;setPasteboardText|activity|world;getClipboardText;joinQQGroup|key"));
        // With activity checks on, starting an activity that nothing handles throws, so the second
        // joinQQGroup answers false.
        shadowOf(app).checkActivities(true);
        assertEquals(asList(false, 1, "com.zalvidor.shentu", null, "robolectric:DefaultBluetoothDeviceName:robolectric", false),
                game("joinQQGroup|key;getAppVersion;getAppPackageName;getUUID;getDeviceType;isEmulator"));
        assertTrue(game("getDeviceData").toString().contains("\"sdk\":\"35\""));
        // AppActivity.onCreate reads the fingerprint once, so start() builds a new activity for it
        // to take effect.
        ShadowBuild.setFingerprint("generic");
        start();
        assertEquals(asList(true), game("isEmulator"));
    }

    @Test
    public void permissionsAndSavingAnImage() throws Exception {
        File image = new File(app.getFilesDir(), "capture.png");
        new FileWriter(image).append("png").close();
        // Without write permission, saving shows an explanation dialog. Its OK button requests the
        // permission, and the faked grant lets the copy go ahead.
        game("saveImageToSystemMedia|" + image);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
        activity.onRequestPermissionsResult(0, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{0});
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Shentu").listFiles();
        // The copy keeps the three bytes of "png", and the second broadcast carries its file URI.
        assertEquals(3, saved[0].length());
        assertEquals(Uri.fromFile(saved[0]), shadowOf(app).getBroadcastIntents().get(1).getData());
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // A missing source saves nothing even with the permission granted; requestPermission|0 is
        // expected to ask for RECORD_AUDIO.
        game("saveImageToSystemMedia|/no/such.png;requestPermission|0");
        assertEquals(1, saved[0].getParentFile().list().length);
        assertEquals(RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    Intent sent() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void weChatJobs() throws Exception {
        assertEquals(asList(false), game("hasPayPlatform|1"));
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "Pay");
        shadowOf(app.getPackageManager()).installPackage(wechat);
        assertEquals(true, game("hasPayPlatform|1;pay|1|{appid:a,partnerid:b,prepayid:p,package:'Sign=WXPay',noncestr:n,timestamp:1,sign:s};"
                + "pay|1|{appid:a};pay|4|https://pay.example;wxSignIn;"
                + "wxShareText|0|hello;wxShareWebpage|0|https://game.example|title|desc;wxShareCapture|2|any.png").get(0));
        // Only the appid-only order reaches the game, failing on its first missing field.
        assertEquals(asList("onPayResult -1 No value for partnerid"), calls);
        // Robolectric decodes any path to a 100-pixel square.
        assertNotNull(sent().getByteArrayExtra("_wxobject_thumbdata"));
        // sent() returns the newest intent first, so these follow the calls backwards: webpage,
        // text, sign-in, the channel 4 URL, then the pay order.
        assertEquals("https://game.example", sent().getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals("hello", sent().getStringExtra("_wxtextobject_text"));
        assertEquals("snsapi_userinfo", sent().getStringExtra("_wxapi_sendauth_req_scope"));
        assertEquals("https://pay.example", sent().getDataString());
        assertEquals("p", sent().getStringExtra("_wxapi_payreq_prepayid"));
        // The SDK logs each valid mini program launch as type 19.
        game("pay|3|{userName:gh_1,path:pay};pay|5|{userName:gh_2}");
        // Splitting gives one more piece than there are matches, so 3 pieces means both
        // mini-program launches were sent.
        assertEquals(3, log("MicroMsg.SDK.WXApiImplV10").split("req type = 19").length);
    }

    @Test
    public void answersReachTheGame() throws Exception {
        // Calls onResp directly, so each answer keeps its default error code of 0 unless set.
        WXPayEntryActivity entry = new WXPayEntryActivity();
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "code";
        entry.onResp(auth);
        entry.onResp(new SendMessageToWX.Resp());
        entry.onResp(new PayResp());
        // With server billing on, a successful WeChat pay is expected to report onPaySuccess
        // before onPayResult.
        game("setUseServerBillIn|true");
        entry.onResp(new PayResp());
        WXLaunchMiniProgram.Resp mini = new WXLaunchMiniProgram.Resp();
        mini.errCode = -2;
        mini.extMsg = "cancel";
        entry.onResp(mini);
        assertEquals(asList("onWechatAuthResult 0 code", "onWeChatShare true", "onPayResult 0 null", "onPaySuccess",
                "onPayResult 0 null", "onPayResult -2 cancel"), calls);
        // Channel 6 opens its URL and channel 7 starts nothing. Channel 2 runs Alipay on a thread
        // whose failing answer arrives after await() as the seventh recorded call.
        game("pay|6|https://pay.example;pay|7|https://pay.example;pay|2|app_id=1");
        assertEquals("https://pay.example", sent().getDataString());
        assertNull(sent());
        await();
        assertTrue(calls.get(6).startsWith("onPayResult -1 "));
    }

    @Test
    public void reporting() throws Exception {
        UMConfigure.setLogEnabled(true);
        // Umeng logs a session's events when a sign-in starts the next.
        game("umengReg|acc;umengCreateRole|acc;umengStartPay|acc|o1|gem|6;umengClientFinishPay|1;umengServerFinishPay|acc|o2|gem|6|2;"
                + "umengLogin|acc;reyunRegister|a;reyunLogin|a;reyunSetOrder|t|p|c|6;reyunPay;reyunSetEvent|e");
        await();
        String log = log("MobclickAgent");
        // The client finish must carry plat 1 with the started order o1, the server finish plat 2
        // with o2, and the sign-in the account as puid.
        for (String event : new String[]{"\"reg\"", "\"create_role\"", "\"start_pay\"", "\"plat\":\"1\",\"order_id\":\"o1\"",
                "\"plat\":\"2\",\"order_id\":\"o2\"", "\"puid\":\"acc\""}) {
            assertTrue(event, log.contains(event));
        }
        // endsWith skips the init line logged when the application started.
        assertTrue(log("Tracking").endsWith("setRegisterWithAccountID [a]setLoginSuccessBusiness [a]"
                + "setOrder [t, p, c, 6.0]setPayment [t, p, c, 6.0]setEvent [e]"));
        String yidun = "setYidunRoleInfo|1|r|a|s|{};setHTPImpIoctl|3|4";
        game(yidun);
        // With use off, the second round is expected to log nothing, so the log holds init and one
        // round.
        YiDunDelegate.use = false;
        game(yidun);
        assertEquals("init your-yidun-product-idsetRoleInfo 1 r a s {}ioctl 3 4", log("HTProtect"));
    }
}
