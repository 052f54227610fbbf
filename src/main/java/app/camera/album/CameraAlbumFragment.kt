/*
 * Shows the media of one album folder in a scrolling grid, choosing the folder from the view
 * model's album list by the "FLOFER" argument. onViewCreated reads the arguments, sets up the
 * header, the grid and a drag-select touch listener, then subscribes to view-model and
 * LiveEventBus events. Every album-list update or reload resolves the folder again through
 * findMatchingFolder, stores its items in photoList, hands them to the adapter and scrolls to the
 * last item. Turning select mode on or off in selectMode is shown by updateSelectUi, which also
 * switches the drag-select listener on or off.
 */
package app.camera.album

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.album.MediaItemAdapter
import app.camera.login.AlbumEvents
import app.exif.CameraMediaGroup as FolderModel
import app.exif.MediaItem
import app.preview.PopupPreviewManager
import app.selection.DragSelectTouchListener
import app.ui.base.BaseFragment
import ui.fab.FragmentCallbacks
import app.util4.AppUtil
import app.util4.DisplayHelper
import com.brabemex.lib_base.view.base.BaseImageView
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import com.valmevik.lib_base.R as BaseR
import java.io.File
import backpress.BackPressInterceptor

/** The single-folder grid, added under the tag "CameraOneAlbumFragment". */
typealias CameraOneAlbumFragment = CameraAlbumFragment

class CameraAlbumFragment : BaseFragment() {
    val viewModel by lazy(AlbumViewModelProvider(this))
    var needsRefresh = false

    /**
     * Each view property calls findViewById on every access through requireView, so it throws if
     * read before onCreateView has returned a view or after the view is destroyed.
     */
    private val albumTitleName: TextView get() = requireView().findViewById(R.id.album_tv_name)

    /** The album screen's name for the title view (CameraStateObserver). */
    val albumTitleView: TextView get() = albumTitleName
    private val ivBack: BaseImageView get() = requireView().findViewById(R.id.album_preview_back_iv)
    private val flSelect: FrameLayout get() = requireView().findViewById(R.id.album_preview_select_fl)
    private val headerView: RelativeLayout get() = requireView().findViewById(R.id.album_my_list_header)
    val tvSelect: TextView get() = requireView().findViewById(R.id.album_preview_select_tv)
    val recyclerView: RecyclerView get() = requireView().findViewById(R.id.rv_my_list)
    val adapter by lazy(AlbumAdapterProvider(this))
    var selectMode = false
    var isVisibleToUser = false
    /**
     * Holds the items currently given to the adapter; showLastMediaInPreview casts it to
     * List<MediaItem> for the preview.
     */
    var photoList: List<Any?> = mutableListOf()
    var selectModeListener: DragSelectTouchListener? = null
    /**
     * Resolved once in onViewCreated; findMatchingFolder prefers it over a title match.
     */
    var selectedFolder: FolderModel? = null
    var folderName: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.camera_my_album_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The folder name falls back to "Valmevik" when the argument is missing, and it is both
        // the header title and the key for matching by title.
        folderName = arguments?.getString("FLOFER") ?: "Valmevik"
        (viewModel.albumListEvent.value as List<FolderModel>?)?.let { albumList ->
            selectedFolder = albumList.firstOrNull { it.title == folderName }
        }
        (headerView.layoutParams as ConstraintLayout.LayoutParams)
            .setMargins(0, AppUtil.getStatusBarHeight(), 0, 0)
        // A missing "SHOWTITLE" argument hides the header, the same as false.
        if (arguments?.getBoolean("SHOWTITLE") == true) {
            headerView.visibility = View.VISIBLE
        } else {
            headerView.visibility = View.GONE
        }
        albumTitleName.text = folderName
        // This must run before any scroll, because it installs the GridLayoutManager that the
        // refresh code casts to.
        updateGridLayout()
        recyclerView.adapter = adapter
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.clipToPadding = false

