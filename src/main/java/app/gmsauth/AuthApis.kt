package app.gmsauth

import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Api

/** The Play services auth APIs the app signs in through. */
object AuthApis {
    @JvmField
    val googleSignInApi: Api<GoogleSignInOptions> = Auth.GOOGLE_SIGN_IN_API
}
