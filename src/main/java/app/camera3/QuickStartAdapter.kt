/*
 * Shows quick-start pages in a RecyclerView, one page for each Int in items. Every row uses the
 * same holder layout. onBindViewHolder empties the holder's FrameLayout and fills it with the page
 * view that the Int selects, so a recycled row never keeps its previous page.
 */
package app.camera3

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmevik.camera.R
import com.valmevik.camera.setting.guide.CameraQuickStart1
import com.valmevik.camera.setting.guide.CameraQuickStart2
import com.valmevik.camera.setting.guide.CameraQuickStart3

internal class QuickStartAdapter(
    private val context: Context
) : RecyclerView.Adapter<QuickStartViewHolder>() {
    val items = arrayListOf<Int>()
    private val inflater = LayoutInflater.from(context)

    /**
     * Copies pages into items, so later changes to the passed list do not reach the adapter.
     */
    constructor(context: Context, pages: ArrayList<Int>) : this(context) {
        items.addAll(pages)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: QuickStartViewHolder, position: Int) {
        // 0 selects CameraQuickStart1 and 99 selects CameraQuickStart3. Any other value, such as
        // 5, goes to CameraQuickStart2 along with the row position.
        val a = items[position]
        with(holder.contentContainer) {
            removeAllViews()
            val zero = 0
            if (a != zero) {
                if (a == 99) {
                    val view2 = CameraQuickStart3(context)
                    view2.setPosition(position)
                    addView(view2)
                } else {
                    val view3 = CameraQuickStart2(context)
                    view3.bindItem(a, position)
                    addView(view3)
                }
            } else {
                val view1 = CameraQuickStart1(context)
                addView(view1)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickStartViewHolder {
        val layout = R.layout.camera_quick_start_holder
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so that its layout params apply.
        val a = inflater.inflate(layout, parent, false)
        return QuickStartViewHolder(a)
    }
}
