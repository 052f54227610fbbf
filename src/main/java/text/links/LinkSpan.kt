/*
 * Clickable span that opens url through CommonUtils.openLink and draws its text underlined in the
 * white_40_FF color.
 */
package text.links

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.util4.CommonUtils
import com.valmevik.lib_base.R

class LinkSpan(val context: Context, val url: String?) : ClickableSpan() {
    override fun onClick(widget: View) {
        // A null url is accepted by the constructor but throws here on click.
        CommonUtils.openLink(context, url!!)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = context.getColor(R.color.white_40_FF)
        ds.isUnderlineText = true
    }
}
