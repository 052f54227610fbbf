/*
 * Turns LiveData changes into album-screen actions, with the kind fixed at construction choosing
 * the branch. Kinds 0 and 1 launch the fragment's load or refresh in its view model's scope. Kind
 * 2 reads a Pair whose first value turns select mode on or off. Kind 3 opens a delete confirmation
 * and any other kind a restore confirmation, both over the adapter's selection or, when nothing is
 * selected, all its items. The callbacks given to the dialogs are FragmentSupplier instances that
 * post Pair(false, 1), the same shape kind 2 reads.
 */
package app.camera.album

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.filter2.AlbumDialogs
import app.filter2.SignatureClickHandler
import app.util6.CollectionUtils
import dialog.DeleteCallback
import kotlinx.coroutines.launch

class FragmentObserver(fragment: CameraMyAlbumFragment, kind: Int) : Observer<Any?> {
    @JvmField
    val fragment = fragment

    @JvmField
    val kind = kind

    override fun onChanged(it: Any?) {
        when (kind) {
            0 -> {
                fragment.getViewModel().viewModelScope.launch {
                    fragment.loadAlbumData()
                }
            }

            1 -> {
                fragment.getViewModel().viewModelScope.launch {
                    fragment.refreshAlbumData()
                }
            }

            2 -> {
                // Throws ClassCastException if the value is not a Pair or its first element is not
                // a Boolean; the second element is ignored.
                val pair2 = it as Pair<*, *>
                val isShow = pair2.first as Boolean
                // Leaving select mode clears the selected positions before the redraw, so no item
                // stays marked once selection ends.
                if (!isShow) {
                    fragment.getAdapter()
                        .selectedPositions
                        .clear()
                    fragment.getAdapter()
                        .notifyDataSetChanged()
                    fragment.getAdapter().setSelectMode(false)
                }

                fragment.selectMode = isShow
                fragment.updateSelectionUi()
            }

            3 -> {
                val adapter = fragment.getAdapter()
                val selectionCallback = FragmentSupplier(fragment, 3)
                val items = adapter.items
                // An empty album shows no dialog.
                if (items.isEmpty()) {
                    return
                }
                // Acts on the selection when there is one, otherwise on every item
                val selectedItems = adapter.selectedPositions.takeIf { it.isNotEmpty() }
                    ?.let { CollectionUtils.toArrayList(it) }
                    ?: items
                // context!! throws if the adapter has no context.
                AlbumDialogs.confirmDelete(selectedItems, adapter.context!!,
                    DeleteCallback(adapter, selectionCallback, selectedItems))
            }

            else -> {
                val adapter = fragment.getAdapter()
                val selectionCallback = FragmentSupplier(fragment, 0)
                val items = adapter.items
                if (items.isEmpty()) {
                    return
                }
                val selectedItems = adapter.selectedPositions.takeIf { it.isNotEmpty() }
                    ?.let { CollectionUtils.toArrayList(it) }
                    ?: items
                AlbumDialogs.confirmRestore(selectedItems, adapter.context!!,
                    SignatureClickHandler().apply {
                        this.context = adapter
                        this.callback = selectionCallback
                        this.items = selectedItems
                    })
            }
        }
    }
}
