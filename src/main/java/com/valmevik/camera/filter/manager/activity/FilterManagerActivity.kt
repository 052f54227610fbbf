/*
 * Runs the filter management screen, with one ViewPager2 page and tab per non-empty category, a
 * normal and an edit header, and two bottom bars. View model LiveData is routed to
 * FilterManagerObserver, with an index picking each handler, while clicks go to
 * FilterManagerClickListener the same way. Orientation changes reapply the margin and padding
 * rules used at creation and post the orientation to the view model. A GLSurfaceView is attached
 * to the shared renderer in ScopeConstants.globalScope2, with this activity's CameraDelegate as
 * its previewHost, and that link is undone in onDestroy. A URI passed in the intent is imported in
 * the background, and file picks and popup input come back through FilterManagerResultCallback.
 */
package com.valmevik.camera.filter.manager.activity

import android.content.res.Configuration
import android.net.Uri
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import app.ui.base.BaseActivity
import com.brabemex.lib_base.view.base.BaseImageView
import com.bumptech.glide.c_2
import com.google.android.material.tabs.TabLayout
import com.valmevik.camera.R
import app.activity.IntentResultContract
import app.camera.delegate.CameraDelegate
import app.util4.AppUtil
import app.util4.DisplayHelper
import app.util4.NavigationMode
import app.filter2.LutFilterCategory
import app.filter.category.FilterManagerClickListener
import app.filter.category.FilterManagerObserver
import app.filter.category.FilterManagerPagerAdapter
import app.filter.category.FilterManagerResultCallback
import filtermanager.FilterTabSelectedListener
import app.gl.filter.ScopeConstants
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mediator.TabPagerMediator
import tabtitle.CategoryTabTitles
import app.util6.AppUtils
import android.content.Intent
import filterdata.FilterStore
import androidx.lifecycle.MutableLiveData
import app.filter.category.getNoEmptyCategoryList
import app.filter.category.importToMyFilter
import app.popup.PopupConfig
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.InputConfirmPopupView
import app.camera.filter.CameraFilterViewModel
import windowutil.WindowUtils
import filtermanager.ManagerCompanion

class FilterManagerActivity: BaseActivity<CameraFilterViewModel>(CameraFilterViewModel::class.java) {
    val header: LinearLayout by AppUtils.bindView(this, R.id.header_warp)
    val headerNormal: FrameLayout by AppUtils.bindView(this, R.id.header_normal)
    val headerEdit: FrameLayout by AppUtils.bindView(this, R.id.header_edit)
    val bottomLayout: LinearLayout by AppUtils.bindView(this,R.id.bottom_layout)
    val bottomEditLayout: LinearLayout by AppUtils.bindView(this,R.id.bottom_edit_layout)
    private val ivBack: BaseImageView by AppUtils.bindView(this,R.id.back_iv)
    private val tvTitle: TextView by AppUtils.bindView(this,R.id.tv_title)
    val tvEdit: TextView by AppUtils.bindView(this,R.id.tv_edit)
    val tvEditLeft: TextView by AppUtils.bindView(this,R.id.tv_edit_left)
    val tvEditMid: TextView by AppUtils.bindView(this,R.id.tv_edit_mid)
    private val tvEditRight: TextView by AppUtils.bindView(this,R.id.tv_edit_right)
    private val addBtnWrap: ViewGroup by AppUtils.bindView(this,R.id.add_btn_warp)
    private val btnAdd: BaseImageView by AppUtils.bindView(this,R.id.add_btn)
    val tabLayout: TabLayout by AppUtils.bindView(this,R.id.tab_layout)
    private val divider: View by AppUtils.bindView(this,R.id.divider)
    val viewPager: ViewPager2 by AppUtils.bindView(this,R.id.view_pager)
    val shareBtn: TextView by AppUtils.bindView(this,R.id.share_btn)
    val moveBtn: TextView by AppUtils.bindView(this,R.id.move_btn)
    val modifyBtn: TextView by AppUtils.bindView(this,R.id.modify_btn)
    val deleteBtn: TextView by AppUtils.bindView(this,R.id.delete_btn)
    /**
     * The launchers are registered as field initialisers, which happens before the activity is
     * started, as registerForActivityResult requires. The callback index (0, 1, 2) says which
     * launcher a result came from, and pickFromLocal uses this first one.
     */
    val firstResultLauncher = registerForActivityResult(IntentResultContract(0), FilterManagerResultCallback(this, 0))

