/*
 * Holder for one category row, exposing its title and count TextViews looked up by id from the
 * item view.
 */
package filtercategory

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util6.AppUtils
import com.valmevik.camera.R

class FilterCategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    // 视图在首次访问时才绑定
    val title: TextView by AppUtils.bindView(this, R.id.title)
    val countTv: TextView by AppUtils.bindView(this, R.id.count_tv)
}
