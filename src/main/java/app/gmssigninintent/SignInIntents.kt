/*
 * Builds the sign-in intent that targets SignInHubActivity and carries this app's
 * SignInConfiguration, and holds a debug logger tagged GoogleSignInCommon.
 */
package app.gmssigninintent

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.common.logging.Logger

/** Builds the intent that opens Play services' sign-in screen for this app. */
object SignInIntents {
    @JvmField
    val logger = SignInLog(Logger("GoogleSignInCommon", ""))

    @JvmStatic
    fun createSignInIntent(context: Context, options: GoogleSignInOptions): Intent {
        val config = SignInConfiguration(context.packageName, options)
        val intent = Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
        intent.setPackage(context.packageName)
        // setClass pins the intent to SignInHubActivity within this app's package, so the action
        // string does not pick the receiver.
        intent.setClass(context, SignInHubActivity::class.java)
        val bundle = Bundle()
        // The configuration is nested: readers must take the "config" Bundle extra, then the
        // "config" parcelable inside it.
        bundle.putParcelable("config", config)
        intent.putExtra("config", bundle)
        return intent
    }

    /** The sign-in code's debug log. */
    class SignInLog(private val logger: Logger) {
        fun log(message: String) = logger.d(message)
    }
}
