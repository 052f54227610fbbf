// Stands in for FragmentManager.PopBackStackState of androidx.fragment 1.6.2 (package-private there):
// a queued request to pop the back stack, by entry name or id, with the POP_BACK_STACK_* flags.
package androidx.fragment.app

class x0_2(val fragmentManager: FragmentManager, val name: String?, val id: Int, val flags: Int) {
    /** Pops by id when one is given (>= 0), else by name (null pops the top entry). */
    fun run() {
        if (id >= 0) {
            fragmentManager.popBackStack(id, flags)
        } else {
            fragmentManager.popBackStack(name, flags)
        }
    }
}