        // The listener starts switched off, because the updateSelectUi call at the end of setup
        // sees selectMode as false.
        selectModeListener = DragSelectTouchListener().also { recyclerView.addOnItemTouchListener(it) }
        selectModeListener?.callback = FragmentCallbacks(this)
        ivBack.setOnClickListener {
            // The album tab's way back (the page is on no back stack): the list shows again.
            (parentFragment as BackPressInterceptor).hasChildFragment()
            PopupPreviewManager.closePreviewFragment()
        }
        flSelect.setOnClickListener {
            selectMode = !selectMode
            updateSelectUi()
        }
        // Unlike refreshPhotos, this copies the matched items into a new mutable list, and it
        // shows an empty grid when no folder matches.
        viewModel.albumListEvent.observe(this, "") { albumList ->
            val matched = findMatchingFolder(albumList as List<FolderModel>)
            val oldSize = photoList.size
            val newList = (matched?.items ?: emptyList<Any>()).toMutableList()
            this.photoList = newList
            adapter.setItems(newList)
            AppUtil.logInfo(
                "CameraOneAlbumFragment",
                "refresh 完毕，相册名称: ${matched?.title} 照片数量: $oldSize -> ${photoList.size}"
            )

            recyclerView.apply {
                val lm = layoutManager as GridLayoutManager
                // The index of the last item, for example 11 for 12 items; an empty adapter gives
                // -1. The scroll is repeated in post, after the pending layout pass, before
                // needsRefresh is cleared.
                val newLastPos = (adapter?.itemCount ?: 1) - 1
                lm.scrollToPositionWithOffset(newLastPos, 0)
                post {
                    lm.scrollToPositionWithOffset(newLastPos, 0)
                    needsRefresh = false
                }
            }
            updateSelectUi()
        }
        viewModel.changeSelectModeEvent.observe(this, "changeMySelectMode") {
            AlbumSelectStatusObserver(this).onChanged(it as Pair<Boolean, Int>)
        }
        viewModel.deleteEvent.observe(this, "delete") {
            AlbumDeleteObserver(this).onChanged(it as Boolean)
        }
        // The delete dialog's follow-up (adapter.callback) runs once the delete is answered.
        LiveEventBus.get<Any?>("ALBUM_TOGGLE_DELETE").observe(this, adapter.deleteAnswered)
        // After a share, select mode ends and the adapter gets photoList again, so the grid drops
        // any selection state.
        viewModel.shareEvent.observe(this, "share") {
            AlbumShareObserver(this).onChanged(it as Boolean)
            selectMode = false
            updateSelectUi()
            adapter.setItems(photoList)
            updateSelectUi()
        }

