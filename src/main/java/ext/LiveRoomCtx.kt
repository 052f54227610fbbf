package ext

import android.content.Context
import camera.ui.LiveRoomContext
import camera.ui.asLiveRoomContext

/** This context as the camera screen's LiveRoomContext (throws for any other context). */
fun Context.liveRoomCtx(): LiveRoomContext = asLiveRoomContext()
