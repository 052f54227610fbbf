/*
 * Result of redeeming a code: user, app, times, resulting membership and what was redeemed.
 */
package com.brabemex.lib_base.data

data class RedemptionCodeResult(
    val username: String,
    val appName: String,
    val oldRelatedTime: String,
    val calcEndTime: String,
    val membership: Membership,
    val redeemSku: RedeemSku,
    val redeemInfo: RedeemInfo
)
