package extensions

import com.brabemex.lib_base.base.BaseApp

/** The text of the string resource with this id, from the app's context. */
fun Int.toViewText(): String = BaseApp.getContext().getString(this)
