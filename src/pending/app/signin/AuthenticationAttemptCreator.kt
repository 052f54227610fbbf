/*
 * Rebuilds an AuthenticationAttempt from a Parcel so the Android parcel system can restore it.
 */
package app.signin

import android.os.Parcel
import android.os.Parcelable
import com.willowtreeapps.signinwithapplebutton.SignInWithAppleService.AuthenticationAttempt

class AuthenticationAttemptCreator : Parcelable.Creator<AuthenticationAttempt> {
    override fun createFromParcel(parcel: Parcel): AuthenticationAttempt {
        // Reads three strings in the same order they were written, and any null is replaced with
        // "invalid". Changing the order on either side would mix up the fields.
        return AuthenticationAttempt(
            parcel.readString() ?: "invalid",
            parcel.readString() ?: "invalid",
            parcel.readString() ?: "invalid"
        )
    }

    /**
     * Gives an array of the requested size with every slot null, for the parcel system to fill.
     */
    override fun newArray(size: Int) = arrayOfNulls<AuthenticationAttempt?>(size)
}
