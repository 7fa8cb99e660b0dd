package com.zalvidor.shentu.wxapi;

// WeChat sends payment results here.
public class WXPayEntryActivity extends WXEntryActivity {
}
