/*
 * When the object is first initialised, passes the device manufacturer, brand, model and API level
 * to c_2.a_4.C with value 4.
 */
package app.util4

import android.os.Build
import com.bumptech.glide.c_2

object DeviceInfo {
    const val DEFAULT_VALUE = 0

    init {
        val message = "init, \nManufacturer = ${Build.MANUFACTURER}\nBrand = ${Build.BRAND}\nModel = ${Build.MODEL}" +
            "\nAndroid API LEVEL = ${Build.VERSION.SDK_INT}\n"
        c_2.b()
        c_2.a_4.C(4, "DeviceAdapter - $message")
    }
}
