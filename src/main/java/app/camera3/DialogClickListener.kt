/*
 * Handles clicks on LoginDialog's views and picks the action from the index it was built with.
 * Index 0 dismisses the dialog. Index 1 sends a SendAuth request through WxApiHolder. Index 2
 * builds a Google sign-in intent and starts it for result. Index 3 opens CameraEmailLoginActivity,
 * and any other index toggles the agreement flag. Indexes 1 and 2 act only while
 * dialog.clickEnabled is true and otherwise show the signin_noagree_toast notice. The toggle
 * branch flips that same flag and keeps ivSelect's image and appleBtn's clickEnable in step with
 * it, so the dialog and all its listeners share one piece of state.
 */
package app.camera3

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.Toast
import app.gmsapi.ApiSettings
import app.gmsauth.AuthApis
import app.gmsbase.ApiExceptionMapper
import app.gmscommon.Preconditions
import app.gmssignin.SignInClient
import app.gmssigninintent.SignInIntents
import app.pay.WxApiHolder
import app.util4.ToastUtils
import app.util7.AppUtils
import app.viewutil.ViewUtils
import com.bumptech.glide.c_2
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.valmevik.camera.R
import com.valmevik.camera.setting.login.CameraEmailLoginActivity

/**
 * The index is fixed per instance, and LoginDialog builds one listener per view with indexes 0 to
 * 4, so this one class serves five views.
 */
class DialogClickListener(private val dialog: LoginDialog, private val index: Int, ) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> {
                dialog.dismiss()
            }

            1 -> {
                if (dialog.clickEnabled) {
                    val req = SendAuth.Req()
                    req.scope = "snsapi_userinfo"
                    // With WxApiHolder.api null the request is skipped and no message is shown.
                    WxApiHolder.api?.sendReq(req)
                } else {
                    // Shown through ToastUtils, while branch 2 builds its own centered Toast for
                    // the same text.
                    ToastUtils.showToast(
                        0,
                        ViewUtils.getString2(R.string.signin_noagree_toast)
                    )
                }
            }

            2 -> {
                val activity = dialog.activity
                if (dialog.clickEnabled) {
                    // Sign-in starts only with a non-null store channel; otherwise the click does
                    // nothing, even when agreement is given.
                    if (AppUtils.getStoreChannel() != null) {
                        c_2.b()
                        c_2.a_4.C(4, "GooglePayUtil - start to regToLogin")
                        // The sign-in options: the defaults (id, profile) plus an id token for the
                        // server client id and the e-mail scope (the served library's builder).
                        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestId()
                            .requestProfile()
                            .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                            .requestEmail()
                            .build()
                        val exceptionMapper = ApiExceptionMapper(1)
                        val mainLooper = activity.mainLooper
                        // Fails early with this message if the activity has no main looper, before
                        // ApiSettings pairs the looper with the exception mapper.
                        Preconditions.checkNotNullWithMessage(mainLooper, "Looper must not be null.")
                        val settings = ApiSettings(exceptionMapper, mainLooper)
                        val signInClient =
                            SignInClient(activity, activity, AuthApis.googleSignInApi, options, settings)
                        val signInMode = signInClient.getSignInMode()
                        // modeOrdinal is signInMode minus one, and signInMode 0 is rejected with a
                        // NullPointerException before any intent is built.
                        val modeOrdinal = signInMode - 1
                        if (signInMode == 0) {
                            throw NullPointerException()
                        }
                        val apiOptions = signInClient.apiOptions
                        val clientContext = signInClient.appContext
                        // choose the sign-in intent by the client's sign-in mode
                        val intent: Intent
                        // Worked cases: signInMode 3 gives modeOrdinal 2 and the fallback intent
                        // with the APPAUTH_SIGN_IN action; signInMode 4 gives 3 and a plain
                        // intent; signInMode 1 gives 0 and lands in the NO_IMPL branch.
                        if (modeOrdinal != 2) {
                            if (modeOrdinal != 3) {
                                // The cast holds because the client was built with the
                                // GoogleSignInOptions from above; other option types would throw
                                // ClassCastException.
                                val signInOptions = apiOptions as GoogleSignInOptions
                                SignInIntents.logger.log("getNoImplementationSignInIntent()")
                                intent = SignInIntents.createSignInIntent(clientContext, signInOptions)
                                intent.action = "com.google.android.gms.auth.NO_IMPL"
                            } else {
                                intent = SignInIntents.createSignInIntent(
                                    clientContext,
                                    apiOptions as GoogleSignInOptions
                                )
                            }
                        } else {
                            val signInOptions = apiOptions as GoogleSignInOptions
                            SignInIntents.logger.log("getFallbackSignInIntent()")
                            intent = SignInIntents.createSignInIntent(clientContext, signInOptions)
                            intent.action = "com.google.android.gms.auth.APPAUTH_SIGN_IN"
                        }
                        // The result returns to this activity under request code 1, so its result
                        // handling has to key on that code.
                        activity.startActivityForResult(intent, 1, null)
                    }
                } else {
                    // Same notice as branch 1, but centered on screen and built from the
                    // application context.
                    val message = ViewUtils.getString2(R.string.signin_noagree_toast)
                    val toast = Toast.makeText(activity.applicationContext, message, Toast.LENGTH_SHORT)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                }
            }

            3 -> {
                val context: Context = dialog.activity
                // Started from the dialog's activity; the dialog is not dismissed in this branch.
                context.startActivity(Intent(context, CameraEmailLoginActivity::class.java))
            }

            else -> {
                // Reached by index 4 and any other unmatched value. The flag flips first so the
                // checks below see the new state: true to false shows camera_set_round_4_999_react
                // and sets appleBtn.clickEnable to false.
                dialog.clickEnabled = !dialog.clickEnabled
                if (dialog.clickEnabled) {
                    if (dialog.ivSelect != null) {
                        dialog.ivSelect!!.setImageResource(R.drawable.icon_select)
                    }
                    if (dialog.appleBtn != null) {
                        dialog.appleBtn!!.clickEnable = true
                    }
                } else {
                    if (dialog.ivSelect != null) {
                        dialog.ivSelect!!.setImageResource(R.drawable.camera_set_round_4_999_react)
                    }
                    if (dialog.appleBtn != null) {
                        dialog.appleBtn!!.clickEnable = false
                    }
                }
            }
        }
    }
}
