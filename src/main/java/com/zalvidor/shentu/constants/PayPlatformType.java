package com.zalvidor.shentu.constants;

public enum PayPlatformType {
    WECHAT(1), ALIPAY(2), WECHAT_MINI_WFT(3), WECHAT_NOW_PAY_WAP(4), WECHAT_MINI_PROGRAM(5), ALIPAY_NOW_PAY(6);

    private final int value;

    PayPlatformType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
