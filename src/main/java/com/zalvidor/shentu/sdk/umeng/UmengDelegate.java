/*
 * Reports sign-up, sign-in, role and payment events to Umeng's MobclickAgent. startPay keeps the
 * order it reports in a static map. finishPay later sends the same account, order, item and price
 * with the pay platform added. serverFinishPay takes all of these as arguments.
 */
package com.zalvidor.shentu.sdk.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmengDelegate {
    /**
     * Starts empty, so finishPay before any startPay sends null fields.
     */
    private static Map<String, String> order = new HashMap<>();

    public static void reg(Context context, String userAccount) {
        MobclickAgent.onEvent(context, "reg", userAccount);
    }

    public static void login(Context context, String userAccount) {
        MobclickAgent.onProfileSignIn(userAccount);
    }

    public static void createRole(Context context, String userAccount) {
        MobclickAgent.onEvent(context, "create_role", userAccount);
    }

    public static void startPay(Context context, String userAccount, String orderID, String itemName, String price) {
        // Replaced, not merged, so only the latest started order can be finished.
        order = order(userAccount, orderID, itemName, price);
        MobclickAgent.onEvent(context, "start_pay", order);
    }

    public static void finishPay(Context context, int plat) {
        serverFinishPay(context, order.get("account"), order.get("order_id"), order.get("item"), order.get("price"), plat);
    }

    public static void serverFinishPay(Context context, String userAccount, String orderID, String itemName, String price, int plat) {
        // A fresh map, so adding plat never changes the stored started order.
        Map<String, String> event = order(userAccount, orderID, itemName, price);
        event.put("plat", String.valueOf(plat));
        MobclickAgent.onEvent(context, "finish_pay", event);
    }

    private static Map<String, String> order(String userAccount, String orderID, String itemName, String price) {
        Map<String, String> order = new HashMap<>();
        order.put("account", userAccount);
        order.put("order_id", orderID);
        order.put("item", itemName);
        order.put("price", price);
        return order;
    }
}
