package async

/** Async (vsync-free) handlers under TaskRunnable's (kind 1) name. */
typealias AsyncHandlers = app.threading.MainHandlers
