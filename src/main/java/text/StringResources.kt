package text

import androidx.annotation.StringRes
import app.viewutil.ViewUtils

/** The app's string [id], read from the application's resources (ViewUtils.getString2). */
fun getString2(@StringRes id: Int): String = ViewUtils.getString2(id)