    val secondResultLauncher = registerForActivityResult(IntentResultContract(0), FilterManagerResultCallback(this, 1))

    val thirdResultLauncher = registerForActivityResult(IntentResultContract(0), FilterManagerResultCallback(this, 2))


    var glView: GLSurfaceView? = null
    var factory: WeakReference<Any>? = null
    /**
     * Kept so that onDestroy can tell whether the shared renderer still points at this activity's
     * delegate.
     */
    private var previewDelegate: CameraDelegate? = null
    /**
     * A single listener instance is passed to the tab layout on every updateTabLayout call.
     */
    val callback = FilterTabSelectedListener(0, this)

    override fun finish() {
        FilterStore.save()
        super.finish()
    }

    override fun onDestroy() {
        val renderer = ScopeConstants.globalScope2
        // The host is cleared only while it is still this activity's delegate, by identity. A host
        // that another owner installed on the shared renderer later is left in place.
        if (previewDelegate != null && renderer.previewHost === previewDelegate) {
            renderer.previewHost = null
        }
        previewDelegate = null
        super.onDestroy()
    }
    /**
     * Eight LiveData fields are observed, each through FilterManagerObserver with its own index
     * from 0 to 7, so one class holds all the reactions.
     */
    override fun initObservers() {
        getViewModel().editing.observe(this, Observer(FilterManagerObserver(this, 0)))
        getViewModel().categories.observe(this, Observer(FilterManagerObserver(this, 1)))
        getViewModel().filterApplied.observe(this, Observer(FilterManagerObserver(this, 2)))
        getViewModel().selectedFilters.observe(this, Observer(FilterManagerObserver(this, 3)))
        getViewModel().showProgress.observe(this, Observer(FilterManagerObserver(this, 4)))
        getViewModel().visible.observe(this, Observer(FilterManagerObserver(this, 5)))
        getViewModel().selectedIndex.observe(this, Observer(FilterManagerObserver(this, 6)))
        getViewModel().downloading.observe(this, Observer(FilterManagerObserver(this, 7)))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        // Applies the same three adjustments as onCreate, in the same order, using the new
        // orientation. postValue hands the value to observers later, on the main thread.
        updateViewsMargin(arrayOf<View>(header, tabLayout, viewPager), orientation)
        updateHeaderMargin(orientation)
        updatePadding(orientation)
        getViewModel().orientation.postValue(orientation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setNavigationBarContrastEnforced(false)
        if (DisplayHelper.getNavigationMode() == NavigationMode.GestureBar) {
            WindowUtils.setFitsSystemWindows(window, false)
        } else {
            WindowUtils.setFitsSystemWindows(window, false)
        }
        // A window feature has to be requested before setContentView, which comes right after.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_filter_manager)
        // The bound views resolve only after setContentView, so the layout adjustments must follow
        // it.
        updateViewsMargin(arrayOf<View>(header, tabLayout, viewPager), resources.configuration.orientation)
        updateHeaderMargin(resources.configuration.orientation)
        updatePadding(resources.configuration.orientation)
        tvTitle.text = getString(R.string.manage_filters)
        tvEdit.text = getString(R.string.edit)
        tvEditLeft.text = getString(R.string.select_all)
        // The selection counter starts at 0 selected.
        tvEditMid.text = getString(R.string.number_selected,0)
        tvEditRight.text = getString(R.string.cancel)
        // All four action buttons start disabled.
        val list = listOf(shareBtn,moveBtn,modifyBtn,deleteBtn)
        list.forEach {
            it.isEnabled = false
        }
        // Without a categories value at creation, neither the pager adapter nor the tabs are set
        // up here.
        val categories = getViewModel().categories.value
        categories?.let {
            viewPager.adapter = FilterManagerPagerAdapter(this, this, categories)
            updateTabLayout(categories)
        }



        getViewModel().selectedIndex.postValue(11)

        // Each clickable view gets the same listener class, and its index chooses the action.
        ivBack.setOnClickListener(FilterManagerClickListener(this, 9))
        tvEdit.setOnClickListener(FilterManagerClickListener(this, 10))
        tvEditLeft.setOnClickListener(FilterManagerClickListener(this, 0))
        tvEditRight.setOnClickListener(FilterManagerClickListener(this, 1))
        btnAdd.setOnClickListener(FilterManagerClickListener(this, 2))
        shareBtn.setOnClickListener(FilterManagerClickListener(this, 3))
        moveBtn.setOnClickListener(FilterManagerClickListener(this, 4))
        modifyBtn.setOnClickListener(FilterManagerClickListener(this, 5))
        deleteBtn.setOnClickListener(FilterManagerClickListener(this, 6))

        glView = findViewById(R.id.fakeGLSurfaceView)
        val renderer = ScopeConstants.globalScope2
        // The delegate is installed as the renderer's host before the renderer is given to the GL
        // view.
        previewDelegate = CameraDelegate(2,this)
        renderer.previewHost = previewDelegate
        // The EGL context settings are applied before setRenderer, as GLSurfaceView requires. The
        // render mode can only be changed after a renderer is set, so frames are then drawn only
        // on request.
        glView!!.preserveEGLContextOnPause = true
        glView!!.setEGLContextClientVersion(3)
        glView!!.setRenderer(renderer)
        glView!!.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY

        // When the launching intent carries EXTRA_KEY_URI, the import runs on the IO dispatcher in
        // viewModelScope. It is therefore tied to the view model's life, not to this activity
        // instance.
        intent?.let { intent ->
            intent.getParcelableExtra<Uri>("EXTRA_KEY_URI")?.let { uri ->
                getViewModel().viewModelScope.launch(Dispatchers.IO) {
                    getViewModel().importToMyFilter(uri, -1)
                }
            }

        }

    }

    /**
     * The fullscreen and layout-stable UI flags are reapplied every time window focus changes, so
     * they hold again after focus returns. Writing the attributes back pushes the updated flags to
     * the window.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                .or(View.SYSTEM_UI_FLAG_FULLSCREEN)

        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val lp = window.attributes
        window.setAttributes(lp)
    }

    /**
     * Sets the bottom padding of both bottom bars. In gesture navigation it is 16dp in portrait
     * and 5dp in landscape, so 48px and 15px at 3x density. With a navigation bar it is the bar's
     * height in portrait and 0 in landscape.
     */
    fun updatePadding(i: Int) {
        if (DisplayHelper.getNavigationMode() == NavigationMode.GestureBar) {
            if (i == Configuration.ORIENTATION_PORTRAIT) {
                bottomLayout.setPadding(0, 0, 0, DisplayHelper.dp2px(16))
                bottomEditLayout.setPadding(0, 0, 0, DisplayHelper.dp2px(16))
            } else {
                bottomLayout.setPadding(0, 0, 0, DisplayHelper.dp2px(5))
                bottomEditLayout.setPadding(0, 0, 0, DisplayHelper.dp2px(5))
            }
        } else if (i == Configuration.ORIENTATION_PORTRAIT) {
            bottomLayout.setPadding(0, 0, 0, DisplayHelper.navigationBarHeight)
            bottomEditLayout.setPadding(0, 0, 0, DisplayHelper.navigationBarHeight)
        } else {
            bottomLayout.setPadding(0, 0, 0, 0)
            bottomEditLayout.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * Portrait puts the header below the status bar by using its height as the top margin, and
     * landscape uses 0. The cast requires the header's parent to be a LinearLayout.
     */
    fun updateHeaderMargin(orientation: Int) {
        val msg = "updateHeaderMargin $orientation ${AppUtil.getStatusBarHeight()}"
        c_2.b()
        c_2.a_4.C(3, "FilterManagerActivity - $msg")
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            val headerView = header
            val layoutParams = headerView.layoutParams
            val layoutParams1 = layoutParams as LinearLayout.LayoutParams
            layoutParams1.topMargin = AppUtil.getStatusBarHeight()
            headerView.layoutParams = layoutParams1
        } else {
            //横屏
            val headerView = header
            val layoutParams = headerView.layoutParams
            val layoutParams1 = layoutParams as LinearLayout.LayoutParams
            layoutParams1.topMargin = 0
            headerView.layoutParams = layoutParams1
        }
    }

    /**
     * Rebuilds the tabs from scratch: existing tabs are removed, the categories are filtered to
     * non-empty ones, and a new mediator ties tabLayout to viewPager with titles from that
     * filtered list.
     */
    fun updateTabLayout(mutableList: List<MutableLiveData<LutFilterCategory>>) {
        tabLayout.removeAllTabs()
        val list = getViewModel().getNoEmptyCategoryList(mutableList)
        val msg = "updateTabLayout noEmptyCategoryList size ${list.size}"
        c_2.b()
        c_2.a_4.C(3, "FilterManagerActivity - $msg")
        TabPagerMediator(tabLayout, viewPager, CategoryTabTitles(list)).attach()
        tabLayout.addOnTabSelectedListener(callback)
    }

    /**
     * In landscape the status bar height is used as horizontal inset. For example, at 80px the
     * header, tabs and pager get 80px padding on both sides and the divider gets 80px start and
     * end margins. Portrait sets all of these to 0, and every branch also resets top and bottom
     * padding to 0.
     */
    fun updateViewsMargin(views: Array<View>, i: Int) {
        if (i == Configuration.ORIENTATION_PORTRAIT) {
            val layoutBriefcommontitle = divider
            val layoutParams = layoutBriefcommontitle.layoutParams as LinearLayout.LayoutParams
            layoutParams.marginStart = 0
            layoutParams.marginEnd = 0
            layoutBriefcommontitle.layoutParams = layoutParams
            for (view in views) {
                view.setPadding(0, 0, 0, 0)
            }
        }
        else {
            val k: Int = AppUtil.getStatusBarHeight()
            val layoutBriefcommontitle = divider
            val layoutParams = layoutBriefcommontitle.layoutParams as LinearLayout.LayoutParams
            layoutParams.marginStart = k
            layoutParams.marginEnd = k
            layoutBriefcommontitle.layoutParams = layoutParams
            for (view in views) {
                view.setPadding(k, 0, k, 0)
            }
        }
    }

    /**
     * Returns null when the query gives no cursor or no rows; otherwise it returns the display
     * name from the first row. The cursor is closed by use.
     */
    fun getFileName(uri: Uri): String? {
        var fileName: String? = null
        val cursor = contentResolver.query(uri, null, null, null, null)
        cursor?.use {
            if (it.moveToFirst()) {
                val columnIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                fileName = it.getString(columnIndex)
            }
        }
        return fileName
    }

    /** The input popup now open (rename, new category), so its confirm handler can close it. */
    var activityRef: WeakReference<BasePopupView>? = null

    /**
     * Read-only aliases that return the same bound views.
     */
    val headerEdit2 get() = headerEdit
    val bottomLayout2 get() = bottomLayout
    val bottomEditLayout2 get() = bottomEditLayout
    val tabLayout2 get() = tabLayout
    val viewPager2 get() = viewPager

    /**
     * Import: the system's file picker for any file (.cube and .3dl LUTs have no MIME type of
     * their own); the picked document comes back to firstResultLauncher.
     */
    fun pickFromLocal() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("application/octet-stream", "text/plain", "*/*"))
        firstResultLauncher.launch(intent)
    }

    /** Asks for a new category's name; FilterManagerResultCallback(5) adds it. */
    fun showNewCategoryPopupView() {
        // autoDismiss is false, so confirming does not close the popup by itself. A tap outside
        // still dismisses it because dismissOnTouchOutside is true.
        val config = PopupConfig(0)
        config.dismissOnTouchOutside = true
        config.hasShadowBg = true
        config.atView = null
        config.isDarkTheme = false
        config.enableDrag = false
        config.isRequestFocus = true
        config.autoOpenSoftInput = true
        config.autoDismiss = false
        InputConfirmPopupView(this, R.layout.filter_manage_category_name_edit_layout).apply {
            t(getString(R.string.new_category), null, getString(R.string.new_category))
            L = FilterManagerResultCallback(this@FilterManagerActivity, 5)
            a_4 = config
            q()
            // Stored after the popup is set up and shown. Because the reference is weak, it does
            // not keep a closed popup alive.
            activityRef = WeakReference(this)
        }
    }

    companion object : ManagerCompanion
}
