package app.callback

/** The same block as [app.function.SuspendBlock] (CameraGlRenderer hands it to FrameState.listener). */
fun interface SuspendBlock : app.function.SuspendBlock
