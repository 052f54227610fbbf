package app.navigation

import app.callback.SimpleCallback

/** The filter manager's add sheet's XPopup life callback (kind 14); see [SimpleCallback]. */
class Navigator(kind: Int) : SimpleCallback(kind)
