/*
 * Thin wrapper that passes role info and ioctl calls to HTProtect through one shared instance. The
 * public use flag is set from HTProtect.init's result in MainApplication.onCreate.
 */
package com.zalvidor.shentu.sdk.yidun;

import com.netease.htprotect.HTProtect;

public class YiDunDelegate {
    public static boolean use;

    private static final YiDunDelegate instance = new YiDunDelegate();

    public static YiDunDelegate newInstance() {
        return instance;
    }

    public void setRoleInfo(String roleId, String roleName, String roleAccount, String roleServer, String extraJson) {
        HTProtect.setRoleInfo(roleId, roleName, roleAccount, roleServer, extraJson);
    }

    public void setHTPImpIoctl(int imp, int sdkcode) {
        HTProtect.ioctl(imp, sdkcode);
    }
}
