// Stand-in for NetEase YiDun's HTProtect SDK, which no registry serves: each call writes its name
// and arguments to Logcat under the tag "HTProtect" and protects nothing.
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
