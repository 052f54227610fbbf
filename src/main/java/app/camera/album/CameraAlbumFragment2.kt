/*
 * Hosts the album screen: a tab strip bound to a ViewPager2 of album pages, plus a full-screen
 * container that replaces the list when a folder is picked or deletion is shown. Once media read
 * permission is held, launchAlbumPicker sets up a global loader config in MediaUtils.sharedLogger
 * and a ResourceCache callback set kept in pickerRequest, then starts MediaLoader. Loaded folders
 * go to the activity-scoped AlbumEvents.albumListEvent, which showLastMedia later reads.
 * refreshAlbums can only reuse that stored request after the first load. The load's secondary
 * callback clears isFirstResume, so later resumes also reload.
 */
package app.camera.album

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.activity.IntentResultContract
import app.camera.login.AlbumEvents
import app.exif.AlbumItem
import app.exif.CameraMediaGroup
import app.exif.CameraConfig
import app.exif.MediaItem
import app.filter2.PermissionUtil
import app.filter2.ResourceCache
import app.filter2.SignatureClickHandler
import app.permission.CameraPermission as GuideState
import app.listener.AlbumTabSelectedListener
import app.preview.PopupPreviewManager
import com.google.android.material.tabs.TabLayoutMediator as TabPositionTransfer
import app.ui.base.BaseFragment
import app.util2.CommonUtils
import binding.bindView
import camera.TakePhotoSessionManager
import com.brabemex.lib_base.base.BaseApp
import com.bumptech.glide.c_2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.Tab as b_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import mediautil.MediaUtils
import java.lang.ref.WeakReference

class CameraAlbumFragment2 : BaseFragment() {

    companion object Helpers {
        val TAG = "CameraAlbumFragment"

        /**
         * Used by the tab mediator and by the manual tab rebuild in onViewCreated, so it only
         * inflates the custom view when the tab has none yet. A null album leaves whatever title
         * the view already shows. A click on the custom view selects the tab.
         */
        fun bindTabItem(tab: b_2, album: AlbumItem?) {
            if (tab.customView == null) {
                tab.setCustomView(R.layout.camera_tab_layout_text)
            }
            val v = tab.customView
            val albumText = v?.findViewById<View>(R.id.album_text) as TextView
            albumText.textSize = 14f
            if (album != null) {
                albumText.text = album.title
            }
            v?.setOnClickListener {
                tab.select()
            }
        }

        /**
         * The typeface change is posted with zero delay, so it runs after the current main-thread
         * message rather than at once. It swaps in a normal typeface with fake bold.
         */
        fun styleTab(tab: b_2?) {
            val v: View? = tab?.customView
            if (v == null) {
                tab?.setCustomView(R.layout.camera_tab_layout_text)
            }
            val albumText = tab?.customView?.findViewById<View>(R.id.album_text) as TextView
            tab?.customView?.postDelayed({
                albumText.typeface = Typeface.create("", Typeface.NORMAL)
                albumText.getPaint().setFakeBoldText(true)
            }, 0L)
        }
    }

    private val tabLayout: TabLayout by bindView(R.id.tab_layout)

    /** The album tabs (the first tab is restyled once the strip is laid out). */
    fun tabLayout3(): TabLayout = tabLayout
    private val viewPager: ViewPager2 by bindView(R.id.viewpager)
    private val albumContainer: RelativeLayout by bindView(R.id.rl_album_container)
    private val selectContainer: FrameLayout by bindView(R.id.fl_select_album_container)
    private val tvSelect: TextView by bindView(R.id.album_select_view)
    private val header: ViewGroup by bindView(R.id.album_list_header)

    // 用于跟踪是否是首次进入
    var isFirstResume = true

    /**
     * Taken from the activity's ViewModelProvider, so any fragment of the same activity that asks
     * the activity provider for AlbumEvents gets this same instance.
     */
    val viewModel by lazy { ViewModelProvider(requireActivity())[AlbumEvents::class.java] }

    // 权限请求Launcher
    private val permissionLauncher = registerForActivityResult(
        IntentResultContract(0)
    ) { result ->
        if (result.resultCode == 258) {
            // 已授予权限，加载相册
            launchAlbumPicker { }
        }
    }
    /**
     * Exposed as deleteLauncher. Like permissionLauncher it is registered as a field initializer,
     * which is before the fragment starts, as the result API requires. Only result code 258
     * reloads, and CameraDeferredAction(1, this) runs once folders arrive.
     */
    private val retryPermissionLauncher = registerForActivityResult(
        IntentResultContract(0)
    ) { result ->
        if (result.resultCode == 258) {
            launchAlbumPicker(CameraDeferredAction(1, this))
        }
    }
    /**
     * Built on first access by CameraDeferredAction(3, this), with an unchecked cast.
     * onViewCreated reads it first for the pager adapter and the tabs, so this list fixes the set
     * of pages.
     */
    private val albums by lazy { CameraDeferredAction(3, this).invoke() as ArrayList<AlbumItem> }

