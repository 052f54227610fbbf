package app.ui.action

import android.content.Context
import app.util2.VendorHelper

/**
 * A vendor helper that reads the open device id from the vendor's id provider (Meizu/mblu:
 * TransactionHandler kind 14, app.util5.createVendorHelper). Its implementer names the query getDeviceId.
 */
interface DeviceIdProvider : VendorHelper {
    fun getDeviceId(context: Context?): String?

    override fun queryDeviceId(context: Context): String? = getDeviceId(context)
}
