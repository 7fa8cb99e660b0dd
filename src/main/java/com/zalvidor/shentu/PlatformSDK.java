/*
 * Bridges a Cocos2d-x game to Android services through static methods: payments and WeChat sharing
 * and sign-in, clipboard, device and network queries, permission prompts, and analytics and
 * protection SDK hooks. init must run first, because it stores the activity that most later
 * methods read from cocosActivity. Payments go out through pay to the WeChat or Alipay delegate,
 * and results come back through payResult, which calls the native onPayResult and, unless server
 * billing is on, onPaySuccess. Battery state and appVersion are plain static fields that other
 * code writes and the getters read back.
 */
package com.zalvidor.shentu;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.zalvidor.shentu.constants.PayPlatformType;
import com.zalvidor.shentu.db.AppInfo;
import com.zalvidor.shentu.sdk.ali.AliPayActivity;
import com.zalvidor.shentu.sdk.reyun.ReyunDelegate;
import com.zalvidor.shentu.sdk.umeng.UmengDelegate;
import com.zalvidor.shentu.sdk.yidun.YiDunDelegate;
import com.zalvidor.shentu.stinterface.PermissionInterface;
import com.zalvidor.shentu.ui.activity.AppActivity;
import com.zalvidor.shentu.util.FileUtil;
import com.zalvidor.shentu.util.NetUtil;
import com.zalvidor.shentu.util.Tools;
import com.zalvidor.shentu.wxapi.WechatDelegate;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class PlatformSDK {
    /**
     * Set only by init and read with no null check by the payment, clipboard, network, media and
     * analytics paths, so calling those before init fails with a NullPointerException.
     */
    private static Cocos2dxActivity cocosActivity;
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts at 0 and changes only when setBatteryLevel is called, so getBatteryLevel reports 0
     * until then.
     */
    private static int batteryLevel = 0;
    public static int appVersion = 0;
    private static boolean batteryCharging = false;
    /**
     * The index order matters: requestPermission takes an index into this array, and
     * saveImageToSystemMedia uses index 1 for storage access.
     */
    private static final String[] REQUEST_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    // 判断是不是模拟器
    public static boolean emulator = false;

    // 使用服务器端计费回调
    public static boolean useServerBillIn = false;

    /**
     * The delegates are set up before the cast, so a non-Cocos activity still initialises WeChat
     * and Alipay but throws ClassCastException before cocosActivity is stored.
     */
    public static void init(Activity activity) {
        WechatDelegate.init(activity);
        AliPayActivity.init(activity);
        cocosActivity = (Cocos2dxActivity) activity;
    }

    /**
     * Dispatches on the numeric platform code, and a code that matches none of the six branches is
     * silently ignored with no result callback.
     */
    public static void pay(int payPlat, String orderInfo) {
        if (payPlat == PayPlatformType.WECHAT.value()) {
            Tools.log("wx pay");
            WechatDelegate.pay(orderInfo);
        } else if (payPlat == PayPlatformType.ALIPAY.value()) {
            Tools.log("ali pay");
            AliPayActivity.pay(orderInfo);
        } else if (payPlat == PayPlatformType.WECHAT_MINI_WFT.value()) {
            Tools.log("wx wft mini program pay");
            WechatDelegate.wftMiniProgramPay(orderInfo);
        } else if (payPlat == PayPlatformType.WECHAT_NOW_PAY_WAP.value()) {
            Tools.log("wx now pay wap");
            WechatDelegate.nowWapPay(orderInfo);
        } else if (payPlat == PayPlatformType.WECHAT_MINI_PROGRAM.value()) {
            Tools.log("wx native pay");
            WechatDelegate.miniProgramPay(orderInfo);
        } else if (payPlat == PayPlatformType.ALIPAY_NOW_PAY.value()) {
            Tools.log("ali now pay");
            AliPayActivity.payWithNow(orderInfo);
        }
    }

    public static native void onPayResult(int errCode, String errStr);

    // With useServerBillIn, the server's billing callback confirms a success.
    public static void payResult(int errCode, String errStr) {
        // The native result callback always fires first, and the success notification follows only
        // for error code 0.
        onPayResult(errCode, errStr);
        if (errCode == 0 && !useServerBillIn) {
            onPaySuccess();
        }
    }

    public static void wxSignIn() {
        WechatDelegate.signIn();
    }

    public static native void onWechatAuthResult(int errCode, String errStr);

    public static native void onWeChatShare(boolean suc);

    public static void wxShareText(int scene, String text) {
        WechatDelegate.shareText(scene, text);
    }

    public static void wxShareCapture(int scene, String path) {
        WechatDelegate.shareCapture(scene, path);
    }

    public static void wxShareWebpage(int scene, String url, String title, String desc) {
        WechatDelegate.shareWebpage(scene, url, title, desc);
    }

    /**
     * Only WeChat is checked for an installed app, and every other platform code, including
     * unknown ones, reports true.
     */
    public static boolean hasPayPlatform(int payPlat) {
        if (payPlat == PayPlatformType.WECHAT.value()) {
            return WechatDelegate.isWXAppInstalled();
        }
        return true;
    }

    /**
     * The save happens asynchronously inside the permission callback, and that callback's boolean
     * goes back to requestPermission. This method itself returns false on every path, so callers
     * cannot learn the outcome from it. The copy is named from the current millisecond time under
     * a folder named after the app, so two saves in the same millisecond would share a path.
     */
    public static boolean saveImageToSystemMedia(final String path) {
        Activity curActivity = MainApplication.getInstance().getCurrentActivity();
        // Only an AppActivity can show the permission prompt, so for any other current activity
        // nothing is saved.
        if (curActivity != null && curActivity instanceof AppActivity) {
            final AppActivity appActivity = (AppActivity) curActivity;
            appActivity.requestPermission(REQUEST_PERMISSIONS[1], new PermissionInterface() {
                @Override
                public boolean requestPermissionResult(boolean result) {
                    if (result) {
                        try {
                            File tmpFile = new File(path);
                            if (tmpFile.exists()) {
                                String savePath = Environment.getExternalStorageDirectory() + "/" + AppInfo.getInstance().getAppName() + "/" + System.currentTimeMillis() + ".jpg";

                                FileUtil.saveFile(path, savePath);
                                // 通知图库更新
                                File file = new File(savePath);
                                // The media scanner broadcast is sent only when the copy actually
                                // exists, so a failed copy returns false without notifying the
                                // gallery.
                                if (file.exists()) {
                                    Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
                                    cocosActivity.sendBroadcast(scannerIntent);

                                    return true;
                                }
                            }
                        } catch (Exception e) {
                            Tools.printExceptionInfo(e);
                            return false;
                        }
                    }
                    return false;
                }
            }, true, "应用需要您的同意，才能访问相册，以便保存您的随即账号截图");
        }
        return false;
    }

    public static String getUUID() {
        return MainApplication.getInstance().getIMEI();
    }

    public static String getMacAddress() {
        return "";
    }

    /**
     * Returns "" when the device has no Bluetooth adapter. Otherwise it joins three values with
     * colons, for example a manufacturer "Acme", Bluetooth name "Phone" and model "X1" give
     * "Acme:Phone:X1".
     */
    public static String getDeviceType() {
        String deviceType = "";
        BluetoothAdapter myDevice = BluetoothAdapter.getDefaultAdapter();
        if (null != myDevice) {
            String bluetoothName = myDevice.getName();//获取蓝牙的名字
            deviceType = Build.MANUFACTURER + ":" + bluetoothName + ":" + Build.MODEL;
            Tools.log("device type = " + deviceType);
        }
        return deviceType;
    }

    public static boolean isWifiConnected() {
        int curNetType = NetUtil.getNetType(cocosActivity.getBaseContext());
        // Only network type code 1 from NetUtil counts as true, and every other code returns
        // false.
        if (curNetType == 1) {
            return true;
        }
        return false;
    }

    public static int getNetSignalLevel() {
        // 5 is the default returned when not on this network type or when the connection has no
        // BSSID, so callers see the top level in those cases.
        int signalLevel = 5;
        if (isWifiConnected()) {
            WifiManager wifiManager = (WifiManager) cocosActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo.getBSSID() != null) {
                int strength = wifiInfo.getRssi();
                // With 6 levels, Android maps RSSI into 0 to 5: -100 dBm or weaker gives 0 and -55
                // dBm or stronger gives 5.
                signalLevel = WifiManager.calculateSignalLevel(strength, 6);
            }
        }
        return signalLevel;
    }

    public static int getBatteryLevel() {
        return batteryLevel;
    }

    public static void setBatteryLevel(int level) {
        batteryLevel = level;
    }

    public static boolean batteryIsCharging() {
        return batteryCharging;
    }

    public static void setBatteryIsCharging(boolean isCharging) {
        batteryCharging = isCharging;
    }

    public static void setPasteboardText(final String text) {
        // Clipboard writes are posted to the UI thread, so the text is set some time after this
        // method returns.
        cocosActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager cm = (ClipboardManager) cocosActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", text);
                cm.setPrimaryClip(mClipData);
            }
        });
    }

    /**
     * Same as the single-argument overload but targets the given activity, and a null activity
     * makes it do nothing.
     */
    public static void setPasteboardText(final Activity activity, final String text) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Label", text);
                    cm.setPrimaryClip(mClipData);
                }
            });
        }
    }

    public static String getClipboardText() {
        String resultString = "";
        ClipboardManager cm = (ClipboardManager) cocosActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // 判断剪贴板是否有内容
        if (cm.hasPrimaryClip() && cm.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            ClipData cdText = cm.getPrimaryClip();
            ClipData.Item item = cdText.getItemAt(0);
            resultString = item.getText().toString();
        }
        return resultString;
    }

    public static boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The group key is appended unescaped to the end of an already URL-encoded query.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));

        boolean ret = false;
        try {
            // startActivity throws when no installed app handles this URI, and that case is caught
            // and reported as false.
            cocosActivity.startActivity(intent);
            ret = true;
        } catch (Exception e) {
            ret = false;
        }
        return ret;
    }

    public static int getAppVersion() {
        return appVersion;
    }

    public static void bangcleSetGuid(long guid) {
    }

    public static void requestPermission(int permissionType) {
        // Indexes outside the array are ignored, as is a current activity that is not an
        // AppActivity, and no result is returned to the caller.
        if (permissionType >= 0 && permissionType < REQUEST_PERMISSIONS.length) {
            Activity curActivity = MainApplication.getInstance().getCurrentActivity();
            if (curActivity != null && curActivity instanceof AppActivity) {
                final AppActivity appActivity = (AppActivity) curActivity;
                appActivity.requestPermission(REQUEST_PERMISSIONS[permissionType]);
            }
        }
    }

    // 获取手机信息
    public static String getDeviceData() {
        // Returns a JSON object with the keys brand, cpu_api, model, manufacturer, os and sdk, or
        // "" if building it throws.
        String deviceData = "";
        try {
            JSONObject json = new JSONObject();
            json.put("brand", Build.BRAND);//手机品牌
            json.put("cpu_api", Build.CPU_ABI);//cpu 指令集
            json.put("model", Build.MODEL);//手机型号
            json.put("manufacturer", Build.MANUFACTURER);//手机厂商
            json.put("os", Build.VERSION.RELEASE);//系统版本
            // Build.VERSION.SDK：当前系统SDK版本；
            // Build.VERSION.SDK_INT后续需要版本判断的地方，请使用该参数，而不是上面的Build.VERSION.SDK
            json.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
            Tools.log(json.toString());
            deviceData = json.toString();
        } catch (Exception e) {

        }
        return deviceData;
    }

    // 友盟注册接口
    public static void umengReg(String userAccount) {
        // Each Umeng call passes the stored Cocos activity as its context, so these also depend on
        // init having run.
        UmengDelegate.reg(cocosActivity, userAccount);
    }

    public static void umengLogin(String userAccount) {
        UmengDelegate.login(cocosActivity, userAccount);
    }

    public static void umengCreateRole(String userAccount) {
        UmengDelegate.createRole(cocosActivity, userAccount);
    }

    public static void umengStartPay(String userAccount, String orderID, String itemName, String price) {
        Tools.log("umengStartPay");
        UmengDelegate.startPay(cocosActivity, userAccount, orderID, itemName, price);
    }

    public static void umengClientFinishPay(int plat) {
        Tools.log("PlatformSDK umengClientFinishPay client");
        UmengDelegate.finishPay(cocosActivity, plat);
    }

    /**
     * This is the server-side counterpart of umengClientFinishPay and carries the full order
     * details plus the platform code.
     */
    public static void umengServerFinishPay(String userAccount, String orderID, String itemName, String price, int plat) {
        Tools.log("PlatformSDK umengServerFinishPay server");
        UmengDelegate.serverFinishPay(cocosActivity, userAccount, orderID, itemName, price, plat);
    }

    public static boolean isEmulator() {
        // Returns the public emulator flag as set by other code, and this method does no detection
        // of its own.
        Tools.log("java isEmulator : " + emulator);
        return emulator;
    }

    public static void reyunRegister(String account) {
        ReyunDelegate.register(account);
    }

    public static void reyunLogin(String account) {
        ReyunDelegate.login(account);
    }

    public static void reyunPay() {
        ReyunDelegate.pay();
    }

    public static void reyunSetOrder(String transactionId, String paymentType, String currencyType, float currencyAmount) {
        ReyunDelegate.setOrder(transactionId, paymentType, currencyType, currencyAmount);
    }

    public static void reyunSetEvent(String eventname) {
        ReyunDelegate.setEvent(eventname);
    }

    //-------------------------易盾------------------------
    public static void setYidunRoleInfo(String roleId, String roleName, String roleAccount, String roleServer, String extraJson) {
        Tools.log("setYidunRoleInfo roleId:" + roleId + " roleName:" + roleName + " roleAccount:" + roleAccount + " roleServer:" + roleServer + " gameJson:" + extraJson);
        // Role info reaches YiDun only while YiDunDelegate.use is true, and otherwise the call
        // only logs.
        if(YiDunDelegate.use){
            YiDunDelegate.newInstance().setRoleInfo(roleId, roleName, roleAccount, roleServer, extraJson);
        }
    }
    public static void setHTPImpIoctl(int imp,int sdkcode) {
        Tools.log("PlatformSDK setHTPImpIoctl gamePlayId:" + imp + " sceneId:" + sdkcode);
        if(YiDunDelegate.use){
            // Gated by the same YiDunDelegate.use flag as setYidunRoleInfo, and newInstance is
            // called again on each forward.
            YiDunDelegate.newInstance().setHTPImpIoctl(imp, sdkcode);
        }
    }

    // ------------------------ 版本号配置---------------------
    public static String getPaySDKList() {
        Tools.log("getPaySDKList");
        // Returns the same fixed string on every call, with no lookup behind it.
        return "1.3";
    }

    public static String getStPoint() {
        Tools.log("getStPoint");
        return "";
    }

    public static String getAccountInfo() {
        Tools.log("getAccountInfo");
        return "";
    }

    public static String getAppPackageName() {
        String packageName = "";
        try {
            // Any exception, including the NullPointerException thrown before init sets
            // cocosActivity, leaves the result as "".
            packageName = cocosActivity.getApplication().getPackageName();
        } catch (Exception e) {

        }
        return packageName;
    }

    // 开启服务器端计费
    public static void setUseServerBillIn(boolean use) {
        Tools.log("setUseServerBillIn: " + use);
        // Changes how later payResult calls behave: while true, a zero error code no longer
        // triggers onPaySuccess from the client.
        useServerBillIn = use;
    }

    /**
     * Native entry point that takes a code, a byte buffer and its lengths, and it is called with
     * no Java-side handling.
     */
    public static native void onHTPHeartBeat(int hspCode, byte[] hspData, int hspCodeLen, byte[] hspDataLen);

    public static native void onBancleHeartBeat(int encryption, int crypt, byte[] cryptData);

    // 支付成功
    public static native void onPaySuccess();
}
