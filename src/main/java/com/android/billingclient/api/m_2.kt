package com.android.billingclient.api

/** One product of a product details query: its id and its type (a() = the type, "inapp"/"subs"). */
class m_2(val productId: String, private val productType: String) {
    fun a(): String = productType
}
