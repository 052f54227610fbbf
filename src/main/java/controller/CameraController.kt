package controller

/** The controller's listener on its preview view (ValmevikSurfaceView.listener), as TaskRunnable 0 names it. */
typealias CameraController = surface.SurfaceListener
