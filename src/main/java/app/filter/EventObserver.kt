package app.filter

import androidx.lifecycle.Observer
import app.preview.PreviewController

/**
 * One LiveEventBus observer class for several screens; kind picks the screen and target is it.
 * Kind 5: the full-screen preview hears "ALBUM_TOGGLE_DELETE" (true once the system's delete
 * request was granted) and runs the delete follow-up it kept, once.
 * The editor's (8, 9, 13) and the redemption page's (7) kinds are added by their owners.
 */
class EventObserver(private val kind: Int, private val target: Any) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            5 -> {
                val controller = target as PreviewController
                if (value as Boolean) {
                    controller.callback?.invoke()
                }
                controller.callback = null
            }
            else -> throw IllegalArgumentException("EventObserver has no case for kind $kind")
        }
    }
}
