// Stands in for Play Billing's internal result helper (play_billing.x_2): reads the billing
// response a billing activity sends back in its result intent.
package com.google.android.gms.internal.play_billing

import android.content.Intent
import android.os.Bundle

class x_2 {
    /** A response code (a_4, a BillingResponseCode) with its debug message. */
    class Result(@JvmField val a_4: Int, @JvmField val debugMessage: String)

    companion object {
        /** The current billing log state (0: nothing logged). */
        @JvmField
        var a_4: Int = 0

        /**
         * The response of [intent]: its RESPONSE_CODE and DEBUG_MESSAGE extras. A missing intent
         * gives ERROR (6); missing extras give OK (0) when the intent carries none, else ERROR.
         */
        @JvmStatic
        fun d(intent: Intent?, tag: String): Result {
            if (intent == null) {
                return Result(6, "An internal error occurred.")
            }
            val extras: Bundle = intent.extras ?: return Result(6, "An internal error occurred.")
            val code = when (val raw = extras.get("RESPONSE_CODE")) {
                null -> 0
                is Int -> raw
                is Long -> raw.toInt()
                else -> 6
            }
            return Result(code, extras.getString("DEBUG_MESSAGE") ?: "")
        }
    }
}
