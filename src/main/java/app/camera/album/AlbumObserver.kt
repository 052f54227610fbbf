/*
 * Observers that react to album events for CameraOneAlbumFragment by reading and changing its
 * shared state: photoList, needsRefresh, isVisibleToUser, selectMode, its adapter and its view
 * model. AlbumProcessStartObserver clears both flags when edit processing starts. AlbumObserver
 * then sets needsRefresh when processing finishes, and AlbumListObserver sets isVisibleToUser when
 * the list arrives. The last media item is therefore shown in the preview only after both have
 * happened, in either order. The selection, delete and share observers work on
 * adapter.selectedItems, and several of them leave select mode through changeSelectModeEvent with
 * Pair(false, 0).
 */
package app.camera.album

import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.core.view.children
import androidx.lifecycle.Observer
import app.filter2.AlbumDialogs
import app.listener.DeleteDialogListener
import app.preview.PopupPreviewManager
import com.bumptech.glide.c_2
import java.io.File

//预览保存图片 进行replay替换
internal class AlbumObserver(private val folder: CameraOneAlbumFragment) : Observer<Boolean?> {

    /**
     * value must not be null: the !! below throws on a null emission.
     */
    override fun onChanged(value: Boolean?) {
        c_2.b()
        c_2.a_4.C(
            4,
            "CameraOneAlbumFragment - PhotoEdit_FinalProcessFinished list.count: ${folder.photoList.size} isReplaceOrigin: $value"
        )
        // Set before branching, so that when value is false and the list has not yet arrived,
        // AlbumListObserver can still show the last media once it does.
        folder.needsRefresh = true
        // 保存图片
        if (value!!) {
            c_2.b()
            c_2.a_4.C(4, "CameraOneAlbumFragment - reloadCurrentPreview")
            // If no preview is currently held, nothing is reloaded.
            PopupPreviewManager.currentPreview.value?.get()?.reload()
            // 刷新当前可见的条目
            val updatedPositions = StringBuilder()
            // Only attached children, the rows on screen, are notified; off-screen rows rebind
            // when scrolled in. Their positions are collected as text such as "3,4,5," for the
            // message below.
            folder.recyclerView.children.forEach { child ->
                val holder = folder.recyclerView.getChildViewHolder(child)
                if (holder != null) {
                    val position = holder.absoluteAdapterPosition
                    folder.adapter.notifyItemChanged(position)
                    updatedPositions.append(position)
                    updatedPositions.append(",")
                }
            }
            c_2.b()
            c_2.a_4.C(
                4,
                "CameraOneAlbumFragment - reloadCurrentPreview, 已更新以下item: $updatedPositions"
            )
        } else if (folder.needsRefresh && folder.isVisibleToUser) {
            // When the original is not replaced, the last media item is shown instead, but only
            // once the list has been reported since processing started.
            folder.showLastMediaInPreview()
        }
    }

}


/*相册列表变化*/
internal class AlbumListObserver(private val folder: CameraOneAlbumFragment) :
    Observer<List<*>> {
    override fun onChanged(value: List<*>) {
        c_2.b()
        c_2.a_4.C(
            4,
            "CameraOneAlbumFragment - albumList changed, old: ${folder.photoList.size} count: ${value.size}"
        )
        folder.refreshPhotoList()
        // Marks the list as delivered; together with needsRefresh this decides whether the last
        // item is shown.
        folder.isVisibleToUser = true
        if (folder.needsRefresh) {
            folder.showLastMediaInPreview()
        }
    }
}


internal class AlbumSelectStatusObserver(private val folder: CameraOneAlbumFragment) :
    Observer<Pair<Boolean, Int>> {
    override fun onChanged(value: Pair<Boolean, Int>) {
        // Only the flag is used; the Int half is ignored.
        val (isActive, _) = value
        //如果 selectMode == false  清空集合
        if (!isActive) {
            // Leaving select mode clears the selection and resets the count to 0; entering it
            // keeps any existing selection.
            folder.adapter.apply {
                selectedItems.clear()
                notifyDataSetChanged()
            }
            folder.viewModel.countEvent.value = 0
        }
        // Set before updateSelectUi so the UI reads the new mode.
        folder.selectMode = isActive

        folder.updateSelectUi()
    }
}


/*删除弹窗*/
internal class AlbumDeleteObserver(private val folder: CameraOneAlbumFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        val adapter = folder.adapter
        val deleteCallback = AlbumDeleteCallback(folder)
        // With an empty list or no selection, no dialog is shown.
        if (adapter.items.isEmpty() || adapter.selectedItems.isEmpty()) return
        // toMutableList makes a new list, so later changes to selectedItems do not change what the
        // dialog received.
        val selected = adapter.selectedItems.toMutableList()
        // The adapter's activity must be set; the !! throws otherwise.
        val activity = adapter.activity!!
        val listener = DeleteDialogListener()
        listener.adapter = adapter
        // onDeleted is an AlbumDeleteCallback, which leaves select mode and asks for a trash count
        // refresh.
        listener.onDeleted = deleteCallback
        AlbumDialogs.removeFromAlbumDialog(selected, activity, listener)

    }

}

/*分享*/
internal class AlbumShareObserver(private val folder: CameraOneAlbumFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        val adapter = folder.adapter
        if (adapter.items.isEmpty() || adapter.selectedItems.isEmpty()) return
        // Paths are sorted as strings, so the shared order ignores selection order; for example,
        // b.jpg selected before a.jpg is shared as a.jpg, b.jpg.
        val arrayList = adapter.selectedItems.map { it.path }.sorted()
        val context = adapter.activity
        if (context != null) {
            val uris = ArrayList<Uri>()
            for (path in arrayList) {
                // Content URIs from FileProvider, together with the read-grant flag below, let the
                // receiving app read the files without file-path access.
                val uri = FileProvider.getUriForFile(
                    context, "com.brabemex.valmevik.provider", File(path)
                )
                uris.add(uri)
            }
            val intent = Intent()
            intent.action = Intent.ACTION_SEND_MULTIPLE
            intent.type = "image/*"
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(Intent.createChooser(intent, null))
        }
        // Select mode is left after any non-empty selection, even when no activity was available
        // and nothing was shared.
        folder.viewModel.changeSelectModeEvent.value = Pair(false, 0)

    }
}


/*重新加载相册*/
internal class AlbumReloadObserver(private val folder: CameraOneAlbumFragment) :
    Observer<Unit> {
    override fun onChanged(value: Unit) {
        // The Unit payload carries nothing; each emission just reloads.
        folder.reloadAlbum()
    }

}

/*编辑图片开始处理*/
internal class AlbumProcessStartObserver(private val folder: CameraOneAlbumFragment) :
    Observer<Unit> {
    override fun onChanged(value: Unit) {
        c_2.b()
        c_2.a_4.C(4, "CameraOneAlbumFragment - PhotoEdit_FinalProcessStart")
        // Clearing both flags means neither a list change nor a finish event alone shows the last
        // item; the other must follow.
        folder.needsRefresh = false
        folder.isVisibleToUser = false
    }

}
