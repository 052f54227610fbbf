package app.menu

/** AppCompat's menu model. */
typealias MenuModel = androidx.appcompat.view.menu.MenuBuilder

/** One item of a [MenuModel]. */
typealias MenuItemModel = android.view.MenuItem

/** AppCompat's menu presenter callback (close / open sub menu). */
typealias MenuPresenterCallback = androidx.appcompat.view.menu.MenuPresenter.Callback
