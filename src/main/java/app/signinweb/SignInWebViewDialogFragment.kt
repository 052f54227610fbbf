package app.signinweb

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import app.signin.LoginCancel
import app.signin.LoginResult
import app.signin.SignInFailure
import app.signin.SignInSuccess
import app.signin.SignInWithAppleConfiguration
import java.util.UUID

/**
 * Sign in with Apple as a web page in a dialog. It opens Apple's authorize page for the
 * configuration; when the page redirects to the configuration's redirect URI the code and id
 * token in it (with the matching state) end the attempt as SignInSuccess, a mismatch or an error
 * as SignInFailure; closing the dialog first ends it as LoginCancel. The result goes to
 * [layoutConfigurator]; the app then still has to log in with the code at its own server.
 */
class SignInWebViewDialogFragment : DialogFragment() {

    var layoutConfigurator: Function1<Any?, Any?>? = null

    private var finished = false

    private val authUrl: String get() = requireArguments().getString(ARG_URL)!!
    private val redirectUri: String get() = requireArguments().getString(ARG_REDIRECT)!!
    private val state: String get() = requireArguments().getString(ARG_STATE)!!

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val webView = WebView(requireContext())
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                handleUrl(request.url)
        }
        webView.loadUrl(authUrl)
        return webView
    }

    /** True when [url] is the redirect that ends the attempt. */
    fun handleUrl(url: Uri): Boolean {
        if (!url.toString().startsWith(redirectUri)) return false
        val code = url.getQueryParameter("code")
        val returnedState = url.getQueryParameter("state")
        val result = when {
            url.getQueryParameter("error") != null ->
                SignInFailure(IllegalArgumentException(url.getQueryParameter("error")))
            returnedState != state -> SignInFailure(IllegalArgumentException("state does not match"))
            code == null -> SignInFailure(IllegalArgumentException("no authorization code"))
            else -> SignInSuccess(code, url.getQueryParameter("id_token"), null)
        }
        finish(result)
        dismissAllowingStateLoss()
        return true
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        finish(LoginCancel)
    }

    private fun finish(result: LoginResult) {
        if (finished) return
        finished = true
        layoutConfigurator?.invoke(result)
    }

    companion object {
        private const val ARG_URL = "url"
        private const val ARG_REDIRECT = "redirect"
        private const val ARG_STATE = "state"

        fun newInstance(configuration: SignInWithAppleConfiguration, state: String = UUID.randomUUID().toString()): SignInWebViewDialogFragment {
            val url = Uri.parse("https://appleid.apple.com/auth/authorize").buildUpon()
                .appendQueryParameter("response_type", configuration.responseType)
                .appendQueryParameter("v", "1.1.6")
                .appendQueryParameter("client_id", configuration.clientId)
                .appendQueryParameter("redirect_uri", configuration.redirectUri)
                .appendQueryParameter("scope", configuration.scope)
                .appendQueryParameter("state", state)
                .build().toString()
            return SignInWebViewDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_URL, url)
                    putString(ARG_REDIRECT, configuration.redirectUri)
                    putString(ARG_STATE, state)
                }
            }
        }
    }
}
