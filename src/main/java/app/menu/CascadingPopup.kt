package app.menu

import android.os.Handler
import android.os.Looper

/**
 * A cascading popup: the menus it shows, outermost first, and the handler on which hover
 * actions are scheduled (each one tokened by the menu it belongs to).
 */
open class CascadingPopup(val handler: Handler = Handler(Looper.getMainLooper())) {

    val showingMenus: MutableList<MenuEntry> = ArrayList()

    /** Set while a sub menu is closed on hover, so it closes without its animation. */
    var shouldCloseImmediately = false
}
