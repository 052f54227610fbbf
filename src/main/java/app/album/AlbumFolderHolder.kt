/*
 * Holds the four views of an album folder cell, found by id at construction; because the fields
 * are non-null, a missing id fails immediately.
 */
package app.album

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.valmevik.camera.R

class AlbumFolderHolder(view: View) : RecyclerView.ViewHolder(view) {
    val container: ConstraintLayout = view.findViewById(R.id.album_item_container)
    val image: ImageView = view.findViewById(R.id.album_item_iv)
    val name: TextView = view.findViewById(R.id.album_item_name)
    val count: TextView = view.findViewById(R.id.album_item_count)
}
