package fragment

import androidx.fragment.app.FragmentManager
import backpress.BackPressInterceptor

/**
 * Offers the back press to this manager's fragments, most recently added first; the first
 * visible [BackPressInterceptor] (with a user-visible hint) that consumes it ends the walk. If
 * none does and the back stack is not empty, the back stack is popped and the press counts as
 * handled. The same walk as photo.adjust.AdjustInfoUtils.handleBackPress, on the public API.
 */
@Suppress("DEPRECATION")
fun FragmentManager.handleBackPress(): Boolean {
    for (fragment in fragments.asReversed()) {
        if (fragment != null && fragment.isVisible && fragment.userVisibleHint &&
            fragment is BackPressInterceptor
        ) {
            if (fragment.onBackPressed()) {
                return true
            }
        }
    }
    if (backStackEntryCount > 0) {
        popBackStack()
        return true
    }
    return false
}
