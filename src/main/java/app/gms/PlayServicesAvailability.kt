package app.gms

import com.google.android.gms.common.GoogleApiAvailabilityLight

object PlayServicesAvailability {
    /** The lowest Play services version the app asks for. */
    @JvmField
    val VERSION_CODE: Int = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
}
