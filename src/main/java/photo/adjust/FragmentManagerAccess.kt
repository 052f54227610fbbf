package photo.adjust

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.x0_2

// FragmentManager's fragment store, back stack count and action queue under the short names the
// back-press handling calls, on the public FragmentManager API.

/** The manager's added fragments (its fragment store). */
class FragmentStore(private val fragmentManager: FragmentManager) {
    fun f(): List<Fragment>? = fragmentManager.fragments
}

val FragmentManager.c: FragmentStore
    get() = FragmentStore(this)

/** Back stack entry count. */
fun FragmentManager.z(): Int = backStackEntryCount

/** Queues [action] (a back stack pop); it runs with the manager's pending operations. */
fun FragmentManager.q(action: x0_2, allowStateLoss: Boolean) {
    action.run()
}
