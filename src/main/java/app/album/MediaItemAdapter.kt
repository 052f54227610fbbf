package app.album

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.exif.MediaItem
import com.bumptech.glide.Glide
import com.valmevik.camera.R
import java.io.File
import java.util.Locale

/**
 * Grid of one album's media. A tap opens the item through [galleryCallback].bindImage, a long
 * press starts drag selection through onItemClick; while the callback reports select mode
 * (isLoading) a tap toggles the item's selection instead.
 */
class MediaItemAdapter(
    val activity: FragmentActivity?,
    var galleryCallback: GalleryCallback?
) : RecyclerView.Adapter<MediaItemHolder>() {

    constructor(context: Context?) : this(context as? FragmentActivity, null)

    /** Told each time the set of selected items changes. */
    fun interface SelectionListener {
        fun onSelectionChanged()
    }

    val context: Context? get() = activity

    var items: List<Any?> = ArrayList()
        private set

    /** Selected media, in the order they were picked. */
    val selectedItems: ArrayList<MediaItem> = ArrayList()

    /** A copy of the selection, for dialogs that outlive later changes to it. */
    val selectedPositions: ArrayList<MediaItem>
        get() = ArrayList(selectedItems)

    var selectionListener: SelectionListener = SelectionListener { }

    /** A pending action left by the delete flow; [deleteAnswered] runs it. */
    var callback: (() -> Unit)? = null

    /**
     * The grid's observer of "ALBUM_TOGGLE_DELETE", the answer to a delete (FileUtils.deleteAnswered):
     * true runs the pending action once; either way it is cleared.
     */
    val deleteAnswered = Observer<Any?> { done ->
        if (done as Boolean) callback?.invoke()
        callback = null
    }

    private var selectMode = false

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<Any?>?) {
        items = ArrayList(list.orEmpty())
        val kept = items.toSet()
        selectedItems.retainAll { it in kept }
        notifyDataSetChanged()
    }

    fun addItems(list: List<Any?>) {
        val start = items.size
        items = items + list
        notifyItemRangeInserted(start, list.size)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        items = ArrayList()
        selectedItems.clear()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectMode(enabled: Boolean) {
        selectMode = enabled
        if (!enabled) {
            selectedItems.clear()
            selectionListener.onSelectionChanged()
        }
        notifyDataSetChanged()
    }

    fun isSelectMode(): Boolean = selectMode || galleryCallback?.isLoading() == true

    /** Selects or clears the item at [position], as a tap in select mode or a drag over it does. */
    fun toggleSelection(position: Int) {
        val item = items.getOrNull(position) as? MediaItem ?: return
        if (!selectedItems.remove(item)) selectedItems.add(item)
        notifyItemChanged(position)
        galleryCallback?.onIndexSelected(selectedItems.size)
        selectionListener.onSelectionChanged()
    }

    /** Drag-selection range update: the items from [start] to [end] become selected. */
    fun selectRange(start: Int, end: Int, selected: Boolean) {
        for (position in minOf(start, end)..maxOf(start, end)) {
            val item = items.getOrNull(position) as? MediaItem ?: continue
            val has = item in selectedItems
            if (selected && !has) selectedItems.add(item) else if (!selected && has) selectedItems.remove(item)
            notifyItemChanged(position)
        }
        galleryCallback?.onIndexSelected(selectedItems.size)
        selectionListener.onSelectionChanged()
    }

    /** Drag-selection state from the touch listener; the idle state (0) ends a drag. */
    fun updateState(newState: Int) {
        if (newState == 0) selectionListener.onSelectionChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaItemHolder =
        MediaItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.camera_album_my_holder, parent, false))

    override fun onBindViewHolder(holder: MediaItemHolder, position: Int) {
        val entry = items[position]
        val media = entry as? MediaItem
        holder.media = media
        val source: Any? = media?.let { File(it.getPath()) } ?: entry
        Glide.with(holder.thumbnail).load(source).centerCrop().into(holder.thumbnail)

        // Videos show their length as m:ss over the thumbnail.
        if (media != null && media.isVideo) {
            val seconds = media.duration / 1000
            holder.durationText.text = String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)
            holder.durationText.visibility = View.VISIBLE
        } else {
            holder.durationText.visibility = View.GONE
        }
        holder.cameraIcon.visibility = View.GONE

        holder.selectLayout.visibility = if (isSelectMode()) View.VISIBLE else View.GONE
        holder.selectLayout.isSelected = entry in selectedItems
        holder.itemView.findViewById<View>(R.id.album_select_v).visibility =
            if (entry in selectedItems) View.VISIBLE else View.GONE

        holder.itemView.setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            if (isSelectMode()) {
                toggleSelection(index)
            } else if (media != null) {
                galleryCallback?.bindImage(holder.thumbnail, index, media, media.duration.toInt())
            }
        }
        holder.itemView.setOnLongClickListener { view ->
            val index = holder.bindingAdapterPosition
            if (index == RecyclerView.NO_POSITION || galleryCallback == null) return@setOnLongClickListener false
            // The album enters select mode through its callback (the select-mode event its screens follow).
            if (!isSelectMode()) galleryCallback?.onDismiss()
            toggleSelection(index)
            galleryCallback?.onItemClick(index, view)
            true
        }
    }
}
