package viewutil

import androidx.annotation.StringRes
import app.viewutil.ViewUtils

/** The app's string [id] (the editor's panels label their tabs with it). */
fun getString(@StringRes id: Int): String = ViewUtils.getString(id)
