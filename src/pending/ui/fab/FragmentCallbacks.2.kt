// The rest of FragmentCallbacks: roles that are R8-merged copies of libraries' own code: Material's
// ExtendedFloatingActionButton size (supertype FabSize: getLayoutParams/getWidth/getHeight/
// getPaddingEnd/getPaddingStart over the button's package-private paddings) and Glide's engine-job
// pool factory (supertype InstanceFactory: create() builds the job from the factory's executors);
// no project code creates them and the served libraries hold the originals. They wait here.
package ui.fab

import capture.CaptureFlowArgs
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import factory.InstanceFactory
import alvivex.DelegatingExecutorService
import vm.AdjustChangeHandler
import widget.FabSize

internal class FragmentCallbacks(var owner: Any?) : InstanceFactory, FabSize {
    override fun getLayoutParams(): ViewGroup.LayoutParams =
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    // Expanded width: collapsed padding on both sides replaced by the extended paddings
    override fun getWidth(): Int = (owner as ExtendedFloatingActionButton).let {
        // For example, 200 - 16 * 2 + 20 + 24 = 212 when measuredWidth, collapsedPadding, B and A
        // are 200, 16, 20 and 24.
        it.measuredWidth - it.collapsedPadding * 2 + it.B + it.A
    }

    override fun getHeight(): Int = (owner as ExtendedFloatingActionButton).measuredHeight

    override fun getPaddingEnd(): Int = (owner as ExtendedFloatingActionButton).B

    override fun getPaddingStart(): Int = (owner as ExtendedFloatingActionButton).A

    override fun create(): Any = (owner as CaptureFlowArgs).let {
        // Every field is cast to a concrete type, so a mismatch throws before any state is built.
        CaptureFlowState(
            /* requestExecutor = */ it.requestExecutor as DelegatingExecutorService,
            /* captureExecutor = */ it.captureExecutor as DelegatingExecutorService,
            /* flowExecutor = */ it.flowExecutor as DelegatingExecutorService,
            /* loadExecutor = */ it.loadExecutor as DelegatingExecutorService,
            /* match = */ it.match as EmptyMapHolder,
            /* newQuery = */ it.newQuery as CalibrationPoint,
            /* flowCallback = */ it.flowCallback as AdjustChangeHandler,
        )
    }

}
