package gl

import app.gl.filter.BitmapCallback

/** A task queued for the GL thread: it gets the next drawn frame as a bitmap (GLDrawer.pendingTasks). */
typealias GlTask = BitmapCallback