    /**
     * Fixed to ALL. It feeds both the VideoEncodeCallbacks passed as config.context and the config
     * callback text.
     */
    val filterMode: AlbumFilter = AlbumFilter.ALL
    /**
     * Handed by reference to the loader config as config.items.
     */
    private val selectedItems: ArrayList<Any> = ArrayList()

    /**
     * Added in onViewCreated and removed there first and again in onDestroyView, so the listener
     * is never registered twice.
     */
    private val pageChangeListener = AlbumTabSelectedListener(3, this)

    private var contextRef: WeakReference<Context>? = null

    /** The thumbnail a click left while the media permission was asked for (see CameraStateObserver). */
    var mediaCallbackRef: WeakReference<ImageView>? = null

    /** The names CameraStateObserver and CameraResultHandler use for the views and state above. */
    val albumContainer2 get() = albumContainer
    val selectContainer2 get() = selectContainer
    val tvSelect2 get() = tvSelect
    val viewPager3 get() = viewPager
    /**
     * lazyOf wraps an already computed value, so reading this property forces albums to be built.
     */
    val albumsLazy: Lazy<ArrayList<AlbumItem>> get() = lazyOf(albums)
    val deleteLauncher get() = retryPermissionLauncher

    /**
     * Lets a CameraDeferredAction serve as the completion callback; it is called through its
     * invoke operator.
     */
    fun launchAlbumPicker(onLoaded: CameraDeferredAction) = launchAlbumPicker { onLoaded() }
    /**
     * Null until the first launchAlbumPicker. Each call replaces it, so a refresh reuses the
     * callbacks of the latest launch.
     */
    private var pickerRequest: ResourceCache? = null
    var lastRefreshTime: Long = 0

    /**
     * 设置媒体加载配置并加载相册
     */
    fun launchAlbumPicker(onLoaded: () -> Unit) {
        val context = requireContext()
        val config = SignatureClickHandler()
        WeakReference(context)
        config.context = VideoEncodeCallbacks(filterMode)
        config.items = selectedItems
        config.callback = filterMode.getText()
        val items = config.items
        // Stored globally because refreshAlbums passes MediaUtils.sharedLogger!! back to
        // MediaLoader.
        MediaUtils.sharedLogger = config

        // 构造图片列表
        val list = ArrayList<Any?>().apply {
            items?.let {
                addAll(it as Collection<*>)
            }
        }
        pickerRequest = ResourceCache().apply {
            primaryCache = { folders ->
                viewModel.albumListEvent.value = folders
                onLoaded()
            }
            secondaryCache = {
                isFirstResume = false
            }
            tertiaryCache = {
            }
        }
        MediaLoader.load(MediaUtils.sharedLogger!!, pickerRequest!!)
    }

    /**
     * Returns true, meaning the back action was handled here, only while the select container is
     * showing. It then takes both child fragments out of select mode. The pair's second value is 0
     * for the one-album child and 1 for the delete child.
     */
    override fun hasChildFragment(): Boolean {
        val child1 = childFragmentManager.findFragmentByTag("CameraOneAlbumFragment") as? CameraAlbumFragment
        val child2 = childFragmentManager.findFragmentByTag("CameraDeleteFragment") as? CameraMyAlbumFragment
        if (selectContainer.visibility == View.VISIBLE) {
            // 被子相册全屏盖住了
            // 退出子页面的选择模式
            if (child1 != null) {
                child1.exitSelectMode()
                child1.viewModel.selectFolderEvent.value = null
                child1.viewModel.changeSelectModeEvent.value = false to 0
            }
            if (child2 != null) {
                child2.selectMode = false
                child2.updateSelectText()
                // Clears both the items and the selection before notifyDataSetChanged, so the
                // delete list redraws empty.
                child2.getAdapter().setItems(ArrayList())
                val adapter = child2.getAdapter()
                adapter.selectedItems.clear()
                adapter.notifyDataSetChanged()
                child2.viewModel.selectFolderEvent.value = null
                child2.viewModel.changeSelectModeEvent.value = false to 1
            }
            return true
        }
        return false
    }

