// Stands in for Play Billing's internal immutable list (play_billing.y_2): e is the empty list.
package com.google.android.gms.internal.play_billing

import com.android.billingclient.api.Purchase

object y_2 {
    @JvmField
    val e: List<Purchase> = emptyList()
}
