/*
 * Subclasses BasePreferences with a fixed preferences name, adding no members of its own.
 */
package auth.token2

import android.content.Context
import com.paypal.android.platform.authsdk.authcommon.model.BasePreferences

class RefreshTokenPreferences(context: Context) :
    BasePreferences(context, "com.paypal.android.authcore.refreshToken") {

}
