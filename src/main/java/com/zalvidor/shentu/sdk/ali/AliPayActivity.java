/*
 * Starts Alipay payments from a stored activity and sends the outcome to PlatformSDK.payResult.
 * init must be called before pay.
 */
package com.zalvidor.shentu.sdk.ali;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.zalvidor.shentu.PlatformSDK;
import com.zalvidor.shentu.wxapi.WechatDelegate;

import java.util.Map;

public class AliPayActivity {
    private static Activity activity;

    public static void init(Activity activity) {
        AliPayActivity.activity = activity;
    }

    public static void pay(String orderInfo) {
        // payV2 blocks, so it runs on a new thread and the answer is posted back to the UI thread.
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            String status = result.get("resultStatus");
            // 9000 maps to 0, 6001 to -2, and any other or missing status to -1.
            int errCode = "9000".equals(status) ? 0 : "6001".equals(status) ? -2 : -1;
            activity.runOnUiThread(() -> PlatformSDK.payResult(errCode, result.get("memo")));
        }).start();
    }

    public static void payWithNow(String orderInfo) {
        WechatDelegate.nowWapPay(orderInfo);
    }
}
