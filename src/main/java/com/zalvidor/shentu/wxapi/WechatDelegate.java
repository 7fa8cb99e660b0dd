/*
 * Holds one WeChat API handle, registered with APP_ID in init, and sends payment, mini-program,
 * sign-in and share requests through it; init must run before any other method. Answers come back
 * later through WXEntryActivity. The exception is a bad JSON payment order, which goes straight to
 * PlatformSDK.onPayResult with -1. nowWapPay instead opens the order string as a URL in another
 * app.
 */
package com.zalvidor.shentu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.*;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.*;
import com.zalvidor.shentu.PlatformSDK;

import org.json.*;

public class WechatDelegate {
    public static final String APP_ID = "wx0000000000000000";

    private static Activity activity;
    private static IWXAPI api;

    public static void init(Activity activity) {
        WechatDelegate.activity = activity;
        api = WXAPIFactory.createWXAPI(activity, APP_ID, false);
        api.registerApp(APP_ID);
    }

    public static void pay(String orderInfo) {
        try {
            // All seven fields are required, since getString throws on a missing one; an order
            // holding only appid fails with "No value for partnerid".
            JSONObject order = new JSONObject(orderInfo);
            PayReq req = new PayReq();
            req.appId = order.getString("appid");
            req.partnerId = order.getString("partnerid");
            req.prepayId = order.getString("prepayid");
            req.packageValue = order.getString("package");
            req.nonceStr = order.getString("noncestr");
            req.timeStamp = order.getString("timestamp");
            req.sign = order.getString("sign");
            api.sendReq(req);
        } catch (JSONException e) {
            PlatformSDK.onPayResult(-1, e.getMessage());
        }
    }

    public static void wftMiniProgramPay(String orderInfo) {
        miniProgramPay(orderInfo);
    }

    public static void miniProgramPay(String orderInfo) {
        try {
            JSONObject order = new JSONObject(orderInfo);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = order.getString("userName");
            // userName is required, while optString gives an empty path when none is given.
            req.path = order.optString("path");
            api.sendReq(req);
        } catch (JSONException e) {
            PlatformSDK.onPayResult(-1, e.getMessage());
        }
    }

    public static void nowWapPay(String orderInfo) {
        // Throws ActivityNotFoundException if nothing on the device can view the URL.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(orderInfo)));
    }

    public static void signIn() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        api.sendReq(req);
    }

    public static void shareText(int scene, String text) {
        WXMediaMessage msg = new WXMediaMessage(new WXTextObject(text));
        msg.description = text;
        share(scene, msg);
    }

    public static void shareCapture(int scene, String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        // The thumbnail is 100 pixels wide and keeps the image's ratio: a 400 by 300 capture gives
        // 100 by 75.
        msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, 100, 100 * bitmap.getHeight() / bitmap.getWidth(), true));
        share(scene, msg);
    }

    public static void shareWebpage(int scene, String url, String title, String desc) {
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
        msg.title = title;
        msg.description = desc;
        share(scene, msg);
    }

    private static void share(int scene, WXMediaMessage msg) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = scene;
        // scene is passed through from the caller unchanged.
        api.sendReq(req);
    }

    public static boolean isWXAppInstalled() {
        return api.isWXAppInstalled();
    }
}
