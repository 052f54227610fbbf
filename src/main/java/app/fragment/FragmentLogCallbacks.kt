/*
 * Fragment lifecycle callback that keeps the Bundle passed to c for each fragment. On b or d it
 * removes that bundle and logs it through the formatter, so each stored bundle is logged at most
 * once.
 */
package app.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.f0_2
import app.action.DismissAction
import java.util.HashMap

/** Includes different fragment lifecycle callbacks */
class FragmentLogCallbacks(private val formatter: FragmentFormatter, private val logger: ErrorLogger) :
    f0_2() {
    private val bundles: MutableMap<Fragment?, Bundle?> = HashMap()
    private var enabled: Boolean = true

    override fun b(f: Fragment, fm: FragmentManager) {
        logAndRemove(f, fm)
    }

    /**
     * A later call for the same fragment replaces its earlier bundle; a null bundle leaves nothing
     * to log.
     */
    override fun c(fm: FragmentManager, f: Fragment, bundle: Bundle?) {
        if (enabled) {
            // Keep the saved bundle for later logging
            bundles[f] = bundle
        }
    }

    override fun d(f: Fragment, fm: FragmentManager) {
        logAndRemove(f, fm)
    }

    private fun logAndRemove(fragment: Fragment, manager: FragmentManager?) {
        val logger = logger
        val bundle = bundles.remove(fragment)
        if (bundle == null) return

        try {
            logger.log((formatter as DismissAction).formatBundle(manager, fragment, bundle))
        } catch (e: RuntimeException) {
            logger.reportError(e)
        }
    }
}
