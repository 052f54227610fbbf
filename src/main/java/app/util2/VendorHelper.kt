package app.util2

import android.content.Context

/**
 * Reads the device's vendor advertising/open device id (one implementation per phone maker;
 * app.util5.createVendorHelper picks it from Build.BRAND). Null when the vendor service gives none.
 */
interface VendorHelper {
    fun queryDeviceId(context: Context): String?
}
