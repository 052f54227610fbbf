package app.camera3

import app.filter2.ExifUtils
import app.payment.google.GooglePayUtil
import app.util7.AppUtils

/**
 * The store's billing when the build's channel tag is "google" or "common" (the tags
 * GooglePayUtil.initialize serves), else null: the login dialog offers Google sign-in only then.
 * It is the rest of app.util7.AppUtils (AppUtils.2.kt), which can't hold it while the payment
 * area is pending.
 */
fun AppUtils.getStoreChannel(): GooglePayUtil? {
    if (ExifUtils.commonTag == "google" || ExifUtils.commonTag == "common")
        return GooglePayUtil
    return null
}
