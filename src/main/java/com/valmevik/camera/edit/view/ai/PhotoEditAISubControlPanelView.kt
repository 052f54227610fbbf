/*
 * Shows the AI face-beauty panel: a switch that turns the AI tab on or off, a list of face-beauty
 * sliders, and a logo animation while data loads. init restores the switch, fills the list from
 * empty data, starts the animation and shows only the loading group. setAdjustInfo can filter the
 * specs by mask state and then rebuilds the list adapter. Slider changes mark the photo as edited
 * and are debounced on the main thread. updateViewState ends the loading phase by choosing sliders
 * or tips and tearing the animation down; nothing in this class starts it again.
 */
package com.valmevik.camera.edit.view.ai

import adjustadapter.AdjustIconAdapter
import aitab.AiTabListener
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.Group
import androidx.core.content.res.ResourcesCompat
import beauty.FaceBeautyData
import app.frame.FrameSpec
import com.bumptech.glide.c_2
import com.paypal.pyplcheckout.ui.feature.billingagreements.view.customview.f_2
import com.valmevik.camera.R
import com.valmevik.camera.edit.activity.PhotoEditActivity
import com.valmevik.camera.edit.view.AdjustIconListAndSeekBarRecyclerView
import app.exif.CameraConfig
import app.camera.filter2.ActionDispatcher
import editlistener.PhotoEditAiTabListener
import app.imaging.GLFilterManager
import prefs.CameraPrefs
import app.camera.ui.TaskRunnable
import binding.bindView

