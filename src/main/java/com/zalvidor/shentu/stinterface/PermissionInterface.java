/*
 * Callback that AppActivity.requestPermission calls with whether the permission was granted.
 */
package com.zalvidor.shentu.stinterface;

public interface PermissionInterface {
    boolean requestPermissionResult(boolean result);
}
