package app.album

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.exif.CameraMediaGroup
import com.drakeet.multitype.ItemViewDelegate

/**
 * The folder grid's row delegate for MultiTypeAdapter, under the names the album's adapters
 * implement: createHolder builds a row, bindHolder fills it with one folder.
 */
abstract class AlbumBaseAdapter : ItemViewDelegate<CameraMediaGroup, RecyclerView.ViewHolder>() {

    abstract fun createHolder(context: Context?, parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun bindHolder(holder: RecyclerView.ViewHolder, folder: Any?)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder =
        createHolder(context, parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: CameraMediaGroup) =
        bindHolder(holder, item)
}
