/*
 * Binds the used-filter list, showing the thumbnail only when its file is non-empty, the name, a
 * pro badge and a used/unused label chosen by userTime. Taps go to FilterClickListener2: the label
 * toggles the filter and the row applies it. A long press on the sort icon goes to
 * FilterLongClickListener, and UseFilterListFragment fills the items.
 */
package app.filter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.c_2
import com.valmevik.camera.R
import app.util4.AppUtil
import app.filter.category.FilterLongClickListener
import java.io.File
import app.filter2.LutFilter

class UseFilterListAdapter(private val fragment: UseFilterListFragment): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(fragment.context)

    val items = ArrayList<LutFilter>()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as UseFilterViewHolder).apply {
            val filter = items[position]

            val thumbPath = filter.getThumbFilePath()
            // A missing path gives 0, and File.length also returns 0 for a file that doesn't
            // exist. Any thrown error is logged and mapped to 0.
            val thumbFileSize = if (thumbPath != null) {
                try {
                    File(thumbPath).length()
                } catch (e: Throwable) {
                    val message = "FileUtil - " + (e.message ?: "")
                    // Report the failure as a warning-level (5) log entry
                    c_2.b()
                    c_2.a_4.C(5, message)
                    0L
                }
            } else {
                0L
            }
            AppUtil.logDebug("UseFilterListFragment", "onBindViewHolder thumbFileSize $thumbFileSize")

            // An empty or missing thumbnail clears the image with null instead of loading a bad
            // URI, which also wipes the image left by a recycled row.
            if (thumbFileSize > 0) {
                icon.setImageURI(Uri.parse(filter.getThumbFilePath()))
            } else {
                icon.setImageURI(null)
            }

            title.text = filter.name
            // The pro badge is only shown on locked filters for users without an active pro membership
            proIcon.visibility = if (filter.locked && AppUtil.userInfo?.loginContent?.let {
                    it.membership_role_name == "pro" && it.isProNotExpired
                } != true) View.VISIBLE else View.GONE
            label.setImageResource(if (filter.userTime>0) R.drawable.filter_used_icon else R.drawable.filter_unused_icon)

            divider1.visibility = View.GONE
            divider2.visibility = View.GONE

            sortIcon.setOnLongClickListener(FilterLongClickListener(fragment, this, 2))
            label.setOnClickListener(FilterClickListener2(fragment, filter, 0))
            itemView.setOnClickListener(FilterClickListener2(fragment, filter, 1))   // 单击进入

            AppUtil.logInfo("UseFilterListFragment", "滤镜管理-使用列表-滤镜数据：${filter.name} ${filter.category} ${filter.userTime}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.filter_use_item_view_holder, parent, false)
        return UseFilterViewHolder(view)
    }
}
