// Stands in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android, whose other classes stay
// in the build), a payment service: the served one pays through the Alipay app or, where that is
// missing, through Alipay's own servers, and reaches out to Alipay's hosts either way, which can't
// be had here. This one pays nothing: every order ends as if the user backed out of Alipay
// (resultStatus 6001), so no order is ever paid through it; only the app's server decides Pro.
// Called members only.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Pays the order string; the result map has the SDK's keys (resultStatus, result, memo). */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "Alipay is not available here");
        return result;
    }
}