        // A rotation rebuilds the grid with the right column count, which also reloads the photos.
        LiveEventBus.get<Any>("Camera_Orientation_Changed")
            .observe(this) {
                updateGridLayout()
        }
        // isVisibleToUser is false while the photo editor's final processing runs and true again
        // once it finishes.
        LiveEventBus.get<Boolean>("PhotoEdit_FinalProcessStart")
            .observe(this) { isVisibleToUser = false }
        LiveEventBus.get<Boolean>("PhotoEdit_FinalProcessFinished")
            .observe(this) { isVisibleToUser = true }
        updateSelectUi()
    }

    /**
     * Leaves select mode and gives the adapter an empty item list and an empty selection, then
     * forces a full redraw.
     */
    fun exitSelectMode() {
        selectMode = false
        updateSelectUi()
        adapter.setItems(ArrayList())
        adapter.selectedItems.clear()
        adapter.notifyDataSetChanged()
    }

    fun updateGridLayout() {
        val orientationMode = AppUtil.orientationMode
        // Mode 1 forces portrait, mode 2 forces landscape, otherwise the current display rotation is used
        val rotation = when (orientationMode) {
            1 -> 0
            2 -> 1
            else -> AppUtil.displayRotation
        }
        // Rotation 1 or 3 counts as landscape, which gets 5 columns; 0 or 2 gets 3 columns.
        val isLandscape = rotation == 1 || rotation == 3
        if (isLandscape) {
            recyclerView.layoutManager = GridLayoutManager(context, 5)
            // Only the decoration at index 0 is removed before a new one is added, so repeated
            // layout changes do not add up spacing. With 3 columns and a spacing of 4 px, each
            // item gives up (3-1)*4/3 = 2 px across its sides.
            if (recyclerView.itemDecorationCount > 0) {
                recyclerView.removeItemDecorationAt(0)
            }
            recyclerView.addItemDecoration(AlbumGridSpacingDecoration(5, DisplayHelper.dpToPx(1.5f)))
            // The top padding clears the navigation-bar inset plus 60dp for the header. Because
            // clipToPadding is false, items can scroll up under it.
            recyclerView.setPadding(0, DisplayHelper.getNavigationBarInsets().top + DisplayHelper.dpToPxInt(60), 0, 0)
        } else {
            recyclerView.layoutManager = GridLayoutManager(context, 3)
            if (recyclerView.itemDecorationCount > 0) {
                recyclerView.removeItemDecorationAt(0)
            }
            recyclerView.addItemDecoration(AlbumGridSpacingDecoration(3, DisplayHelper.dpToPx(1.5f)))
            recyclerView.setPadding(0, DisplayHelper.getNavigationBarInsets().top + DisplayHelper.dpToPxInt(60), 0, 0)
        }
        // Reloading after the layout manager is replaced restores the items and the scroll to the
        // end.
        refreshPhotos()
    }

    fun refreshPhotoList() = refreshPhotos()

    fun reloadAlbum() = refreshPhotos()

    /**
     * Does nothing when the album list is null or empty, so the current items stay. Otherwise it
     * assigns the matched folder's list without copying it and gives the adapter null when no
     * folder matches.
     */
    fun refreshPhotos() {
        AppUtil.logInfo(
            "CameraOneAlbumFragment",
            "refresh viewModel.albumList.value.isNullOrEmpty(): ${(viewModel.albumListEvent.value as List<*>?).isNullOrEmpty()}"
        )
        if (!(viewModel.albumListEvent.value as List<*>?).isNullOrEmpty()) {
            val allAlbums = viewModel.albumListEvent.value as MutableList<FolderModel>
            val matched = findMatchingFolder(allAlbums)

            val oldSize = photoList.size
            this.photoList = matched?.items ?: ArrayList()
            adapter.setItems(matched?.items)
            AppUtil.logInfo(
                "CameraOneAlbumFragment",
                "refresh 完毕，相册名称: ${matched?.title} 照片数量: $oldSize -> ${photoList.size}")

            recyclerView.apply {
                val lm = layoutManager as GridLayoutManager
                val newLastPos = (adapter?.itemCount ?: 1) - 1
                lm.scrollToPositionWithOffset(newLastPos, 0)
                post {
                    lm.scrollToPositionWithOffset(newLastPos, 0)
                    needsRefresh = false
                }
            }
        }
    }

    /**
     * Puts photoList into the open preview, if there is one, and moves it to the last index; an
     * empty list gives position -1.
     */
    fun showLastMediaInPreview() {
        val msg = "setPreviewToShowLastMedia list: ${photoList.size}"
        c_2.b()
        c_2.a_4.C(4, "CameraOneAlbumFragment - $msg")
        PopupPreviewManager.currentPreviewRef.value?.get()?.urls = photoList as List<MediaItem>
        PopupPreviewManager.currentPreviewRef.value?.get()?.setCurrentPosition(photoList.size - 1)
        PopupPreviewManager.currentPreviewRef.value?.get()?.refreshCurrentItem()
    }

    /**
     * The button text, its color (yellow while selecting) and the drag-select listener all follow
     * selectMode.
     */
    fun updateSelectUi() {
        if (selectMode) {
            tvSelect.text = getString(R.string.cancel)
            tvSelect.setTextColor(resources.getColor(BaseR.color.yellow_ffd600))
            selectModeListener?.enabled = true
        } else {
            tvSelect.text = getString(R.string.select)
            tvSelect.setTextColor(resources.getColor(BaseR.color.white))
            selectModeListener?.enabled = false
        }
    }

    /**
     * Picks the first folder equal to selectedFolder, or the first whose title equals folderName
     * when none was resolved or none is equal (a reload after a delete or restore changed it).
     */
    fun findMatchingFolder(albumList: List<FolderModel>): FolderModel? {
        return albumList.firstOrNull { folder ->
            when {
                selectedFolder == null -> folder.title == folderName
                else -> folder == selectedFolder
            }
        } ?: albumList.firstOrNull { it.title == folderName }
    }
}
