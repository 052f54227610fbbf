package x1

import android.os.Build

/** media3's Util.SDK_INT: the device's API level. */
object BuildVersion {
    @JvmField
    val sdkInt: Int = Build.VERSION.SDK_INT
}
