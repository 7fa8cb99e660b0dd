/*
 * Forwards account, order and payment events to Reyun's Tracking. setOrder keeps the order's
 * fields in static state, so a later pay() reports the same transaction. If pay runs before any
 * setOrder, it sends nulls and zero.
 */
package com.zalvidor.shentu.sdk.reyun;

import com.reyun.tracking.sdk.Tracking;

public class ReyunDelegate {
    private static String transactionId, paymentType, currencyType;
    private static float amount;

    public static void register(String account) {
        Tracking.setRegisterWithAccountID(account);
    }

    public static void login(String account) {
        Tracking.setLoginSuccessBusiness(account);
    }

    public static void setOrder(String transactionId, String paymentType, String currencyType, float amount) {
        ReyunDelegate.transactionId = transactionId;
        ReyunDelegate.paymentType = paymentType;
        ReyunDelegate.currencyType = currencyType;
        ReyunDelegate.amount = amount;
        Tracking.setOrder(transactionId, paymentType, currencyType, amount);
    }

    public static void pay() {
        // Reports whichever order setOrder stored last, so it can run again for that order.
        Tracking.setPayment(transactionId, paymentType, currencyType, amount);
    }

    public static void setEvent(String name) {
        Tracking.setEvent(name);
    }
}
