/*
 * Logs coroutine resume and cancellation events for the preview and saving GL render steps, with
 * one shared instance per event kind. Each instance is a `(Throwable?) -> Unit` callback, so it
 * can be passed directly to invokeOnCancellation, as PreviewPipelineContinuation does with
 * previewCancelHandler.
 */
package app.render2

import com.bumptech.glide.c_2

/**
 * Handlers that log resumption and cancellation of the GL render steps
 */
class RenderStepErrorHandler(@JvmField val index: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        // The message depends only on `index`, and `cause` is ignored. Even indices log a resume
        // at level 3, and odd indices log a cancellation at level 5. Indices 0 to 3 name the
        // preview step and 4 and up name the saving step, with `else` catching 7 and any other
        // value.
        when (index) {
            0 -> {
                c_2.b()
                c_2.a_4.C(3, "PreviewGLRenderStep - Render continuation resume")
            }
            1 -> {
                c_2.b()
                c_2.a_4.C(5, "PreviewGLRenderStep - Render operation cancelled by coroutine")
            }
            2 -> {
                c_2.b()
                c_2.a_4.C(3, "PreviewGLRenderStep - Render continuation resume")
            }
            3 -> {
                c_2.b()
                c_2.a_4.C(5, "PreviewGLRenderStep - Render operation cancelled by coroutine")
            }
            4 -> {
                c_2.b()
                c_2.a_4.C(3, "SavingGLRenderStep - Render continuation resume")
            }
            5 -> {
                c_2.b()
                c_2.a_4.C(5, "SavingGLRenderStep - Render operation cancelled by coroutine")
            }
            6 -> {
                c_2.b()
                c_2.a_4.C(3, "SavingGLRenderStep - Render continuation resume")
            }
            else -> {
                c_2.b()
                c_2.a_4.C(5, "SavingGLRenderStep - Render operation cancelled by coroutine")
            }
        }
    }

    /**
     * Each Alt instance logs exactly the same text as its non-Alt partner.
     */
    companion object {
        @JvmField
        val previewResumeHandler = RenderStepErrorHandler(0)
        @JvmField
        val previewCancelHandler = RenderStepErrorHandler(1)
        @JvmField
        val previewResumeHandlerAlt = RenderStepErrorHandler(2)
        @JvmField
        val previewCancelHandlerAlt = RenderStepErrorHandler(3)
        @JvmField
        val savingResumeHandler = RenderStepErrorHandler(4)
        @JvmField
        val savingCancelHandler = RenderStepErrorHandler(5)
        @JvmField
        val savingResumeHandlerAlt = RenderStepErrorHandler(6)
        @JvmField
        val savingCancelHandlerAlt = RenderStepErrorHandler(7)
    }
}
