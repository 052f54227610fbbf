package com.google.android.gms.internal.play_billing

import android.content.Intent

/** The billing library's result helper: reads the billing response a billing activity returns. */
class x_2 {
    /** A response code (a_4, a BillingResponseCode) with its debug message. */
    class Result(@JvmField val a_4: Int, @JvmField val debugMessage: String)

    companion object {
        /** The current billing log state (0: nothing logged). */
        @JvmField
        var a_4: Int = 0

        /** The response [intent] carries (the library's zze.zzf; a missing intent is an error). */
        @JvmStatic
        fun d(intent: Intent?, tag: String): Result {
            val result = zze.zzf(intent, tag)
            return Result(result.responseCode, result.debugMessage)
        }
    }
}
