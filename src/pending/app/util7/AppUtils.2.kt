package app.util7

import billing.GoogleBilling
import config.ChannelConfig

// The rest of AppUtils.kt: getStoreChannel waits on the payment area (GoogleBilling looks like
// app.payment.google.GooglePayUtil, and ChannelConfig.channel like app.filter2.ExifUtils.commonTag,
// both pending). Move it back into AppUtils.kt once those compile, then delete this file.

object AppUtils {

    fun getStoreChannel():GoogleBilling? {
        if (ChannelConfig.channel=="google"|| ChannelConfig.channel=="common")
            return GoogleBilling
        return null
    }
}
