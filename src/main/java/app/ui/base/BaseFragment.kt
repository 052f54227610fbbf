/*
 * Answers the back-press interceptor's child-fragment query with the result of handleBackPress on
 * this fragment's child fragment manager.
 */
package app.ui.base

import androidx.fragment.app.Fragment
import backpress.BackPressInterceptor
import fragment.handleBackPress

abstract class BaseFragment : Fragment(), BackPressInterceptor {

    override fun hasChildFragment(): Boolean {
        return childFragmentManager.handleBackPress()
    }
}
