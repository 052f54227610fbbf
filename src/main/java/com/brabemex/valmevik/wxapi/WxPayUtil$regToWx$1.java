/*
 * Broadcast receiver that registers the app id with the shared WeChat API on any broadcast, and
 * does nothing while no API is held.
 */
package com.brabemex.valmevik.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import pay.WxApiHolder;

public final class WxPayUtil$regToWx$1 extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        IWXAPI api = WxApiHolder.api;
        if (api != null) {
            api.registerApp("YOUR_WECHAT_APP_ID");
        }
    }
}