class PhotoEditAISubControlPanelView(context: Context, attrs: AttributeSet?) 
    : FrameLayout(context, attrs) {
    /**
     * The last posted preview task, kept so the next change can cancel it.
     */
    private var adjustInfoHolder: TaskRunnable? = null
    private var adjustInfo: FaceBeautyData? = null

    var listener: AiTabListener? = null
    /** The listener under TaskRunnable's (kind 18) name. */
    val aiListener get() = listener
    private val handler = Handler(Looper.getMainLooper())

    private val switcher: SwitchCompat by bindView(R.id.switcher, this)
    private val aiAdjustRecyclerView: AdjustIconListAndSeekBarRecyclerView by bindView(R.id.adjustBarListView, this)
    private val logoAniView: LogoFrameAnimationView by bindView(R.id.logoAniView, this)
    private val loadingGroup: Group by bindView(R.id.loading_group, this)
    private val adjustGroup: Group by bindView(R.id.adjust_group, this)
    private val tips: TextView by bindView(R.id.noAITipsView, this)

    init {
        inflate(context, R.layout.photo_edit_ai_sub_control_panel_view, this)
        // Reads the same CameraConfig flag that onAiTabSwitchChanged writes.
        switcher.isChecked = CameraConfig.isTipShown
        switcher.setOnCheckedChangeListener(f_2(4, this))
        aiAdjustRecyclerView.name = "aiAdjustList"
        aiAdjustRecyclerView.listener =
            ActionDispatcher(23, this)
        // force is false, so no specs are filtered from the initial empty data.
        setAdjustInfo(FaceBeautyData(), false, "init view")
        // Loads the logo_frame_N drawables and plays them as a frame animation.
        val animationView = logoAniView
        val frames = animationView.frames
        frames.clear()
        // Tries logo_frame_1 to logo_frame_39. getIdentifier returns 0 for a name that does not
        // exist, and those names are skipped.
        for (i in 1 until 40) {
            val identifier = animationView.resources
                .getIdentifier("logo_frame_$i", "drawable", animationView.context.packageName)
            if (identifier != 0) {
                frames.add(ResourcesCompat.getDrawable(animationView.resources, identifier, null))
            }
        }
        val animationDrawable = AnimationDrawable()
        // The total duration is split evenly using integer division, so 1000 ms over 39 frames
        // gives 25 ms per frame.
        val frameDuration = (animationView.animationDuration / frames.size).toInt()
        for (frame in frames) {
            if (frame != null) {
                animationDrawable.addFrame(frame, frameDuration)
            }
        }
        // With the default repeat count of 0, the animation loops until updateViewState stops it.
        animationDrawable.isOneShot = animationView.animationRepeatCount != 0
        animationView.imageView.setImageDrawable(animationDrawable)
        (animationView.imageView.drawable as? AnimationDrawable)?.start()
        // Only the loading group shows until updateViewState is called.
        loadingGroup.visibility = View.VISIBLE
        adjustGroup.visibility = View.GONE
        tips.visibility = View.GONE
    }

    fun onAiTabSwitchChanged(enabled: Boolean) {
        // Stores the choice in memory and in prefs, so it is also restored on the next launch.
        CameraConfig.isTipShown = enabled
        CameraPrefs.putBoolean("CAMERA_SET_CONFIG_AI_TAB", enabled)
        val tabListener = listener
        if (tabListener != null) {
            // The listener must be a PhotoEditAiTabListener here, or this cast throws.
            val activity = (tabListener as PhotoEditAiTabListener).activity
            activity.hasChanges = true
            val msg = "AI tab \u529f\u80fd " + (if (enabled) "\u5f00\u542f" else "\u5173\u95ed")
            c_2.a_4.C(4, "${PhotoEditActivity.TAG} - $msg")
            // Redraws the preview so the switch takes effect, then rebinds the rows so they
            // reflect the new state.
            activity.refreshPreview(null)
        }
        aiAdjustRecyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * For the face-beauty specs held by the GL filter manager, copies _value into value and marks
     * each one ready. It then copies the manager's AI adjust info into this panel's data and
     * redraws those rows. If there is no manager, the range notified is empty.
     */
    fun refreshAdjustItems() {
        val glFilterManager = GLFilterManager.instanceRef?.get()
        val specs = glFilterManager?.adjustInfo?.faceBeauty?.specs

        specs?.forEach {
            it.value = it._value
            it.ready = true
        }

        val aiAdjustInfo = glFilterManager?.aiAdjustInfo
        if (null != aiAdjustInfo) {
            adjustInfo?.copyFrom(aiAdjustInfo)
        }
        // The range size comes from the manager's specs, not from this panel's list.
        aiAdjustRecyclerView.adapter?.notifyItemRangeChanged(0, specs?.size ?: 0)
    }

    fun setAdjustInfo(adjustInfo: FaceBeautyData, force: Boolean, from: String) {
        this.adjustInfo = adjustInfo
        if (force) {
            val maskBitmaps = adjustInfo.maskBitmaps
            val hasResultBitmap = maskBitmaps.hasResultBitmap()
            val list = adjustInfo.specs
            // The hairline item needs a result bitmap.
            if (!hasResultBitmap) {
                list.remove(adjustInfo.hairline)
            }

            // Without a mask bitmap, all face-shape and skin items are dropped.
            if (!maskBitmaps.hasMaskBitmap()) {
                list.removeAll(
                    listOf(
                        adjustInfo.smooth,
                        adjustInfo.whiten,
                        adjustInfo.slim,
                        adjustInfo.enlarge,
                        adjustInfo.eyeBright,
                        adjustInfo.lipColor,
                        adjustInfo.blush,
                        adjustInfo.nose,
                        adjustInfo.chin,
                        adjustInfo.forehead,
                        adjustInfo.sharpenFace
                    )
                )
            }

            // sharpenFace is also dropped unless the mask is inverted, so it stays only when there
            // is a mask bitmap and the mask is inverted.
            if (!maskBitmaps.inverted) {
                list.remove(adjustInfo.sharpenFace)
            }
        }

        // Reads the same specs property filtered above, falling back to an empty list.
        val faceBeautyList = this.adjustInfo?.specs ?: emptyList()
        val recyclerView = aiAdjustRecyclerView
        val source = "refreshAdjustList-$from"
        val msg = "${recyclerView.name}-setData ${faceBeautyList.size} from: $source"
        c_2.b()
        c_2.a_4.C(3, "AdjustIconListAndSeekBarRecyclerView - $msg")
        // A new adapter is built on every call, so every row is rebuilt.
        recyclerView.adapter = AdjustIconAdapter(faceBeautyList, recyclerView, recyclerView)
    }

    /** setAdjustInfo under the editor's name (a parsed photo's face-beauty data). */
    fun bindData(adjustInfo: FaceBeautyData, force: Boolean, from: String) = setAdjustInfo(adjustInfo, force, from)

    /**
     * ActionDispatcher kind 23: a face-beauty slider or icon changed. The photo counts as edited,
     * and the preview is rendered again 500 ms after the last change (TaskRunnable kind 18).
     */
    fun onAdjustValueChanged(value: FrameSpec) {
        c_2.a_4.C(4, "${PhotoEditActivity.TAG} - onAiAdjustValueChanged ${value.label} ${value.progress}")
        (listener as? PhotoEditAiTabListener)?.activity?.hasChanges = true
        // Cancels the pending render, so only the last change in a burst renders. Changes at 0 ms
        // and 300 ms give a single render at 800 ms.
        adjustInfoHolder?.let { handler.removeCallbacks(it) }
        val task = TaskRunnable(18, this, value)
        handler.postDelayed(task, 500L)
        adjustInfoHolder = task
    }

    fun updateViewState() {
        val maskBitmaps = adjustInfo?.maskBitmaps

        // A mask bitmap or a result bitmap shows the sliders; with neither, only the tips show.
        when {
            maskBitmaps?.hasMaskBitmap() == true -> {
                loadingGroup.visibility = View.GONE
                adjustGroup.visibility = View.VISIBLE
                tips.visibility = View.GONE
            }

            maskBitmaps?.hasResultBitmap() == true -> {
                loadingGroup.visibility = View.GONE
                adjustGroup.visibility = View.VISIBLE
                tips.visibility = View.GONE
            }

            else -> {
                loadingGroup.visibility = View.GONE
                adjustGroup.visibility = View.GONE
                tips.visibility = View.VISIBLE
            }
        }
        val animationView = logoAniView
        (animationView.imageView.drawable as? AnimationDrawable)?.stop()
        animationView.frames.clear()
        animationView.imageView.setImageDrawable(null)
    }
}
