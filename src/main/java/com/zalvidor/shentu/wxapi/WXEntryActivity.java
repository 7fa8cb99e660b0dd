/*
 * Activity with no UI that the WeChat app returns to. It hands its intent to the WeChat SDK, which
 * calls onReq or onResp, then closes itself. onResp sends sign-in codes, share outcomes and
 * payment or mini-program results to PlatformSDK, chosen by the answer's type.
 */
package com.zalvidor.shentu.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.*;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.*;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.*;
import com.zalvidor.shentu.PlatformSDK;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, WechatDelegate.APP_ID, false).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            PlatformSDK.onWechatAuthResult(resp.errCode, ((SendAuth.Resp) resp).code);
        } else if (resp instanceof SendMessageToWX.Resp) {
            // Only error code 0 counts as a successful share.
            PlatformSDK.onWeChatShare(resp.errCode == 0);
        } else if (resp instanceof PayResp) {
            PlatformSDK.payResult(resp.errCode, resp.errStr);
        } else if (resp instanceof WXLaunchMiniProgram.Resp) {
            // Mini-program payments pass their extMsg where other payments pass the error string.
            PlatformSDK.payResult(resp.errCode, ((WXLaunchMiniProgram.Resp) resp).extMsg);
        }
    }
}
