/*
 * Shows a swipeable full-screen preview of a list of media items inside a popup, with portrait and
 * landscape headers, a bottom bar, delete or recover buttons and an edit tab bar. l() does the
 * setup: it finds the views, attaches a PreviewPagerAdapter as both the pager's adapter and its
 * page listener, fades the controls in, shows the current item and registers five observers whose
 * handlers n() later removes. Callers must set urls, position and the source thumbnail
 * (setSourceView) before l() runs, because rect, the snapshot view and the first showMedia call
 * read them. i() and g() run opening and closing; with a source view the snapshot view stands in
 * for the pager while an AnimationRunnable is posted, and without one the pager just appears or
 * disappears.
 */
package com.valmevik.camera.preview

import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import album.ScaleViewRunnable
import com.brabemex.lib_base.view.base.BaseImageView
import com.bumptech.glide.c_2
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.widget.HackyViewPager
import com.valmevik.camera.R as CameraR
import com.valmevik.camera.edit.activity.PhotoEditActivity
import com.valmevik.camera.edit.view.PhotoEditBottomTabBar
import com.valmevik.lib_base.R
import app.camera.ui.FunctionObserver
import app.camera.ui.ViewFactory
import app.photoedit.EditMode
import interfaces.DragChangeListener
import interfaces.LongPressListener
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import listeners.MediaToggleListener
import app.liveevent.AliasLiveData
import app.exif.MediaItem
import app.slide.PopupState
import app.preview.AnimationRunnable
import app.preview.ImageLoader
import preview.ImageMediaTask
import app.preview.OnToggleListener
import preview.OpenEditorTask
import app.photoedit.ui.PhotoEditTabListener
import app.preview.PreviewClickListener
import app.preview.PreviewPageItem
import app.preview.PreviewPagerAdapter
import app.preview.PreviewStateHandler
import app.preview.PreviewToolbarListener
import preview.SrcViewUpdateListener
import preview.VideoMediaTask
import app.preview.ViewAnimationListener
import app.util4.AppUtil
import app.util4.DateUtils
import app.util4.DisplayHelper
import app.util4.NavigationMode
import app.camera.login.CameraLowLevelViewModel
import app.util6.AppUtils

