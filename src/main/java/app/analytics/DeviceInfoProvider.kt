/*
 * Collects app and device details from the Android package manager and the Build constants, and
 * packs them into a SrcViewUpdateListener. The Build values are read once, when the provider is
 * constructed. The app name and version are looked up again on each getDeviceInfo call.
 */
package app.analytics

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

class DeviceInfoProvider(val context: Context) {
    val clientVersion: String = "null"
    val sdkInt: Int = Build.VERSION.SDK_INT
    val manufacturer: String = Build.MANUFACTURER
    val model: String = Build.MODEL
    val product: String = Build.PRODUCT
    val fingerprint: String = Build.FINGERPRINT

    private fun getApplicationVersion(): String {
        // Falls back to N/A when the package manager cannot find this package.
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            "N/A"
        }
    }

    private fun isEmulator(): Boolean {
        // True when any one check matches; the product and manufacturer comparisons ignore case,
        // but the fingerprint prefix test is case-sensitive.
        return product.equals("google_sdk", ignoreCase = true) ||
                product.equals("sdk", ignoreCase = true) ||
                manufacturer.equals("Genymotion", ignoreCase = true) ||
                fingerprint.startsWith("generic", false)
    }

    private fun getApplicationName(): String {
        val packageManager = context.packageManager

        return try {
            val applicationInfo = packageManager.getApplicationInfo(context.packageName, 0)
            packageManager.getApplicationLabel(applicationInfo).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            "N/A"
        }
    }

    @Suppress("DEPRECATION")
    fun getDeviceInfo(): SrcViewUpdateListener {
        val appName = getApplicationName()
        val appVersion = getApplicationVersion()
        val packageName = context.packageName
        val platformName = "Android API $sdkInt"
        val isSimulator = isEmulator()
        // Arguments are positional, so their order must match the SrcViewUpdateListener
        // constructor.
        return SrcViewUpdateListener(
            packageName,
            appName,
            platformName,
            clientVersion,
            appVersion,
            manufacturer,
            model,
            isSimulator
        )
    }
}
