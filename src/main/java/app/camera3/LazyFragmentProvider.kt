/*
 * Supplies a value on demand for a CameraSettingFragment, as a no-argument function, and
 * actionType picks the result. Type 0 returns a CameraLowLevelViewModel scoped to the hosting
 * activity. Any other type calls finishRefresh on the fragment's refresh layout with a value
 * packed from the time elapsed since W0, then returns Unit.
 */
package app.camera3

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.camera.login.CameraLowLevelViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.W0

class LazyFragmentProvider(
    private val fragment: CameraSettingFragment,
    private val actionType: Int
) : () -> Any {

    override fun invoke(): Any {
        val thisRef = fragment
        when (actionType) {
            0 -> {
                // This throws if the context is null or not a FragmentActivity, so it must only
                // run while the fragment is attached.
                val owner = thisRef.context as FragmentActivity
                // The model is scoped to the activity, so every caller under the same activity
                // gets one shared instance.
                return ViewModelProvider(owner, ViewModelProvider.NewInstanceFactory()).get(CameraLowLevelViewModel::class.java)
            }
            else -> {
                val animateDuration = 300
                val input = thisRef
                val previous: SmartRefreshLayout = input.refreshLayout
                val current = System.currentTimeMillis()
                var previous2 = previous.W0
                // what is left of the 300 ms since the last open, shifted into the upper 16 bits
                val remaining = current - previous2
                val a = animateDuration - remaining.toInt()
                val b = 0
                // The value is clamped to 0..300. For example, 120 ms elapsed gives 180, over 300
                // ms gives 0, and a W0 later than now gives 300.
                val c = Math.max(b, a)
                val d = Math.min(c, animateDuration)
                val e = 16
                // For example, 180 shl 16 is 11796480.
                val left = d shl e
                val animate = true
                previous.finishRefresh(left, animate, false)
                return Unit
            }
        }
    }
}
