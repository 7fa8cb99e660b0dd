// Stand-in for Reyun's ad-tracking SDK, which no registry serves: it logs each call and sends nothing.
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class Tracking {
    private static void log(String name, Object... args) {
        Log.i("Tracking", name + " " + Arrays.toString(args));
    }

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        log("initWithKeyAndChannelId", appKey, channelId);
    }

    public static void setRegisterWithAccountID(String account) {
        log("setRegisterWithAccountID", account);
    }

    public static void setLoginSuccessBusiness(String account) {
        log("setLoginSuccessBusiness", account);
    }

    public static void setOrder(String transactionId, String paymentType, String currencyType, float amount) {
        log("setOrder", transactionId, paymentType, currencyType, amount);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float amount) {
        log("setPayment", transactionId, paymentType, currencyType, amount);
    }

    public static void setEvent(String name) {
        log("setEvent", name);
    }
}
