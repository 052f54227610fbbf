package com.android.billingclient.api

/** Play Billing's BillingResult under its shrunk name. */
typealias e_2 = BillingResult

/** The result's response code (0 = OK). */
val BillingResult.a_4: Int
    get() = responseCode

/** The purchase's product ids. */
fun Purchase.c(): List<String> = products
