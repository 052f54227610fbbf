package backpress

/**
 * A fragment that may consume the back press before its host handles it. Fragments implement
 * [hasChildFragment]; the back-press walk over a FragmentManager asks [onBackPressed], which
 * answers with it.
 */
interface BackPressInterceptor {

    /** True when this fragment (or one of its children) consumed the back press. */
    fun hasChildFragment(): Boolean

    fun onBackPressed(): Boolean = hasChildFragment()
}
