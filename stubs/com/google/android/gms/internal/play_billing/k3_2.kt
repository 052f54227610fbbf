// Stands in for Play Billing's internal enum of logged failure reasons (play_billing.k3_2).
package com.google.android.gms.internal.play_billing

enum class k3_2 {
    EXECUTE_ASYNC_TIMEOUT,
    MISSING_RESULT_FROM_EXECUTE_ASYNC,
    ERROR_IN_ACTIVITY_RESULT;

    fun zza(): Int = ordinal
}
