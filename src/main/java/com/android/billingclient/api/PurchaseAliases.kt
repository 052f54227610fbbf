package com.android.billingclient.api

// The minified names the app's code calls on the billing library's Purchase and
// AccountIdentifiers, as aliases of their public members.

/** Purchase.getProducts(): the product ids of the purchase. */
fun Purchase.c(): List<String> = products

/** Purchase.getAccountIdentifiers(): null when the purchase carries none. */
fun Purchase.a(): AccountIdentifiers? = accountIdentifiers

/** AccountIdentifiers.getObfuscatedAccountId(). */
val AccountIdentifiers.a: String?
    get() = obfuscatedAccountId
