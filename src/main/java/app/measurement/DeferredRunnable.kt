package app.measurement

import android.os.Bundle
import app.menu.CascadingPopup
import app.menu.MenuEntry
import app.menu.MenuItemModel
import app.menu.MenuModel
import app.platform.MultiTypeDispatcher
import app.task.AnalyticsClient

/**
 * Work a dispatcher schedules for later. Event form: logs the event through the dispatcher's
 * AnalyticsClient. Kind 6 (cascading menu hover): closes the menu shown after the hovered one,
 * then opens the hovered item's sub menu.
 */
class DeferredRunnable private constructor(
    private val dispatcher: MultiTypeDispatcher,
    private val kind: Int,
    private val a: Any?,
    private val b: Any?,
    private val c: Any?
) : Runnable {

    constructor(dispatcher: MultiTypeDispatcher, appId: String?, eventName: String?, params: Bundle?) :
        this(dispatcher, 0, appId, eventName, params)

    constructor(dispatcher: MultiTypeDispatcher, next: MenuEntry?, item: MenuItemModel, menu: MenuModel, kind: Int) :
        this(dispatcher, kind, next, item, menu)

    override fun run() {
        when (kind) {
            0 -> (dispatcher.target as AnalyticsClient).logEventNow(a as String, b as String?, c as Bundle?)
            6 -> {
                val popup = dispatcher.target as CascadingPopup
                val next = a as MenuEntry?
                if (next != null) {
                    popup.shouldCloseImmediately = true
                    next.menu.close(false)
                    popup.shouldCloseImmediately = false
                }
                val item = b as MenuItemModel
                if (item.isEnabled && item.hasSubMenu()) {
                    // 4 is FLAG_PERFORM_NO_CLOSE: the parent menu stays open.
                    (c as MenuModel).performItemAction(item, 4)
                }
            }
            else -> throw IllegalStateException("Unknown deferred task kind $kind")
        }
    }
}
