/*
 * Shows the album folders as a grid, leaving out the folder titled "Delete", and shows a separate
 * delete entry only while the trash holds items. The folder list comes from the activity-scoped
 * AlbumEvents view model. Its current albumListEvent value is applied once when the view is
 * created, and every later emission goes through updateFolders. View creation, each list update,
 * each refreshDeletedCountEvent and each "REFRESH_ALBUM" bus event call refreshFolders. That
 * method counts the trash off the main thread and shows or hides the delete entry on it. The
 * column count follows orientation and is recomputed on configuration change.
 */
package app.camera.album

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.album.AlbumFolderAdapter
import app.camera.login.AlbumEvents
import app.ui.base.BaseFragment
import app.util6.AppUtils
import app.binding.fragmentFlow
import com.drakeet.multitype.MultiTypeAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import app.exif.CameraMediaGroup as Folder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 文件夹列表
 */
class AlbumFolderFragment : BaseFragment() {


    /**
     * The delete entry is shown or hidden only by refreshFolders; tapping it sets
     * folderDeleteEvent to true.
     */
    private val delete by fragmentFlow<RelativeLayout>(R.id.rl_filter_delete)
    private val deleteCount by fragmentFlow<TextView>(R.id.iv_other_delete_count)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.camera_folder_fragment, container, false)
    }

    /**
     * Scoped to the activity rather than this fragment, so this is the same AlbumEvents instance
     * the other album screens use; first access must come after attach, since requireActivity
     * throws otherwise.
     */
    val viewModel by lazy {
        ViewModelProvider(
            this.requireActivity(), ViewModelProvider.NewInstanceFactory()
        ).get(AlbumEvents::class.java)
    }

    private val folderRv by fragmentFlow<RecyclerView>(R.id.rv_list)

    private val delegate by lazy { AlbumFolderAdapter(context, VideoEncodeCallbacks(this)) }

    private val adapter by lazy { MultiTypeAdapter() }

    private val folders by lazy { mutableListOf<Folder>() }

    private val folderList = ArrayList<Folder>()

    /** The trash entry's event: the album screen opens the trash on it (CameraStateObserver 5). */
    private val folderDeleteEvent get() = viewModel.showDeleteEvent

    /** The trash entry's count (AlbumLoader). */
    val tvTotal get() = deleteCount

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateLayoutManager()
        // The Folder type is registered before the adapter is attached, so every Folder item has a
        // delegate to bind it.
        adapter.register(Folder::class.java, delegate)
        folderRv.adapter = adapter
        //第一次进来,初始化一下
        if ((viewModel.albumListEvent.value as List<*>?).isNullOrEmpty().not()) {
            // Only a non-empty cached list is applied here; a null or empty value leaves the grid
            // empty until the observer below delivers a list.
            updateFolders(viewModel.albumListEvent.value as MutableList<Folder>)
        }
        //订阅观察者
        viewModel.albumListEvent.observeWithAlias(viewLifecycleOwner, "") {
            // Each emission replaces the whole grid.
            updateFolders(it as List<Folder>)
        }

        viewModel.refreshDeletedCountEvent.observe(viewLifecycleOwner) {
            refreshFolders()
        }
        LiveEventBus.get<Any>("REFRESH_ALBUM").observe(viewLifecycleOwner) {
            refreshFolders()
            // Besides refreshing now, this sets refreshDeletedCountEvent, so the observer above
            // refreshes again and every other observer of that event is told too.
            viewModel.refreshDeletedCountEvent.value = true

        }
        delete.setOnClickListener {
            folderDeleteEvent.value = true
        }
        // Runs on each view creation, so the delete entry matches the trash even when no event
        // arrives.
        refreshFolders()
    }

    //回收站文件夹不在列表中显示
    fun updateFolders(cameraMediaGroups: List<Folder>) {
        // The match is on the exact title "Delete" and only the first such folder is removed; for
        // example, titles Camera, Delete, Screenshots leave Camera and Screenshots in the grid.
        val deleteFolder =
            cameraMediaGroups.toMutableList().find { item -> item.title == "Delete" }

        // Works on a copy, so the caller's list is left unchanged.
        val removeRecycle = cameraMediaGroups.toMutableList().apply {
            deleteFolder?.let { remove(it) }
        }
        adapter.items = removeRecycle
        // The whole list is replaced, so every cell is redrawn.
        adapter.notifyDataSetChanged()
        refreshFolders()
    }


    fun refreshFolders() {
        // The count is loaded on the IO dispatcher and applied on Main, since views may only be
        // touched there.
        GlobalScope.launch(Dispatchers.IO) {
            // The trash's images and videos as the media store holds them (AlbumLoader shows the
            // count); the album list leaves the Delete folder out.
            val count = AlbumLoader(this@AlbumFolderFragment).load()
            // The coroutine is not tied to the view lifecycle and can finish after onDestroyView,
            // so the view is checked before the entry is touched.
            withContext(Dispatchers.Main) {
                // An empty trash counts 0 and the delete entry is hidden.
                if (view != null) delete.isVisible = count > 0
            }
        }
    }

    //方向为 1、2 时固定，其余跟随当前旋转角度；横屏 4 列，竖屏 2 列
    private fun updateLayoutManager() {
        val orientationMode = AppUtils.orientationMode
        // For example, orientationMode 2 gives rotation 1 and 4 columns, while orientationMode 0
        // with AppUtils.rotation 2 gives 2 columns.
        val rotation = if (orientationMode == 1) 0 else if (orientationMode == 2) 1 else AppUtils.rotation
        if (rotation == 1 || rotation == 3) {
            folderRv.layoutManager = GridLayoutManager(context, 4)
        } else {
            folderRv.layoutManager = GridLayoutManager(context, 2)
        }
    }

    //切换方向时重新计算列表
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Without this the grid keeps the column count of the previous orientation.
        updateLayoutManager()
    }
}
