package com.zalvidor.shentu.sdk;

import com.zalvidor.shentu.PlatformSDK;

public class PayResult {
    // errCode 0 is a payment that succeeded; with server billing the server's callback confirms it.
    public static void answer(int errCode, String errStr) {
        PlatformSDK.onPayResult(errCode, errStr);
        if (errCode == 0 && !PlatformSDK.useServerBillIn) {
            PlatformSDK.onPaySuccess();
        }
    }
}