class PopPreViewView(context: Context) : BasePopupView(context), View.OnClickListener,
    DragChangeListener {

    var pager: HackyViewPager? = null
    /**
     * Raw pager index; with infinite on it can exceed the list size, and realPosition maps it back
     * into range.
     */
    var position = 0
    var pagerAdapter: PreviewPagerAdapter? = null
    var rect: Rect? = null
    private var headerView: View? = null
    var srcView: ImageView? = null
    var snapshotView: com.lxj.xpopup.photoview.PhotoView? = null
    private var bottomView: View? = null
    private var bottomSpace: View? = null
    private var backButton: ImageView? = null
    private var playButton: BaseImageView? = null
    private var deleteButton: BaseImageView? = null
    private var shareButton: BaseImageView? = null
    @set:JvmName("assignInfinite") // setInfinite(value) below keeps the JVM name
    var infinite: Boolean = false
    private var yearText: TextView? = null
    private var hourText: TextView? = null
    var formatText: TextView? = null
    /**
     * When this is 1, l() shows the recover pair instead of delete and share, and landscape keeps
     * the bottom bar visible.
     */
    var mediaType: Int = 0
    private var portraitHeader: FrameLayout? = null
    var landscape = false
    private var landBackButton: ImageView? = null
    private var landPlayButton: BaseImageView? = null
    private var landDeleteButton: BaseImageView? = null
    var showAnimator: AnimatorSet? = null
    var hideAnimator: AnimatorSet? = null
    private var landYearText: TextView? = null
    private var landHourText: TextView? = null
    var landFormatText: TextView? = null
    private var landHeader: FrameLayout? = null
    var previewClickListener: View.OnClickListener? = null
    var onVideoListener: OnToggleListener? = null
    var videoCallback: (() -> Unit)? = null
    var photoViewContainer: PreviewContainer? = null
    var header: FrameLayout? = null
    var imageLoader: ImageLoader? = null
    var placeholderView: BlankPreView? = null
    var srcViewUpdateListener: SrcViewUpdateListener? = null

    /** The names the preview's helpers use for the container, the blender and the immersive flag. */
    val mPhotoViewContainer get() = photoViewContainer
    /**
     * Exposes the same evaluator that onOffsetChanged uses to blend the background.
     */
    val mArgbEvaluator get() = argbEvaluator
    val mIsImmersive get() = immersive

    /** Names the preview's manager, pager and listeners use for members below. */
    var showPlaceholder: Boolean
        get() = isShowPlaceholder
        /**
         * The JVM name is renamed because setShowPlaceholder(Boolean) below would otherwise clash
         * with this setter's generated JVM signature.
         */
        @JvmName("showPlaceholderAs")
        set(value) {
            isShowPlaceholder = value
        }
    val srcPosition get() = position
    val currentPosition get() = realPosition
    fun setupPlaceholder() = updatePlaceholder()

    /** Shows the current page again (an edit saved over its file). */
    fun reload() = refreshCurrentItem()

    /** The delete follow-up the camera's delete handler leaves for "ALBUM_TOGGLE_DELETE". */
    var pendingDeleteAction: (() -> Unit)?
        get() = videoCallback
        set(value) {
            // This shares its slot with videoCallback, so assigning either property replaces the
            // other's lambda.
            videoCallback = value
        }
    /**
     * Same as updateMaskButton: it builds the snapshot view on first use and reloads its image.
     */
    fun addOrUpdateSnapshot() = updateMaskButton()
    fun animateBackgroundColor(color: Int) = resetFilterState(color)

    /** The close transition has started: the popup is taken down once the animation time is over. */
    fun handleTransitionStart() = e()

    private val tag = "PopPreViewView"
    val logTag get() = tag
    private val viewModel: CameraLowLevelViewModel by lazy { ViewFactory(context, 15).invoke() as CameraLowLevelViewModel }
    val recoverDelete: TextView by AppUtils.viewFlowLatest(CameraR.id.tv_recover_delete, this)
    val recoverRecover: TextView by AppUtils.viewFlowLatest(CameraR.id.tv_recover_recover, this)
    val photoEditBottomTabBar: PhotoEditBottomTabBar by AppUtils.viewFlowLatest(CameraR.id.photoEditBottomTabBar, this)
    private val landEditButton: View by AppUtils.viewFlowLatest(CameraR.id.land_top_header_edit_button, this)
    /**
     * Kept as a field and reused so every drag offset blends without allocating a new evaluator.
     */
    var argbEvaluator: ArgbEvaluator = ArgbEvaluator()
    /**
     * Must be non-null whenever l(), realPosition or launchEditor runs, since they dereference it
     * with !! or index into it.
     */
    var urls: List<MediaItem>? = ArrayList()
    private var isShowPlaceholder = true
    /**
     * A value of -1 in this field or in the two fields below means updatePlaceholder leaves the
     * placeholder view's own value unchanged.
     */
    var placeholderColor = Color.parseColor("#f1f1f1")
    var placeholderStrokeColor = -1
    var placeholderRadius = -1
    /**
     * Full background while the preview is open; onOffsetChanged fades from it toward transparent
     * while the user drags.
     */
    var bgColor = Color.rgb(32, 36, 46)
    private val animDuration = 250L
    /**
     * fadeInControls sets this to true and fadeOutControls sets it to false.
     */
    var immersive: Boolean = true
    val format = AliasLiveData("media format", 2)
    /**
     * Initialised before the init block below, which adds the custom view into it; property
     * initializers and init blocks run top to bottom.
     */
    var container: FrameLayout = findViewById(CameraR.id.container)
    var customView: View? = null

    /**
     * The custom layout is added only when implLayoutId is positive. It starts invisible with
     * alpha 0, and i() reveals it.
     */
    init {
        if (implLayoutId > 0) {
            customView = LayoutInflater.from(context).inflate(implLayoutId, container, false)
            customView?.visibility = View.INVISIBLE
            customView?.alpha = 0.0f
            container.addView(customView)
        }
    }

    /**
     * Each handler is held in a field so n() can wrap the same instance again when removing it;
     * building a new handler there would remove nothing.
     */
    private val configChangeListener = PreviewStateHandler(this, 0)
    private val configInsetListener = PreviewStateHandler(this, 1)
    private val toggleDeleteListener = PreviewStateHandler(this, 2)
    private val bottomInsetListener = PreviewStateHandler(this, 3)
    private val formatListener = PreviewStateHandler(this, 4)
    private val mEditorListener = PreviewToolbarListener(this)

    /**
     * The coroutine runs in the view model's scope, so its lifetime follows that view model rather
     * than this popup.
     */
    private fun setMediaType(preMedia: MediaItem) {
        if (preMedia.isVideo) {
            viewModel.viewModelScope.launch(block = VideoMediaTask(preMedia, this, null))
        } else {
            viewModel.viewModelScope.launch(block = ImageMediaTask(preMedia, this, null))
        }
    }

    /**
     * Called for the first item from l(). It replaces onVideoListener with one bound to this item
     * and shows the play buttons only for video and the edit controls only for non-video.
     */
    fun showMedia(preMedia: MediaItem) {
        this.setMediaType(preMedia)
        val time = preMedia.timestamp
        // The timestamp is scaled by 1000 before both the date and the time are formatted.
        yearText?.text = DateUtils.formatDate(1000 * time, false)
        hourText?.text = DateUtils.formatTime(1000 * time)
        landYearText?.text = DateUtils.formatDate(1000 * time, false)
        landHourText?.text = DateUtils.formatTime(time * 1000)
        val isVideo = preMedia.isVideo
        if (isVideo) {
            playButton?.setVisibility(View.VISIBLE)
            landPlayButton?.setVisibility(View.VISIBLE)
        } else {
            playButton?.setVisibility(View.GONE)
            landPlayButton?.setVisibility(View.GONE)
        }
        onVideoListener = MediaToggleListener(13, preMedia, this)
        if (isVideo) {
            this.photoEditBottomTabBar.setVisibility(View.GONE)
        } else {
            this.photoEditBottomTabBar.setVisibility(View.VISIBLE)
        }
        if (isVideo) {
            this.landEditButton.setVisibility(View.GONE)
        } else {
            this.landEditButton.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Only one header is visible at a time. In portrait the bottom bar always shows, while in
     * landscape it shows only when mediaType is 1.
     */
    fun updateLayoutForOrientation() {
        if (this.landscape) {
            // The !! here and below require l() to have found these views, so this method must not
            // run before l().
            this.portraitHeader!!.setVisibility(View.GONE)
            if (this.mediaType == 1) {
                bottomView!!.setVisibility(View.VISIBLE)
            } else {
                bottomView!!.setVisibility(View.GONE)
            }
            this.landHeader!!.setVisibility(View.VISIBLE)
        } else {
            this.portraitHeader!!.setVisibility(View.VISIBLE)
            bottomView!!.setVisibility(View.VISIBLE)
            this.landHeader!!.setVisibility(View.GONE)
            val space = this.bottomSpace
            if (space != null) {
                val layoutParams = space.layoutParams
                val style = DisplayHelper.getNavigationBarStyle()
                // A gesture bar gets a fixed 20dp spacer; any other navigation style gets the
                // measured navigation bar height.
                layoutParams.height = if (style == NavigationMode.GestureBar) {
                    DisplayHelper.dimenToPx(R.dimen.dimen_20dp)
                } else
                    DisplayHelper.navigationBarHeight
                val msg = "initNavigationBarStyle previewBottomSpace style: " + style + " bar height: " + layoutParams.height
                c_2.a_4.C(4, this.tag + " - " + msg)
                space.layoutParams = layoutParams
            }
        }

        this.photoEditBottomTabBar.prepare()
    }

    /**
     * Releasing a drag goes straight into the dismiss path in d().
     */
    override fun onRelease() {
        c_2.a_4.C(3, this.tag + " - " + "onRelease")
        d()
    }

    /**
     * For example, at fraction 0.5 the custom view's alpha is 0.5 and the background is blended
     * 0.4 of the way from bgColor to transparent. The 0.8 factor keeps the background from
     * reaching full transparency before fraction reaches 1.25.
     */
    override fun onOffsetChanged(fraction: Float) {
        customView?.alpha = 1 - fraction
        photoViewContainer!!.setBackgroundColor(this.argbEvaluator.evaluate(fraction * 0.8f, bgColor, Color.TRANSPARENT) as Int)
    }

    /**
     * Removes the page listener that l() added and drops the image loader so it is not held after
     * teardown.
     */
    override fun c() {
        super.c()
        val adapter = pager!!.adapter as PreviewPagerAdapter
        pager!!.removeOnPageChangeListener(adapter)
        this.imageLoader = null
    }

    /**
     * The early return makes repeated calls harmless: only a popup in the Show state moves to
     * Dismissing and starts g().
     */
    override fun d() {
        c_2.a_4.C(3, this.tag + " - " + "dismiss")
        // e holds the popup status
        if (this.e != PopupState.Show) {
            return
        }
        this.e = PopupState.Dismissing
        g()
        // Tells observers of the shared flag that no preview is visible any more.
        PreviewPageItem.previewVisible.value = false
    }

    /**
     * Without a source view, the background, pager, placeholder and custom view are hidden at
     * once. With one, the pager is hidden and the snapshot view, which updateMaskButton creates
     * whenever srcView is set, is shown and animated.
     */
    override fun g() {
        val msg = "doDismissAnimation has srcView " + (srcView != null)
        c_2.a_4.C(3, this.tag + " - " + msg)
        if (this.srcView == null) {
            photoViewContainer?.setBackgroundColor(0)
            e()
            pager!!.setVisibility(View.INVISIBLE)
            placeholderView!!.visibility = View.INVISIBLE
            customView?.let { customView ->
                customView.alpha = 0f
                customView.visibility = View.INVISIBLE
            }
        } else {
            pager!!.setVisibility(View.INVISIBLE)
            photoViewContainer!!.setReleasing(true)
            snapshotView!!.visibility = View.VISIBLE
            snapshotView!!.post(AnimationRunnable(this, 0))
        }
    }

    override fun getInnerLayoutId(): Int {
        return CameraR.layout.camera_popup_image_viewer_popup_view
    }

    /**
     * Always returns null, so no long-press handling is offered.
     */
    fun getLongPressListener(): LongPressListener? {
        return null
    }

    /**
     * Example: with infinite on, position 7 and 3 items gives index 1. With infinite on, urls must
     * be non-empty, because the modulo divides by its size.
     */
    val realPosition: Int
        get() {
            return if (this.infinite) {
                this.position % this.urls!!.size
            } else {
                this.position
            }
        }

    /**
     * Posts a ScaleViewRunnable to the scale image of every page child. getChildAt returns null
     * for the last index, which equals the child count, so that index is skipped. A missing pager
     * gives max 0, and the loop then runs once with a null child.
     */
    override fun h() {
        super.h()
        val max = this.pager?.childCount ?: 0
        var i = 0
        // walks every page child, including the index equal to the child count
        if (max >= 0) {
            while (true) {
                val itemView = this.pager?.getChildAt(i)
                if (itemView != null) {
                    val scaleView = itemView.findViewById<SubsamplingScaleImageView>(CameraR.id.album_item_scale_iv)
                    scaleView?.post(ScaleViewRunnable(4, scaleView))
                }

                if (i == max) {
                    return
                }

                ++i
            }
        }
    }

    /**
     * This is the opening counterpart of g(). Without a source view, the background, pager and
     * custom view become visible at once. With one, the container is marked as releasing and the
     * snapshot view is animated by an AnimationRunnable while the pager stays hidden.
     */
    override fun i() {
        if (srcView == null) {
            photoViewContainer?.setBackgroundColor(this.bgColor)
            pager!!.setVisibility(View.VISIBLE)
            photoViewContainer?.setReleasing(false)
            f()
            customView?.let { customView ->
                customView.alpha = 1.0f
                customView.visibility = View.VISIBLE
            }
        } else {
            photoViewContainer?.setReleasing(true)
            customView?.visibility = View.VISIBLE
            snapshotView!!.visibility = View.VISIBLE
            f()
            snapshotView!!.post(AnimationRunnable(this, 1))
        }
    }

    /**
     * Lookup order matters: photoViewContainer and pager must be found before updateMaskButton,
     * which adds the snapshot view to the container. The pager starts invisible so only the open
     * animation in i() reveals it.
     */
    override fun l() {
        placeholderView = findViewById<BlankPreView>(R.id.placeholderView)
        header = findViewById<FrameLayout>(CameraR.id.album_preview_header)
        photoViewContainer = findViewById<PreviewContainer>(CameraR.id.photoViewContainer)
        photoViewContainer?.setOnDragChangeListener(this)
        pager = findViewById<HackyViewPager>(R.id.pager)
        this.pagerAdapter = PreviewPagerAdapter(this)
        pager?.adapter = this.pagerAdapter
        pager?.setCurrentItem(position)
        pager?.visibility = View.INVISIBLE
        updateMaskButton()
        // Keeps two pages on each side of the current one alive.
        pager?.offscreenPageLimit = 2
        // The adapter also listens for page changes; c() removes this listener.
        pager?.addOnPageChangeListener(this.pagerAdapter!!)

        headerView = findViewById<View>(CameraR.id.album_preview_header)
        bottomView = findViewById<View>(CameraR.id.album_preview_bottom)
        bottomSpace = findViewById<View>(CameraR.id.bottom_space)
        backButton = findViewById<ImageView>(CameraR.id.album_preview_back_iv)
        yearText = findViewById<TextView>(CameraR.id.album_preview_year_tv)
        hourText = findViewById<TextView>(CameraR.id.album_preview_hour_tv)
        formatText = findViewById<TextView>(CameraR.id.album_preview_format_tv)
        playButton = findViewById<BaseImageView>(CameraR.id.album_preview_play)
        deleteButton = findViewById<BaseImageView>(CameraR.id.iv_preview_delete)
        shareButton = findViewById<BaseImageView>(CameraR.id.iv_preview_share)
        portraitHeader = findViewById<FrameLayout>(CameraR.id.album_preview_portrait_header)
        landBackButton = findViewById<ImageView>(CameraR.id.album_preview_land_back_iv)
        landYearText = findViewById<TextView>(CameraR.id.album_preview_land_year_tv)
        landHourText = findViewById<TextView>(CameraR.id.album_preview_land_hour_tv)
        landFormatText = findViewById<TextView>(CameraR.id.album_preview_land_format_tv)
        landPlayButton = findViewById<BaseImageView>(CameraR.id.album_preview_land_play)
        landDeleteButton = findViewById<BaseImageView>(CameraR.id.iv_preview_land_delete)
        landHeader = findViewById<FrameLayout>(CameraR.id.album_preview_land_header)
        // Moves the portrait header below the status bar by its measured height.
        val params = portraitHeader?.layoutParams as FrameLayout.LayoutParams
        params.setMargins(0, AppUtil.getStatusBarHeight(), 0, 0)
        headerView?.alpha = 0.0f
        bottomView?.alpha = 0.0f
        // Header and bottom bar start at alpha 0 and fade in after a 300 ms delay over
        // animDuration.
        fadeInControls(300L)
        updateLayoutForOrientation()
        showMedia(urls!!.get(realPosition))
        // Each button gets its own PreviewClickListener id, so the click logic lives in that class
        // and not in onClick.
        this.previewClickListener = PreviewClickListener(this, 1)
        backButton?.setOnClickListener(PreviewClickListener(this, 4))
        formatText?.setOnClickListener(PreviewClickListener(this, 5))
        landFormatText?.setOnClickListener(PreviewClickListener(this, 6))
        playButton?.setOnClickListener(PreviewClickListener(this, 7))
        landPlayButton?.setOnClickListener(PreviewClickListener(this, 8))
        deleteButton?.setOnClickListener(PreviewClickListener(this, 9))
        landDeleteButton?.setOnClickListener(PreviewClickListener(this, 10))
        recoverDelete.setOnClickListener(PreviewClickListener(this, 11))
        recoverRecover.setOnClickListener(PreviewClickListener(this, 12))
        landBackButton?.setOnClickListener(PreviewClickListener(this, 2))
        shareButton?.setOnClickListener(PreviewClickListener(this, 3))
        // This is read after updateLayoutForOrientation has already run once above; o() lays out
        // again with this value when the popup is shown.
        landscape = activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        photoEditBottomTabBar.setListener(mEditorListener)
        landEditButton.setOnClickListener(PreviewClickListener(this, 0))

        // Three observers use the activity as lifecycle owner and the bottom-inset observer uses
        // this popup. n() also removes all five explicitly.
        viewModel.rotationChangedEvent.observeWithAlias(context as FragmentActivity, "configurationChanged", FunctionObserver(20, configChangeListener))
        PreviewPageItem.pageEvent.observe(context as FragmentActivity, FunctionObserver(20, configInsetListener))
        LiveEventBus.get<Any?>("ALBUM_TOGGLE_DELETE")
            .observe(context as FragmentActivity, FunctionObserver(20, toggleDeleteListener))
        LiveEventBus.get<Any?>("SYSTEM_BOTTOM_INSET").observe(this, FunctionObserver(20, bottomInsetListener))
        this.format.observeWithAlias(context as FragmentActivity, "media format", FunctionObserver(20, formatListener))

        // mediaType 1 replaces delete and share with the delete-and-recover pair; 0 and every
        // other value show the normal delete and share buttons.
        when (mediaType) {
            0 -> {
                showDeleteButtons()
            }
            1 -> {
                recoverDelete.visibility = View.VISIBLE
                recoverRecover.visibility = View.VISIBLE
                deleteButton?.setVisibility(View.GONE)
                landDeleteButton?.setVisibility(View.GONE)
                shareButton?.setVisibility(View.GONE)
            }
            else -> {
                showDeleteButtons()
            }
        }
    }

    /**
     * Clears the source view and its listener, then unregisters each observer by wrapping the same
     * handler field used at registration.
     */
    override fun n() {
        c_2.a_4.C(3, "$tag - onDismiss")
        srcView = null
        srcViewUpdateListener = null
        viewModel.rotationChangedEvent.removeObserver(FunctionObserver(20, configChangeListener))
        PreviewPageItem.pageEvent.removeObserver(FunctionObserver(20, configInsetListener))
        LiveEventBus.get<Any?>("ALBUM_TOGGLE_DELETE").removeObserver(FunctionObserver(20, toggleDeleteListener))
        LiveEventBus.get<Any?>("SYSTEM_BOTTOM_INSET").removeObserver(FunctionObserver(20, bottomInsetListener))
        format.removeObserver(FunctionObserver(20, formatListener))
    }

    override fun o() {
        c_2.a_4.C(3, "$tag - onShow")
        updateLayoutForOrientation()
    }

    /**
     * The buttons wired in l() use PreviewClickListener instances instead of this popup.
     */
    override fun onClick(v: View) {
    }

    override fun onDestroy() {
        super.onDestroy()
        c_2.a_4.C(4, this.tag + " - " + "onDestroy")
    }

    /**
     * The animation starts from the container's current ColorDrawable colour, or 0 when the
     * background is absent or not a plain colour. It animates a fraction from 0 to 1 linearly over
     * getAnimationDuration(), and ViewAnimationListener receives both end colours.
     */
    fun resetFilterState(targetColor: Int) {
        var drawable: ColorDrawable? = null
        val background = photoViewContainer?.background
        if (background is ColorDrawable) {
            drawable = background
        }

        val startColor = drawable?.color ?: 0
        ValueAnimator.ofFloat(0.0f, 1.0f).apply {
            addUpdateListener(ViewAnimationListener(this@PopPreViewView, startColor, targetColor))
            setDuration(getAnimationDuration().toLong()).interpolator = LinearInterpolator()
        }.start()
    }

    /**
     * Indexes outside the list are ignored; for example, index 3 with 3 items does nothing. The
     * adapter is notified before the pager is moved so the pager sees the current data.
     */
    fun setCurrentPosition(index: Int) {
        if (index in 0 until (urls?.size ?: 0)) {
            this.position = index
            pager?.adapter?.notifyDataSetChanged()
            pager?.currentItem = index
        }
    }

    fun setInfinite(value: Boolean) {
        this.infinite = value
    }

    fun setLongPressListener(listener: LongPressListener?) {
    }

    fun setShowIndicator(value: Boolean) {
    }

    /**
     * Writes the same flag as the showPlaceholder property; the placeholder view changes only when
     * updatePlaceholder runs.
     */
    fun setShowPlaceholder(value: Boolean) {
        this.isShowPlaceholder = value
    }

    fun setShowSaveBtn(value: Boolean) {
    }

    /**
     * The animator set is built on the first call and restarted afterwards. It posts true on the
     * immersive event, fades both bars from alpha 1 to 0 with no start delay, and leaves immersive
     * false.
     */
    fun fadeOutControls() {
        LiveEventBus.get<Any?>("Album_Preview_Immersive").post(true)
        if (this.showAnimator == null) {
            this.showAnimator = AnimatorSet()
            this.showAnimator?.playTogether(
                ObjectAnimator.ofFloat(headerView, View.ALPHA, 1.0f, 0.0f),
                ObjectAnimator.ofFloat(this.bottomView, View.ALPHA, 1.0f, 0.0f)
            )
            this.showAnimator?.duration = this.animDuration
            this.showAnimator?.start()
        } else {
            this.showAnimator?.start()
        }
        this.immersive = false
    }

    /**
     * Clears PhotoEditActivity.editSource before the task starts. GlobalScope keeps the task
     * running after this popup is dismissed.
     */
    fun launchEditor(mode: EditMode) {
        val current = this.urls?.get(realPosition)
        PhotoEditActivity.editSource = null
        GlobalScope.launch(block = OpenEditorTask(current, this, mode, null))
    }

    /**
     * Recycles the page the adapter marks as primary, shows the snapshot view and reloads its
     * image through updateMaskButton.
     */
    fun refreshCurrentItem() {
        val activeView = (pager?.adapter as? PreviewPagerAdapter)?.primaryItem
        activeView?.onRecycle()
        snapshotView?.visibility = View.VISIBLE
        updateMaskButton()
    }

    fun showDeleteButtons() {
        this.recoverDelete.visibility = View.GONE
        this.recoverRecover.visibility = View.GONE
        this.deleteButton?.setVisibility(View.VISIBLE)
        this.landDeleteButton?.setVisibility(View.VISIBLE)
        this.shareButton?.setVisibility(View.VISIBLE)
    }

    /**
     * The rect is stored in window coordinates. Example: x 100, y 400, width 200, height 300 gives
     * Rect(100, 400, 300, 700). In the second branch x is mirrored: with a.i(context) at 1080,
     * left becomes -(1080 - 100 - 200) = -780.
     */
    fun setSourceView(bg: ImageView?, pos: Int) {
        srcView = bg
        position = pos
        bg?.let { view ->
            val location = IntArray(2)
            view.getLocationInWindow(location)
            val x = location[0]
            if (!com.lxj.xpopup.util.a.s(context)) {
                rect = Rect(x, location[1], view.width + x, location[1] + view.height)
            } else {
                val rightX = -(com.lxj.xpopup.util.a.i(context) - location[0] - view.width)
                rect = Rect(rightX, location[1], view.width + rightX, location[1] + view.height)
            }
        }
    }

    /**
     * Requires placeholderView to be found and rect to be set whenever the placeholder is shown.
     * The placeholder is sized to rect and translated to its top-left corner, so it covers the
     * source thumbnail's area.
     */
    fun updatePlaceholder() {
        val placeHolder = this.placeholderView!!
        placeHolder.visibility = if (this.isShowPlaceholder) View.VISIBLE else View.INVISIBLE
        if (this.isShowPlaceholder) {
            if (this.placeholderColor != -1) this.placeholderView!!.color = placeholderColor
            if (this.placeholderRadius != -1) this.placeholderView!!.radius = placeholderRadius
            if (this.placeholderStrokeColor != -1) this.placeholderView!!.strokeColor = placeholderStrokeColor
            com.lxj.xpopup.util.a.w(placeholderView, rect!!.width(), rect!!.height())
            this.placeholderView!!.translationX = rect!!.left.toFloat()
            this.placeholderView!!.translationY = rect!!.top.toFloat()
            this.placeholderView!!.invalidate()
        }
    }

    /**
     * With no source view, nothing happens beyond the call on c_2.a_4. Otherwise the snapshot view
     * is created once, matched to the source's scale type and rect, and added at index 0 of the
     * container so later children draw over it. Its tag and image then follow the current
     * realPosition.
     */
    fun updateMaskButton() {
        if (srcView == null) {
            c_2.a_4.C(3, this.tag + " - " + "addOrUpdateSnapshot srcView == null")
        } else {
            if (snapshotView == null) {
                snapshotView = com.lxj.xpopup.photoview.PhotoView(activity)
                snapshotView!!.setEnabled(false)
                photoViewContainer?.addView(snapshotView, 0)
                snapshotView!!.scaleType = srcView!!.scaleType
                snapshotView!!.translationX = rect!!.left.toFloat()
                snapshotView!!.translationY = rect!!.top.toFloat()
                com.lxj.xpopup.util.a.w(snapshotView, rect!!.width(), rect!!.height())
            }

            val realPosition = realPosition
            snapshotView!!.tag = realPosition
            updatePlaceholder()
            // The image loads only when an imageLoader is set and the index falls inside urls.
            if (imageLoader != null && realPosition < (urls?.size ?: 0)) {
                (imageLoader as com.lxj.xpopup.util.f_2).a(urls!![realPosition], snapshotView!!, srcView)
            }
        }
    }

    /**
     * Like fadeOutControls, the animator set is built once and reused, but each call applies a new
     * start delay. It posts false on the immersive event and leaves immersive true.
     */
    fun fadeInControls(delay: Long) {
        LiveEventBus.get<Any?>("Album_Preview_Immersive").post(false)
        if (this.hideAnimator == null) {
            this.hideAnimator = AnimatorSet()
            this.hideAnimator?.startDelay = delay
            this.hideAnimator?.playTogether(
                ObjectAnimator.ofFloat(headerView, View.ALPHA, 0.0f, 1.0f),
                ObjectAnimator.ofFloat(this.bottomView, View.ALPHA, 0.0f, 1.0f)
            )
            this.hideAnimator?.duration = this.animDuration
            this.hideAnimator?.start()
        } else {
            this.hideAnimator?.setStartDelay(delay)
            this.hideAnimator?.start()
        }
        this.immersive = true
    }
}

// The popup's observers under the form it builds them in: an id tagging the call site and the
// handler (a (value) -> Unit). Equality follows the handler, so removeObserver with a second
// wrapper of the same handler removes the first.
@Suppress("UNUSED_PARAMETER")
private fun FunctionObserver(id: Int, handler: (Any?) -> Unit): FunctionObserver<Any?> = FunctionObserver(handler)

/** A plain LiveData observed under a tag (the tag only names the observer in logs). */
@Suppress("UNUSED_PARAMETER")
private fun androidx.lifecycle.LiveData<Any?>.observeWithAlias(
    owner: androidx.lifecycle.LifecycleOwner,
    alias: String?,
    observer: androidx.lifecycle.Observer<Any?>,
) = observe(owner, observer)

/** The bottom tab bar's listener in setter form. */
private fun PhotoEditBottomTabBar.setListener(listener: app.photoedit.ui.PhotoEditTabListener?) {
    // Stores the listener directly on the bar, including null.
    this.listener = listener
}
