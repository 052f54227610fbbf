package pay

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.valmevik.camera.R
import com.zhpan.bannerview.BannerViewHolder
import com.zhpan.bannerview.BaseBannerAdapter

/**
 * The pay popup's banner of feature pages. Each item is a page number; page n shows the drawable
 * and the text named `pay_desc_<n>` when the app ships them, and hides the part it lacks.
 */
class ListHolderImpl @JvmOverloads constructor(val context: Context? = null) : BaseBannerAdapter<Int>() {

    override fun getLayoutId(viewType: Int): Int = R.layout.camera_pay_pop_holder

    override fun bindData(holder: BannerViewHolder<Int>, data: Int, position: Int, pageSize: Int) {
        val image = holder.findViewById<ImageView>(R.id.iv_pay_view)
        val text = holder.findViewById<TextView>(R.id.iv_pay_text_view)
        val res = holder.itemView.resources
        val pkg = holder.itemView.context.packageName
        val imageRes = res.getIdentifier("pay_desc_$data", "drawable", pkg)
        val textRes = res.getIdentifier("pay_desc_$data", "string", pkg)
        if (imageRes != 0) {
            image.setImageResource(imageRes)
            image.visibility = View.VISIBLE
        } else {
            image.visibility = View.GONE
        }
        if (textRes != 0) {
            text.setText(textRes)
            text.visibility = View.VISIBLE
        } else {
            text.visibility = View.GONE
        }
    }
}
