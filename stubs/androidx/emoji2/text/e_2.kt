// Stands in for Play Billing's BillingClient.Builder as the minifier left it (emoji2.text.e_2):
// c = purchases-updated listener, a = pending-purchases setting, a() builds the client, which here
// is the local stand-in client (com.android.billingclient.api.c_2).
package androidx.emoji2.text

import android.content.Context
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.c_2

class e_2(val context: Context) {
    @JvmField
    var c: PurchasesUpdatedListener? = null

    @JvmField
    var a: Any? = null

    fun a(): c_2 = c_2(c)
}
