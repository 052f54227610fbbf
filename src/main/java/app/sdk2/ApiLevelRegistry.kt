package app.sdk2

import android.os.ext.SdkExtensions

/**
 * Reads, once per API level, the SDK extension version the device ships for it
 * (android.os.ext.SdkExtensions, API 30+): SdkVersionUtil registers the levels it knows at start.
 */
class ApiLevelRegistry private constructor() {

    private val versions = HashMap<Int, Int>()

    /** Reads and keeps the extension version for [level]; returns it. */
    fun register(level: Int): Int {
        val version = SdkExtensions.getExtensionVersion(level)
        synchronized(versions) { versions[level] = version }
        return version
    }

    companion object {
        @JvmStatic
        val instance: ApiLevelRegistry = ApiLevelRegistry()
    }
}
