package app.gms

import android.content.Context
import com.google.android.gms.common.GoogleApiAvailabilityLight

/** Whether Google Play services are installed and new enough; 0 means available. */
class PlayServicesChecker private constructor() {
    fun isAvailable(context: Context, minVersion: Int): Int =
        GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, minVersion)

    companion object {
        @JvmStatic
        val instance = PlayServicesChecker()
    }
}
