package app.web

import android.content.Context
import app.util4.CommonUtils

/** Opens web addresses for the link spans and settings rows. */
object ContentQueryHelper {

    /** Opens url in the user's browser (ACTION_VIEW); a null url opens nothing. */
    @JvmStatic
    fun openWeb(context: Context, url: String?) {
        if (url == null) {
            return
        }
        CommonUtils.openLink(context, url)
    }

    /** Opens url as an in-app web page (WebActivity); a null url opens nothing. */
    @JvmStatic
    fun openUrl(context: Context, url: String?) {
        if (url == null) {
            return
        }
        com.brabemex.lib_base.activity.WebActivity.start(context, url)
    }
}
