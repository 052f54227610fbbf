/*
 * Activity that WeChat launches with results. Each incoming intent, whether first or new, goes to
 * the shared IWXAPI with this activity as the event handler, and the activity then finishes right
 * away. Responses that are successful login authorizations publish their code on an event bus
 * channel; requests are only logged.
 */
package com.brabemex.valmevik.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.text.StringUtils;

import com.bumptech.glide.c_2;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.util4.AppUtil;

import pay.WxApiHolder;

public final class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        IWXAPI api = WxApiHolder.api;
        if (api != null) {
            api.handleIntent(intent, this);
        }
        // Finishing happens even when no API is held, so the activity never stays on screen.
        finish();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        IWXAPI api = WxApiHolder.api;
        if (api != null) {
            api.handleIntent(intent, this);
        }
        finish();
    }

    @Override
    public final void onReq(BaseReq baseReq) {
        String msg = StringUtils.concat("NOTAG", " - ", String.valueOf(baseReq));
        // 3 is the debug log level
        c_2.a_4.C(3, msg);
    }

    @Override
    public final void onResp(BaseResp resp) {
        AppUtil.INSTANCE.logDebug("NOTAG", resp + "");
        // Only a SendAuth response with errCode 0 gets past this check; failed responses and other
        // response types are logged and dropped, and a null code is posted as an empty string.
        if (resp != null && resp.errCode == 0 && resp instanceof SendAuth.Resp) {
            SendAuth.Resp loginResp = (SendAuth.Resp) resp;
            AppUtil.INSTANCE.logError("CAMERA_WX_LOGIN", loginResp.toString());
            LiveEventBus.get("CAMERA_WX_LOGIN").post(loginResp.code == null ? "" : loginResp.code);
        }
    }
}
