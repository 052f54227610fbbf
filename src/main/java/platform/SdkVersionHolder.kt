package platform

import android.os.Build

object SdkVersionHolder {
    /** The device's API level; null where it can't be read (off Android). */
    @JvmStatic
    val sdkVersion: Int? by lazy {
        try {
            Build.VERSION.SDK_INT
        } catch (e: Throwable) {
            null
        }
    }
}
