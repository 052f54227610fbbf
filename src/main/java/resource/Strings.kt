package resource

import androidx.annotation.StringRes
import com.brabemex.lib_base.base.BaseApp

/** The app's string [id] in the current locale. */
fun stringOf(@StringRes id: Int): String = BaseApp.getContext().getString(id)
