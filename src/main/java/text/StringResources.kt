package text

import androidx.annotation.StringRes
import app.viewutil.ViewUtils

/** The app's string [resId], read from the application's resources (ViewUtils.getString2). */
fun getString2(@StringRes resId: Int): String = ViewUtils.getString2(resId)
