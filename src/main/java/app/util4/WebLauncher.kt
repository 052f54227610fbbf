package app.util4

import android.content.Context

/** Opens a web address in the user's browser (see CommonUtils.openLink). */
object WebLauncher {
    fun open(context: Context, url: String) = CommonUtils.openLink(context, url)
}
