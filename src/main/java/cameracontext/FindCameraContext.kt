package cameracontext

import android.content.Context
import camera.ui.LiveRoomContext
import camera.ui.asLiveRoomContext

/** The camera screen's context (view models, lifecycle owner) that [context] belongs to. */
fun findCameraContext(context: Context): LiveRoomContext = context.asLiveRoomContext()
