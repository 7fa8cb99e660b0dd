/*
 * Handles answers exactly as WXEntryActivity does, under the wxapi.WXPayEntryActivity name that
 * WeChat opens for payment answers.
 */
package com.zalvidor.shentu.wxapi;

public class WXPayEntryActivity extends WXEntryActivity {
}
