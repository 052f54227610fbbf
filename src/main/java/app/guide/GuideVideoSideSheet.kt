/*
 * Shows a right-side dialog with a horizontal, snapping list of guide videos that all share one
 * GuidePlayerController. onViewCreated builds the views and the player, loads the playlist, and
 * selects page 0 after the first layout. Each time scrolling settles, the snapped page is
 * selected: the player moves onto that page's view, seeks to the matching playlist index, and the
 * page dots update. While the sheet is started, CameraConst.lockOrientationChange is true.
 * onDestroyView clears the lock, releases the player, posts false on Camera_ShowQuickStartView,
 * and finishes the camera permission step with AllDone.
 */
package app.guide

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.s0_2

import com.brabemex.lib_base.view.base.BaseImageView
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R

import app.exif.CameraConfig as Config
import app.filter2.CameraConst
import app.permission.CameraPermission
import app.util7.AppUtils
import app.util7.CommonUtils

class GuideVideoSideSheet : DialogFragment() {
  
    val snapHelper = s0_2(1)
    lateinit var backButton: BaseImageView
    lateinit var recyclerView: RecyclerView
    lateinit var actionButton: TextView
    lateinit var dots: LinearLayout
    lateinit var kolButton: BaseImageView
    lateinit var quickStartButton: BaseImageView
    lateinit var adapter: GuideVideoAdapter
    lateinit var player: GuidePlayerController

    /** The video list under the name VideoListRunnable reads. */
    val rvVideos: RecyclerView
        get() = recyclerView

    /**
     * Adapter position of the selected page, or -1 before the first selection.
     * GuideSheetClickListener uses it to pick the video for the action button.
     */
    var currentPosition = -1

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return android.app.Dialog(requireContext(), R.style.Theme_Yellow_RightSheet)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_horizontal_guide_sheet, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Sizes the window to the side-sheet width at full height and pins it to the end edge. The
        // transparent background leaves only the layout's own drawing visible.
        dialog?.window?.run {
            setLayout(
                resources.getDimensionPixelSize(R.dimen.side_sheet_width),

                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setGravity(Gravity.END)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        AppUtils.applyDialogWindowStyle(this, true)
        val message = StringBuilder("setLockOrientationChange\uff0c\u9501\u5b9a\u671d\u5411\u53d8\u66f4=").append(true)
            .append(", reason=").append("GuideVideoSideSheet.onStart").toString()
        c_2.a_4.C(4, "CameraConst - $message")
        // The lock stays on while the sheet is shown, and onDestroyView sets it back to false.
        CameraConst.lockOrientationChange = true
    }

    override fun onDestroyView() {
        AppUtils.applyDialogWindowStyle(this, false)
        // The player is released here, before super.onDestroyView.
        player.release()
        val message = "CameraConst - setLockOrientationChange\uff0c\u9501\u5b9a\u671d\u5411\u53d8\u66f4=false, reason=GuideVideoSideSheet.onDestroyView"
        c_2.b()
        c_2.a_4.C(4, message)
        CameraConst.lockOrientationChange = false
        LiveEventBus.get<Boolean>("Camera_ShowQuickStartView").post(false)
        Config.finishCameraPermission(CameraPermission.AllDone)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        backButton = view.findViewById(R.id.icBack)
        recyclerView = view.findViewById(R.id.rvVideos)
        actionButton = view.findViewById(R.id.btnAction)
        dots = view.findViewById(R.id.dotsContainer)
        kolButton = view.findViewById(R.id.icKol)
        quickStartButton = view.findViewById(R.id.icQuickStart)

        player = GuidePlayerController(requireContext())
        val videoItems = GuideVideoConfig.videos
        player.setItems(videoItems)

        recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        recyclerView.clipToPadding = false
        adapter = GuideVideoAdapter(videoItems)
        recyclerView.adapter = adapter
        snapHelper.a(recyclerView)

        // Posted so it runs after the list lays out. Before layout, selectItem would find no
        // holder and return early.
        recyclerView.post {
            recyclerView.scrollToPosition(0)
            selectItem(0)
        }

        CommonUtils.addPageIndicators(dots, videoItems.size)

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                // Acts only once scrolling has stopped. It skips selection when the snapped page
                // is already the current one.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val position = getVisiblePosition()
                if (position != currentPosition) {
                    selectItem(position)
                }
            }
        })
        backButton.setOnClickListener(GuideSheetClickListener(this, 0))

        actionButton.setOnClickListener(GuideSheetClickListener(this, 1))

        kolButton.setOnClickListener(GuideSheetClickListener(this, 2))

        quickStartButton.setOnClickListener(GuideSheetClickListener(this, 3))
    }
 
    fun selectItem(position: Int) {
        // Detaches the previous page's view when its holder is still laid out. If it is not,
        // attach still unbinds the old view.
        if (currentPosition != -1) {
            (recyclerView.findViewHolderForAdapterPosition(currentPosition) as? GuideVideoViewHolder)?.let {
                player.detach(it.playerView)
            }
        }

        // currentPosition changes even when no holder is found for the new position. A later
        // settle on that same page is then skipped by the scroll listener.
        currentPosition = position
        val holder = recyclerView.findViewHolderForAdapterPosition(position) as? GuideVideoViewHolder ?: return
        player.attach(holder.playerView, holder.coverView)

        // Seeks only when the index changed, so reattaching to the same page keeps its playback
        // position. The first call always seeks because currentIndex starts at -1.
        if (position != player.currentIndex) {
            player.currentIndex = position
            player.exoPlayer.apply {
                p(-9223372036854775807L, position, false)
                Y(true)
            }
        }

        CommonUtils.selectPageIndicator(dots, position)
    }
    /**
     * Uses the view that snapHelper returns for the layout manager, or the first visible item when
     * there is none. A negative position, or a layout manager that is not a LinearLayoutManager,
     * gives 0.
     */
    fun getVisiblePosition(): Int {
        val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return 0
        val snap = snapHelper.i(lm)
        return if (snap != null) {
            recyclerView.getChildAdapterPosition(snap).takeIf { it >= 0 } ?: 0
        } else {
            lm.findFirstVisibleItemPosition().takeIf { it >= 0 } ?: 0
        }
    }
}
