package app.menu

/** One menu shown by a [CascadingPopup], with the position it was shown at. */
class MenuEntry(val menu: MenuModel, val position: Int = 0)
