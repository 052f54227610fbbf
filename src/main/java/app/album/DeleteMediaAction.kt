/*
 * A no-argument callable that removes the given media from the adapter and then runs onDone. It
 * then clears both the caller's selection and the adapter's selection, and notifies the selection
 * listener. Mode 0 and every other mode run identical steps.
 */
package app.album

import app.exif.MediaItem as MediaData

class DeleteMediaAction(val media: ArrayList<MediaData>, val controller: MediaItemAdapter,
                        val onDone: () -> Unit, val selected: ArrayList<MediaData>,
                        val mode: Int) : Function0<Unit> {

    /** The form the remove dialog's handler builds: any follow-up (a FragmentSupplier) and mode 0. */
    constructor(media: ArrayList<MediaData>, controller: MediaItemAdapter, onDone: () -> Any?,
                selected: ArrayList<MediaData>) : this(media, controller, { onDone(); Unit }, selected, 0)

    override fun invoke() {
        when (mode) {
            0 -> {
                val list = media
                // Builds a copy and hands it to setItems instead of mutating items. remove drops
                // only the first equal entry, and media not present are ignored.
                val list1 = controller.items.toMutableList()
                for (item in list) {
                    list1.remove(item)
                }
                controller.setItems(list1)
                // Runs after the new list is set but before the selections are cleared, so onDone
                // still sees the selected media.
                onDone.invoke()
                selected.clear()
                controller.selectedItems.clear()
                controller.selectionListener.onSelectionChanged()
            }
            else -> {
                val list = media
                val list1 = controller.items.toMutableList()
                for (item in list) {
                    list1.remove(item)
                }
                controller.setItems(list1)
                onDone.invoke()
                selected.clear()
                controller.selectedItems.clear()
                controller.selectionListener.onSelectionChanged()
            }
        }
    }
}
