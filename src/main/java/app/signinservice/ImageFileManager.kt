package app.signinservice

import androidx.fragment.app.FragmentManager
import app.signin.SignInWithAppleConfiguration
import app.signinweb.SignInWebViewDialogFragment

/**
 * Starts Sign in with Apple for the login dialog's Apple button: shows the web sign-in dialog for
 * [configuration] under [tag] in [fragmentManager]; the result goes to [layoutConfigurator].
 */
class ImageFileManager {
    var fragmentManager: FragmentManager? = null
    var tag: String? = null
    var configuration: SignInWithAppleConfiguration? = null
    var layoutConfigurator: Function1<Any?, Any?>? = null

    fun show() {
        val manager = fragmentManager ?: return
        val config = configuration ?: return
        // A dialog still shown under the tag keeps the attempt; it only gets the new callback.
        val shown = manager.findFragmentByTag(tag) as? SignInWebViewDialogFragment
        if (shown != null) {
            shown.layoutConfigurator = layoutConfigurator
            return
        }
        val fragment = SignInWebViewDialogFragment.newInstance(config)
        fragment.layoutConfigurator = layoutConfigurator
        fragment.show(manager, tag)
    }
}