    /**
     * Does nothing unless cameraPermission is AllDone or showQuickStart. On Android 13 and up
     * READ_MEDIA_IMAGES is checked first, then READ_EXTERNAL_STORAGE. A request asks only for
     * READ_EXTERNAL_STORAGE. It runs from onViewCreated and on PERMISSION_MAYBE_CHANGE, and each
     * granted path starts a new load.
     */
    fun requestMediaPermission() {
        if (CameraConfig.cameraPermission == GuideState.AllDone || CameraConfig.cameraPermission == GuideState.showQuickStart) {
            // 安卓13+版本权限判断 (Android 13+: TIRAMISU)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(
                    requireContext(), android.Manifest.permission.READ_MEDIA_IMAGES
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                launchAlbumPicker { }
            } else if (ContextCompat.checkSelfPermission(
                    requireContext(), "android.permission.READ_EXTERNAL_STORAGE"
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                launchAlbumPicker { }
            } else {
                // 尚未授权，发起请求
                activity?.let {
                    val permissions = arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    val status = PermissionUtil.requestPermissions(it, permissionLauncher, permissions, false)
                    // A status of 258 loads at once. Any other status leaves loading to
                    // permissionLauncher's result.
                    if (status == 258) {
                        launchAlbumPicker { }
                    }
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.camera_album_fragment, container, false)
    }

    /**
     * Pairs with the addOnTabSelectedListener call in onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        tabLayout.removeOnTabSelectedListener(pageChangeListener)
    }

    override fun onResume() {
        super.onResume()
        if (!isFirstResume) {
            c_2.a_4.C(4, "$TAG - refresh from onResume")
            refreshAlbums()
        }
    }

    /**
     * Order matters: adapter, offscreen limit, page callbacks, tabs, listener, a post to re-sync
     * the page, the permission check and load, event observers, and finally the initial
     * select-mode emission. The observers must be registered before that emission.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        viewPager.setAdapter(
            AlbumPagerAdapter(childFragmentManager, lifecycle, albums)
        )

        // Keeps two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2)

        viewPager.registerOnPageChangeCallback(AlbumPageChangeCallback(this, 0))
        viewPager.registerOnPageChangeCallback(AlbumPageChangeCallback(this, 1))
        TabPositionTransfer(
            tabLayout,
            viewPager
        ) { tab: b_2, position: Int ->
            bindTabItem(tab, albums.getOrNull(position))
        }.attach()
        // Tabs the mediator just created are dropped and rebuilt from albums.
        tabLayout.removeAllTabs()
        albums.forEach { phoneAlbum: AlbumItem? ->
            val tab = tabLayout.newTab()
            bindTabItem(tab, phoneAlbum)
            // tabCount is 0 only for the first tab added, so only that tab is selected.
            tabLayout.addTab(tab, tabLayout.tabCount == 0)
        }
        tabLayout.removeOnTabSelectedListener(pageChangeListener)
        tabLayout.addOnTabSelectedListener(pageChangeListener)
        // tabLayout 布局完成，确保滚到正确的位置
        tabLayout.post {
            // Runs after the tab strip has laid out and re-applies the current page without
            // animation.
            viewPager.setCurrentItem(viewPager.currentItem, false)
        }

        requestMediaPermission()

        // Picking a folder hides the album list, shows the select container with its button
        // hidden, then hands the value to CameraStateObserver mode 4.
        viewModel.selectFolderEvent.observeWithAlias(viewLifecycleOwner, "selectFolder") {
            albumContainer.visibility = View.GONE
            tvSelect.text = "确定"
            selectContainer.visibility = View.VISIBLE
            tvSelect.visibility = View.GONE
            CameraStateObserver(4, this).onChanged(it)
        }

        // Same swap as a folder pick, but with the select button visible; handled by mode 5.
        viewModel.showDeleteEvent.observeWithAlias(viewLifecycleOwner, "showDelete") {
            albumContainer.visibility = View.GONE
            selectContainer.visibility = View.VISIBLE
            tvSelect.visibility = View.VISIBLE
            CameraStateObserver(5, this).onChanged(it)
        }

        viewModel.changeSelectModeEvent.observeWithAlias(viewLifecycleOwner, "changeMySelectMode") {
            CameraStateObserver(6, this).onChanged(it)
        }

        LiveEventBus.get<Any>("REFRESH_ALBUM")
            .observe(viewLifecycleOwner) {
                refreshAlbums()
            }

        LiveEventBus.get<Any>("PERMISSION_MAYBE_CHANGE").observe(viewLifecycleOwner) {
            requestMediaPermission()
        }

        LiveEventBus.get<Any>("ThumbImageClick").observe(viewLifecycleOwner) {
            CameraStateObserver(2, this).onChanged(it)
        }

        LiveEventBus.get<Any>("CameraView_VisibleChanged")
            .observe(viewLifecycleOwner) {
                // Only the value 0 triggers a reload; any other value is ignored.
                if (it == 0) {
                    refreshAlbums()
                }
            }

        // Re-emits the stored selectMode with 0 so the observer above syncs to it as soon as the
        // view exists.
        viewModel.changeSelectModeEvent.value = viewModel.selectMode to 0

        // The button's action depends on which container shows. With the album list visible it
        // leaves select mode and clears the folder. With the select container visible it enters
        // select mode. With neither visible it does nothing.
        tvSelect.setOnClickListener {
            when {
                albumContainer.visibility == View.VISIBLE -> {
                    viewModel.changeSelectModeEvent.value = false to 0
                    viewModel.selectFolderEvent.value = null
                }

                selectContainer.visibility == View.VISIBLE -> {
                    viewModel.changeSelectModeEvent.value = true to 0
                }
            }
        }
    }

    fun refreshAlbums() {
        c_2.a_4.C(4, "$TAG - refresh")
        // Needs launchAlbumPicker to have run first. Until the first load has set pickerRequest,
        // a refresh is skipped.
        val request = pickerRequest ?: return
        MediaLoader.load(MediaUtils.sharedLogger!!, request)
    }

    /**
     * 直接拍摄后在缩略图点击，显示拍摄的最后一张图
     * @param id 拍摄记录的 id
     */
    fun showLastMedia(view: ImageView, id: Long) {
        val takePhotoSession = TakePhotoSessionManager.sessions[id]
        val uri = takePhotoSession?.uri
        val filePath = if (uri != null) {
            CommonUtils.getFilePathFromUri(BaseApp.getApp(), uri)
        } else {
            null
        }
        val msg = "showLastMedia, id=$id path: $filePath"
        c_2.a_4.C(4, "$TAG - $msg")
        (viewModel.albumListEvent.value as List<CameraMediaGroup>?)?.let { list ->
            // 找到应用自己的相册
            val myAlbum = list.find { it.title == "Valmevik" }
            val photos: List<MediaItem> = myAlbum?.items ?: ArrayList()
            // An empty or missing folder returns before any preview, so photos[index] below is
            // never read from an empty list.
            if (photos.isEmpty()) {
                c_2.b()
                c_2.a_4.C(4, "$TAG - 拍摄后点击缩略图获取的相册数据为空，打印folder数据")
                list.forEach { folder ->
                    c_2.a_4.C(4, "$TAG - Folder: ${folder.title} size: ${folder.items.size}")
                }
                return
            }
            // 默认先显示最后一张
            var index = photos.size - 1
            // 如果id大于0，从列表中取得第一个path相等的为index
            if (id > 0 && filePath != null) {
                index = photos.indexOfFirst { it.path == filePath }
                if (index >= 0) {
                    c_2.a_4.C(
                        4,
                        "$TAG - showLastMedia, 找到了 path 所在的 index: $index, totalCount: ${photos.size}"
                    )
                } else {
                    c_2.a_4.C(4, "$TAG - showLastMedia, 没找到对应的path，index=$index")
                    // 默认显示最后一张
                    index = photos.size - 1
                }
            } else {
                c_2.b()
                c_2.a_4.C(4, "$TAG - showLastMedia, id = 0 or path == null, 默认显示列表最后一个吧")
            }
            if (index != photos.size - 1) {
                c_2.a_4.C(4, "$TAG - showLastMedia, 要显示的index: $index 不是最后一个，最后一个文件是 path: ${photos.lastOrNull()?.path}")
            }
            c_2.a_4.C(4, "$TAG - showLastMedia, 将要显示的文件 index: $index, path: ${photos[index].path}")
            // The preview gets a mutable copy of the photos, starts at the chosen index and passes
            // 0 as totalCount. Its listener ignores all callbacks.
            PopupPreviewManager.showPreview(
                context = requireActivity(),
                lifecycleOwner = requireContext(),
                sourceView = view,
                startPosition = index,
                totalCount = 0,
                allItems = photos.toMutableList(),
                listener = { _, _, _, _ ->
                }
            )
        }
    }
}
