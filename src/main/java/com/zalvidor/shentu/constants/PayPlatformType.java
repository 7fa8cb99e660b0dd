/*
 * Numbers the pay channels from 1: WECHAT gives 1 and ALIPAY_NOW_PAY gives 6.
 */
package com.zalvidor.shentu.constants;

// In the order of PlatformSDK.pay's branches, numbered from 1.
public enum PayPlatformType {
    WECHAT, ALIPAY, WECHAT_MINI_WFT, WECHAT_NOW_PAY_WAP, WECHAT_MINI_PROGRAM, ALIPAY_NOW_PAY;

    public int value() {
        return ordinal() + 1;
    }
}
