// Stand-in for YiDun's HTProtect SDK, which no registry serves: it logs each call and protects nothing.
package com.netease.htprotect;

import android.content.Context;
import android.util.Log;

public class HTProtect {
    public static boolean init(Context context, String productId) {
        Log.i("HTProtect", "init " + productId);
        return true;
    }

    public static void setRoleInfo(String roleId, String roleName, String roleAccount, String roleServer, String extraJson) {
        Log.i("HTProtect", "setRoleInfo " + roleId + " " + roleName + " " + roleAccount + " " + roleServer + " " + extraJson);
    }

    public static void ioctl(int request, int data) {
        Log.i("HTProtect", "ioctl " + request + " " + data);
    }
}
