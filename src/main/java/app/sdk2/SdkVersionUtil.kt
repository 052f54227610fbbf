/*
 * Records API levels in ApiLevelRegistry once, when the companion is first used, and reports
 * whether the device is at least API 33 or a matching preview build.
 */
package app.sdk2

import android.os.Build
import java.util.Locale

abstract class SdkVersionUtil {

    companion object {
        /**
         * Every branch below uses the same test, so a device on API 30 or higher registers all
         * four values and an older one registers none.
         */
        init {

            val version = Build.VERSION.SDK_INT
            val registry = ApiLevelRegistry.instance

            when{
                version >= 30 -> registry.register(30)
            }

            when{
                version >= 30 -> registry.register(31)
            }

            when{
                version >= 30 -> registry.register(33)
            }

            when{
                version >= 30 -> registry.register(1_000_000)
            }
        }

        val isAtLeastTiramisu:Boolean
            get() {
                val version = Build.VERSION.SDK_INT
                return when {
                    version >= 33 -> true
                    // On API 32 a preview codename such as "TIRAMISU" compares equal and gives
                    // true, while a release build whose codename is "REL" gives false.
                    version >= 32 -> "REL" != Build.VERSION.CODENAME && Build.VERSION.CODENAME.uppercase(Locale.ROOT) >= "Tiramisu".uppercase(Locale.ROOT)
                    else -> false
                }
            }
    }

}
