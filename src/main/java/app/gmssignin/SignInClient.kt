package app.gmssignin

import android.app.Activity
import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.dynamite.DynamiteModule

/**
 * The Google sign-in client of one screen (Play services' GoogleSignInClient): its options and
 * which kind of sign-in the device can do.
 */
class SignInClient(
    activity: Activity,
    @Suppress("UNUSED_PARAMETER") context: Context,
    api: Api<GoogleSignInOptions>,
    options: GoogleSignInOptions,
    settings: GoogleApi.Settings
) : GoogleApi<GoogleSignInOptions>(activity, api, options, settings) {

    val appContext: Context
        get() = applicationContext

    /**
     * 4 when Play services is available (the sign-in hub), 2 when it is missing but can be
     * installed or updated or no fallback module exists (no implementation), 3 when only the
     * fallback web sign-in module is there. Worked out once per process.
     */
    @Synchronized
    fun getSignInMode(): Int {
        if (mode == 1) {
            val ctx = applicationContext
            val availability = GoogleApiAvailability.getInstance()
            val status = availability.isGooglePlayServicesAvailable(ctx, MIN_GMS_VERSION)
            mode = when {
                status == 0 -> 4
                availability.getErrorResolutionIntent(ctx, status, null) != null
                    || DynamiteModule.getLocalVersion(ctx, "com.google.android.gms.auth.api.fallback") == 0 -> 2
                else -> 3
            }
        }
        return mode
    }

    companion object {
        private const val MIN_GMS_VERSION = 12451000

        /** 1 until first worked out. */
        @Volatile
        private var mode = 1
    }
}
