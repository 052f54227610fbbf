package app.platform

import android.content.Context
import app.util2.VendorHelper

/**
 * A vendor device-id source read through a provider the phone maker ships (PhotoFeatureHelper's
 * Xiaomi role 15): the value the provider's getter returns is the device id.
 */
interface AuthResult : VendorHelper {
    fun getProviderValue(context: Context?): String?

    override fun queryDeviceId(context: Context): String? = getProviderValue(context)
}
