/*
 * Adapts an AuthPresenter to PartnerHostNavigationController. Each navigate call goes to
 * onViewPresentRequested and each dismiss to onViewDismissRequested, with the same fragment and
 * animation flag.
 */
package app.auth.navigation

import androidx.fragment.app.Fragment
import com.paypal.android.platform.authsdk.authcommon.ui.AuthPresenter
import com.paypal.android.platform.authsdk.authcommon.ui.PartnerHostNavigationController

class PresenterNavigationAdapter(private val presenter: AuthPresenter) : PartnerHostNavigationController {

    override fun navigate(fragment: Fragment, animated: Boolean) {
        presenter.onViewPresentRequested(fragment, animated)
    }

    override fun dismiss(fragment: Fragment, animated: Boolean) {
        presenter.onViewDismissRequested(fragment, animated)
    }
}
