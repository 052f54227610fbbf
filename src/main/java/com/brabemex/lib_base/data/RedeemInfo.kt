/*
 * Redemption amount expressed as a number of months.
 */
package com.brabemex.lib_base.data

data class RedeemInfo(val months: Int)
