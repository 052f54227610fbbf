package app.callback

/**
 * An XPopup life callback the filter manager's bottom sheets are shown with (kind 16: the
 * move-to-category sheet). The code shows no work of its own for them: every step keeps
 * XPopup SimpleCallback's (none).
 */
open class SimpleCallback(val kind: Int) : com.lxj.xpopup.interfaces.SimpleCallback()
