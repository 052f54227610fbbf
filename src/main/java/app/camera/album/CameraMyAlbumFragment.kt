/*
 * Shows a grid of media items merged from two loaders and lets the user pick items by tap or drag.
 * onViewCreated lays out the header and grid, wires the drag-select listener and subscribes to
 * ViewModel and event-bus signals. Most of those signals end in refreshAlbums, which loads both
 * sources in parallel on IO, sorts the merged list and hands it to the adapter on the main thread.
 * The activity-scoped AlbumEvents ViewModel, the adapter, albumList and selectMode are the state
 * shared with the observers and the refresh actions.
 */
package app.camera.album

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.album.MediaItemAdapter
import app.callbacks.SelectionCallbacks
import app.camera.login.AlbumEvents
import app.selection.DragSelectTouchListener
import app.task.ScrollToPositionTask
import app.ui.base.BaseFragment
import app.util4.AppUtil
import app.util4.DisplayHelper
import app.util6.ListUtils
import app.viewutil.id
import com.brabemex.lib_base.view.base.BaseImageView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import com.valmevik.lib_base.R as BaseR
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import backpress.BackPressInterceptor

class CameraMyAlbumFragment : BaseFragment() {

    /**
     * Lazy, so requireActivity is first called on use after attach; the activity scope makes this
     * the same instance other fragments observe.
     */
    internal val albumViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory()).get(AlbumEvents::class.java)
    }
    /**
     * Stays null until onViewCreated, which is why updateSelectText reaches it through safe calls.
     */
    internal var selectHelper: DragSelectTouchListener? = null

    private val folderRv by id<RecyclerView>(R.id.rv_my_list)
    val albumTitleName by id<TextView>(R.id.album_tv_name)

    private val ivBack by id<BaseImageView>(R.id.album_preview_back_iv)
    private val tvSelect by id<TextView>(R.id.album_preview_select_tv)
    private val flSelect by id<FrameLayout>(R.id.album_preview_select_fl)
    private val headerView by id<RelativeLayout>(R.id.album_my_list_header)

    internal val adapter by lazy { MediaItemAdapter(context) }
    /**
     * updateSelectText reads this flag for the button label and to turn drag selection on or off,
     * and the select button reads it to pick the opposite mode.
     */
    internal var selectMode = false
    /**
     * Replaced on the main thread by refreshAlbums and the refresh actions with each freshly
     * merged list.
     */
    internal var albumList: List<Any> = arrayListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.camera_my_album_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The top margin equals the status bar height, so the header sits below it; the cast
        // requires the header's parent to be a ConstraintLayout.
        val param = headerView.layoutParams as ConstraintLayout.LayoutParams
        param.setMargins(0, AppUtil.getStatusBarHeight(), 0, 0)
        // If there are no arguments or no SHOWTITLE key, the result is false and the header is
        // hidden.
        val showTitle = arguments?.getBoolean("SHOWTITLE") ?: false
        if (showTitle) {
            headerView.visibility = View.VISIBLE
        } else {
            headerView.visibility = View.GONE
        }
        albumTitleName.setText(getString(R.string.recently_remove))

        // The layout manager is set before the adapter, so the grid can lay out as soon as items
        // arrive.
        updateSpanCount()
        folderRv.addItemDecoration(
            AlbumGridSpacingDecoration(
                3, DisplayHelper.dpToPx(1.5f)
            )
        )
        folderRv.adapter = adapter
        folderRv.itemAnimator = DefaultItemAnimator()
        val touchListener = DragSelectTouchListener()
        // The listener is kept so updateSelectText can enable or disable drag selection later.
        selectHelper = touchListener
        folderRv.addOnItemTouchListener(touchListener)
        touchListener.selectionListener = SelectionCallbacks(28, this)
        // 刷新相册
        refreshAlbums()

        ivBack.setOnClickListener {
            // The album tab's way back (the page is on no back stack): the list shows again.
            (requireParentFragment() as BackPressInterceptor).hasChildFragment()
        }

        flSelect.setOnClickListener {
            // The adapter gets the negation of the current flag, and the ViewModel is then asked
            // to change its select mode.
            adapter.setSelectMode(!selectMode)
            albumViewModel.changeSelectMode()
        }

        // 观察相册集合变化
        albumViewModel.albumListEvent.observe(this, "") {
            refreshAlbums()
        }
        // 观察刷新变化
        LiveEventBus.get<Boolean>("REFRESH_ALBUM").observe(this, Observer {
            refreshAlbums()
        })
        // 观察选择模式变化
        albumViewModel.changeSelectModeEvent.observe(this, "changeMySelectMode") {
            // A new FragmentObserver with mode 2 handles each select-mode event; the delete and
            // recover events below use modes 3 and 4.
            FragmentObserver(this, 2).onChanged(it)
        }
        // 观察删除事件
        albumViewModel.deleteRecoverEvent.observe(this, "delete", FragmentObserver(this, 3))

        // 观察恢复事件
        albumViewModel.recoverEvent.observe(this, "recover", FragmentObserver(this, 4))
        // The restore or delete follow-up (adapter.callback) runs once it is answered.
        LiveEventBus.get<Any?>("ALBUM_TOGGLE_DELETE").observe(this, adapter.deleteAnswered)
        // This runs after selectHelper is set, so drag selection starts out disabled unless
        // selectMode is already true.
        updateSelectText()

    }

    // 在 IO 线程并行加载两组相册，合并后返回
    internal suspend fun loadAlbums(): List<Any> {
        // This local list shadows the albumList field, which only refreshAlbums and the refresh
        // actions assign.
        val albumList = arrayListOf<Any>()

        // Both async jobs start at once on IO in the ViewModel's scope, so the two loaders run
        // concurrently; await rethrows if a loader fails.
        val jobOne = albumViewModel.viewModelScope.async(
            Dispatchers.IO,
            block = PrimaryAlbumLoader(2, null) as suspend CoroutineScope.() -> Collection<Any>
        )
        val jobTwo = albumViewModel.viewModelScope.async(
            Dispatchers.IO,
            block = SecondaryAlbumLoader(2, null) as suspend CoroutineScope.() -> Collection<Any>
        )

        // 合并列表
        albumList.addAll(jobOne.await())
        // The lists are added in a fixed order and then sorted together, so the result does not
        // depend on which loader finishes first.
        albumList.addAll(jobTwo.await())
        ListUtils.sort(albumList)
        // The caller gets a read-only copy, separate from the list that was sorted.
        return albumList.toList()
    }


    fun refreshAlbums() {
        // Nothing loads while the ViewModel's album list is null or empty.
        if ((albumViewModel.albumListEvent.value as List<*>?).isNullOrEmpty()) {
            return
        }
        // The coroutine belongs to the ViewModel's scope, so it can finish after this fragment's
        // view is gone.
        albumViewModel.viewModelScope.launch {
            val albumList = loadAlbums().toMutableList()
            withContext(Dispatchers.Main) {
                // A null view means the view was destroyed during loading, so the UI is left
                // untouched.
                if (view == null) return@withContext
                this@CameraMyAlbumFragment.albumList = albumList
                this@CameraMyAlbumFragment.adapter.setItems(albumList)
                folderRv.let { recyclerView ->
                    val layoutManager = recyclerView.layoutManager as GridLayoutManager
                    // With 10 items lastIndex is 9; with no items it is -1, and with no adapter it
                    // is 0.
                    val lastIndex = (recyclerView.adapter?.itemCount ?: 1) - 1
                    layoutManager.scrollToPositionWithOffset(lastIndex, 0)
                    // The scroll is repeated in a posted task, after layout has run with the new
                    // items.
                    recyclerView.post(ScrollToPositionTask(layoutManager, lastIndex, this@CameraMyAlbumFragment, 7))

                }

            }
        }
    }

    private fun updateSpanCount() {
        // A lock value of 1 forces portrait and 2 forces landscape; any other value follows the
        // device rotation.
        val orientation = when (AppUtil.userOrientationLock) {
            1 -> Surface.ROTATION_0
            2 -> Surface.ROTATION_90
            else -> AppUtil.physicalRotation
        }
        folderRv.let {
            // Rotations of 90 or 270 give 5 columns, and any other rotation gives 3; for example,
            // lock value 2 gives ROTATION_90 and so 5 columns.
            val layoutManager = if (orientation == Surface.ROTATION_90
                || orientation == Surface.ROTATION_270
            ) {
                GridLayoutManager(context, 5)
            } else {
                GridLayoutManager(context, 3)
            }
            // Each call installs a new GridLayoutManager, so the scroll position held by the old
            // manager is dropped.
            it.layoutManager = layoutManager
        }
    }

    fun updateSelectText() {
        // In select mode the button reads cancel in yellow and drag selection is on; otherwise it
        // reads select in white and drag selection is off.
        if (selectMode) {
            tvSelect.text = getString(R.string.cancel)
            tvSelect.setTextColor(resources.getColor(BaseR.color.yellow_ffd600))
            selectHelper?.isEnabled = true
        } else {
            tvSelect.text = getString(R.string.select)
            tvSelect.setTextColor(resources.getColor(BaseR.color.white))
            selectHelper?.isEnabled = false
        }
    }

    /** The names the fragment's observers, the album screen and the trash follow-ups use. */
    fun getViewModel() = albumViewModel

    /**
     * Renaming the JVM getter to viewModelOf keeps it from clashing with the getViewModel function
     * above.
     */
    @get:JvmName("viewModelOf")
    val viewModel get() = albumViewModel

    fun getAdapter() = adapter

    /**
     * This is a suspend function, so callers need a coroutine; it performs the same parallel load
     * and sort as loadAlbums.
     */
    suspend fun loadAlbumData() = loadAlbums()

    fun refreshAlbumData() = refreshAlbums()

    fun updateSelectionUi() = updateSelectText()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateSpanCount()
    }




}
