package app.deviceid

import android.content.Context
import app.util2.VendorHelper

/**
 * A vendor helper that reads the open device id over the vendor's binder service (Huawei/Honor:
 * DeviceInfoProvider kind 14). Its implementer names the query readOpenDeviceId.
 */
interface DeviceIdReader : VendorHelper {
    fun readOpenDeviceId(context: Context): String?

    override fun queryDeviceId(context: Context): String? = readOpenDeviceId(context)
}
