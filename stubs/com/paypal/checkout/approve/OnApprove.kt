// Stands in for the PayPal Checkout SDK's approval callback and its payload (com.paypal.checkout:android-sdk
// is not in the build). Called members only: the approved order's id and the payer's id.
package com.paypal.checkout.approve

fun interface OnApprove {
    fun onApprove(approval: Approval)
}

class Approval(val data: ApprovalData)

class ApprovalData(val payerId: String?, val orderId: String?)
