package androidx.appcompat.widget

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder

/** AppCompat's MenuItemHoverListener: m = hover enter, n = hover exit. */
interface b2_2 {
    fun m(menu: MenuBuilder, item: MenuItem)
    fun n(menu: MenuBuilder, item: MenuItem)
}
