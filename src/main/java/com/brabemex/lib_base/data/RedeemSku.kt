/*
 * Name and display title of a redeemed SKU.
 */
package com.brabemex.lib_base.data

data class RedeemSku(val name: String, val title: String)
