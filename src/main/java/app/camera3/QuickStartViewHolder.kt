/*
 * Holds the row's FrameLayout with id content, looked up once so that each bind can refill it.
 */
package app.camera3

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.valmevik.camera.R

internal class QuickStartViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val contentContainer: FrameLayout = itemView.findViewById(R.id.content)
}
