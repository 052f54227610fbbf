/*
 * A bottom sheet that pages horizontally through the guide videos, with dots that track the
 * selected card. One shared player is moved to whichever card is selected. onViewCreated builds
 * the player controller, list, spacing, snapping and button listeners. onStart expands the sheet
 * and locks orientation changes. onDestroyView releases the player, unlocks orientation, posts
 * false to the quick-start event and marks the camera permission as all done.
 */
package app.guide

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.media3.common.C
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.s0_2
import androidx.recyclerview.widget.w_2
import app.camera.layout2.DensityUtil
import app.exif.CameraConfig
import app.filter2.CameraConst
import app.permission.CameraPermission
import app.util4.DisplayHelper
import app.util7.AppUtils
import app.util7.CommonUtils
import b2.b_2
import com.brabemex.lib_base.view.base.BaseImageView
import com.bumptech.glide.c_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R

class GuideVideoBottomSheet : BottomSheetDialogFragment() {
    lateinit var icBack: BaseImageView
    lateinit var rvVideos: RecyclerView
    lateinit var videoAdapter: GuideVideoAdapter
    lateinit var btnAction: TextView
    lateinit var dots: LinearLayout
    lateinit var icKol: BaseImageView
    lateinit var icQuickStart: BaseImageView
    val snapHelper = s0_2(1)
    /**
     * -1 means no card has been selected yet, so selectVideo has nothing to detach.
     */
    var currentPosition = -1
    /**
     * Set in onViewCreated, so selectVideo and onDestroyView must not run before it.
     */
    lateinit var shared: GuidePlayerController

    // Moves the shared player from the previously selected item to the given one
    fun selectVideo(index: Int) {
        val previous = currentPosition
        if (previous != -1) {
            val prevHolder = rvVideos.findViewHolderForAdapterPosition(previous) as? GuideVideoViewHolder
            // The player is detached before it is attached to the new card, so only one view shows
            // it at a time.
            prevHolder?.let { shared.detach(it.playerView) }
        }
        currentPosition = index
        // A card that is not laid out has no holder. currentPosition is still updated, but the
        // player and dots are left as they were.
        val holder = rvVideos.findViewHolderForAdapterPosition(index) as? GuideVideoViewHolder ?: return
        shared.attach(holder.playerView, holder.coverView)
        val s = shared
        // Selecting the card that is already playing does not restart it. Otherwise the playlist
        // jumps to the same index, because setItems and the adapter both take the list videos in
        // the same order.
        if (index != s.currentIndex) {
            s.currentIndex = index
            // C.TIME_UNSET seeks to that item's default start position.
            s.exoPlayer.seekTo(index, C.TIME_UNSET)
            s.exoPlayer.playWhenReady = true
        }
        CommonUtils.selectPageIndicator(dots, index)
    }

    // Snapped item position, or the first visible one when nothing is snapped
    fun getCenterPosition(): Int {
        val lm = rvVideos.layoutManager as? LinearLayoutManager ?: return 0
        val snapped = snapHelper.i(lm)
        // getChildAdapterPosition returns -1 for a view that is not bound, and this clamps it to
        // 0.
        return if (snapped != null) { val p = rvVideos.getChildAdapterPosition(snapped); if (p < 0) 0 else p }
        else { val first = lm.findFirstVisibleItemPosition(); if (first < 0) 0 else first }
    }

    /**
     * getTheme is passed in so the dialog uses the fragment's theme.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BottomSheetDialog(requireContext(), getTheme())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_vertical_guide_sheet, container, false)

    override fun onDestroyView() {
        // Reverses the window style applied in onStart.
        AppUtils.applyDialogWindowStyle(this, false)
        shared.release()
        val message = "CameraConst - " + "setLockOrientationChange\uff0c\u9501\u5b9a\u671d\u5411\u53d8\u66f4=false, reason=GuideVideoBottomSheet.onDestroyView"
        c_2.b()
        c_2.a_4.C(4, message)
        // Clears the lock that onStart set, before the view is torn down.
        CameraConst.lockOrientationChange = false
        // Tells listeners on Camera_ShowQuickStartView that the guide is gone.
        LiveEventBus.get<Boolean>("Camera_ShowQuickStartView").post(false)
        CameraConfig.setCameraPermission(CameraPermission.AllDone)
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        val dialog = getDialog() as? BottomSheetDialog
        if (dialog != null) {
            val behavior = dialog.behavior
            // Opens fully expanded. With skipCollapsed, dragging down hides the sheet instead of
            // stopping at a collapsed height.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            behavior.setSkipCollapsed(true)
            behavior.setFitToContents(true)
        }
        AppUtils.applyDialogWindowStyle(this, true)
        val message = "CameraConst - " + "setLockOrientationChange\uff0c\u9501\u5b9a\u671d\u5411\u53d8\u66f4=true, reason=GuideVideoBottomSheet.onStart"
        c_2.b()
        c_2.a_4.C(4, message)
        // Pairs with the reset in onDestroyView, so the orientation stays locked only while the
        // sheet is started.
        CameraConst.lockOrientationChange = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        icBack = view.findViewById(R.id.icBack)
        rvVideos = view.findViewById(R.id.rvVideos)
        btnAction = view.findViewById(R.id.btnAction)
        dots = view.findViewById(R.id.dotsContainer)
        icKol = view.findViewById(R.id.icKol)
        icQuickStart = view.findViewById(R.id.icQuickStart)
        // The controller gets the same list as the adapter, so a playlist index equals an adapter
        // position.
        shared = GuidePlayerController(requireContext())
        shared.setItems(videos)
        rvVideos.setLayoutManager(LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false))
        // With padding not clipped, neighbouring cards show at the edges while the selected one
        // sits in the middle.
        rvVideos.setClipToPadding(false)
        val itemWidth = DensityUtil.dp2px(300)
        // Centres a 300dp card on the screen's short side. For example, a 1080px side at density 3
        // gives a 900px card, so the inset is (1080 − 900) / 2 = 90px.
        val inset = (DisplayHelper.getShortSide() - DensityUtil.dp2px(300)) / 2
        rvVideos.addItemDecoration(SpacingItemDecoration(inset, DensityUtil.dp2px(10)))
        videoAdapter = GuideVideoAdapter(videos)
        rvVideos.setAdapter(videoAdapter)
        snapHelper.a(rvVideos)
        rvVideos.post(b_2(itemWidth, 4, this))
        // One dot per video, six with the current list.
        CommonUtils.addPageIndicators(dots, videos.size)
        rvVideos.addOnScrollListener(w_2(1, this))
        icBack.setOnClickListener(GuideClickListener(this, 0))
        btnAction.setOnClickListener(GuideClickListener(this, 1))
        icKol.setOnClickListener(GuideClickListener(this, 2))
        // Each button shares one listener class, and the second argument picks its action.
        icQuickStart.setOnClickListener(GuideClickListener(this, 3))
    }
}
