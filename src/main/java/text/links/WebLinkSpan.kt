/*
 * Clickable span that hands url to ContentQueryHelper.openWeb and draws its text in the
 * yellow_ffd600 color without underline.
 */
package text.links

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.web.ContentQueryHelper
import com.valmevik.lib_base.R

class WebLinkSpan(val context: Context, val url: String?) : ClickableSpan() {
    override fun onClick(widget: View) {
        // Unlike LinkSpan, the url is passed on without a null check.
        ContentQueryHelper.openWeb(context, url)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = context.getColor(R.color.yellow_ffd600)
        ds.isUnderlineText = false
    }
}
