package menu

/** The merged classes' name for appcompat's menu presenter callback (onCloseMenu/onOpenSubMenu). */
typealias LazyMap = androidx.appcompat.view.menu.MenuPresenter.Callback
