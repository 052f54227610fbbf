/*
 * Holds the photo editor's crop controls: a list of aspect-ratio presets, a rotation ruler, and
 * flip and rotate buttons. Init inflates the layout, loads thirteen presets into the adapter, and
 * hands the ruler and the three buttons listeners built with this view and an index. The companion
 * functions let outside code reach private members such as the ruler indicator and the reset
 * runnable, and they handle a ratio choice. A choice is debounced, then forwarded through the
 * listener to the editor activity.
 */
package com.valmevik.camera.edit.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.device.DeviceInfoProvider
import app.frame.AspectRatioModel
import app.photoedit.CropCallbacks
import app.photoedit.ui.CropButtonClickListener
import app.photoedit.ui.CropRotateListener
import app.photoedit.ui.CropViewFactory
import app.photoedit.ui.RatioAdapter
import app.text.StringUtils
import app.util6.AppUtils
import app.viewutil.ViewUtils
import com.brabemex.lib_base.view.base.BaseImageView
import com.bumptech.glide.c_2
import com.valmevik.camera.R
import com.valmevik.camera.edit.activity.PhotoEditActivity
import editcallback.PhotoEditViewListener
import kotlin.reflect.KProperty

class PhotoEditCropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private val icHorizontalFlip: BaseImageView by AppUtils.bindView(R.id.ic_horizontal_flip, this)
    private val icVerticalFlip: BaseImageView by AppUtils.bindView(R.id.ic_vertical_flip, this)
    private val icRotate90: BaseImageView by AppUtils.bindView(R.id.icon_rotate90, this)
    private val aspectRatioList: RecyclerView by AppUtils.bindView(R.id.aspect_ratio_list_view, this)
    private val rulerView: CropHorizontalScrollView by AppUtils.bindView(R.id.ruler_view, this)
    private val rulerIndicator: View by AppUtils.bindView(R.id.indicator, this)

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whichever thread
     * posts it.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * null means no preset chosen; resetState returns the panel to this.
     */
    var selectedRatio: AspectRatioModel? = null
    /**
     * Created lazily from the factory with index 0; the file-level Lazy getValue casts the value
     * to RatioAdapter.
     */
    private val aspectRatioAdapter: RatioAdapter by ViewUtils.createLazy(CropViewFactory(this, 0))
    /**
     * The last angle set by setRulerToAngle, or 0 after resetState.
     */
    var rulerAngle: Float = 0f
    private val resetIndicatorRunnable: Runnable by ViewUtils.createLazy(CropViewFactory(this, 1))
    private val dataRepo = DeviceInfoProvider(19)
    @JvmField var listener: PhotoEditViewListener? = null
    /**
     * Milliseconds of the last accepted ratio pick; 0 at start, so the first pick always passes
     * the 500 ms check.
     */
    private var lastSelectTime: Long = 0L

    init {
        View.inflate(context, R.layout.photo_edit_crop_control_panel_view, this)

        aspectRatioList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        aspectRatioList.adapter = aspectRatioAdapter
        // A ratio of 0f marks Original, which onAspectRatioSelected routes to applyCropRatio.
        // Every other ratio is the first number over the second, for example 3:4 gives 0.75.
        aspectRatioAdapter.items = arrayListOf(
            AspectRatioModel("Original", R.drawable.crop_aspect_none, 0f),
            AspectRatioModel("1:1", R.drawable.crop_aspect_1_1, 1f),
            AspectRatioModel("2:3", R.drawable.crop_aspect_2_3, 2f / 3f),
            AspectRatioModel("3:2", R.drawable.crop_aspect_3_2, 3f / 2f),
            AspectRatioModel("3:4", R.drawable.crop_aspect_3_4, 3f / 4f),
            AspectRatioModel("4:3", R.drawable.crop_aspect_4_3, 4f / 3f),
            AspectRatioModel("6:7", R.drawable.crop_aspect_6_7, 6f / 7f),
            AspectRatioModel("7:6", R.drawable.crop_aspect_7_6, 7f / 6f),
            AspectRatioModel("1:1.618", R.drawable.crop_aspect_1_1618, 1f / 1.618f),
            AspectRatioModel("1.618:1", R.drawable.crop_aspect_1618_1, 1.618f),
            AspectRatioModel("9:16", R.drawable.crop_aspect_9_16, 9f / 16f),
            AspectRatioModel("16:9", R.drawable.crop_aspect_16_9, 16f / 9f),
            AspectRatioModel("2.35:1", R.drawable.crop_aspect_235_1, 2.35f)
        )
        aspectRatioAdapter.notifyDataSetChanged()

        rulerView.setOnScrollListener(CropRotateListener(this))
        icHorizontalFlip.setOnClickListener(CropButtonClickListener(this, 0))
        icVerticalFlip.setOnClickListener(CropButtonClickListener(this, 1))
        icRotate90.setOnClickListener(CropButtonClickListener(this, 2))
    }

    /**
     * Clears the angle, the ruler and the chosen ratio, then refreshes the list. lastSelectTime is
     * left as it is, so the debounce still holds across a reset.
     */
    fun resetState() {
        rulerAngle = 0f
        rulerView.reset()
        selectedRatio = null
        aspectRatioAdapter.notifyDataSetChanged()

    }

    /** resetState under the editor's name. */
    fun reset() = resetState()

    /** The main-thread handler, under the ruler listener's name. */
    val uiHandler: Handler get() = handler

    fun syncRuler() {
        rulerView.sync()
    }

    fun setPhotoEditViewListener(listener: PhotoEditViewListener?) {
        this.listener = listener
    }

    /**
     * Stores the angle and moves the ruler through setRotateAngleSilence, keeping rulerAngle in
     * step with the ruler position.
     */
    fun setRulerToAngle(angle: Float) {
        rulerAngle = angle
        rulerView.setRotateAngleSilence(angle)
    }

    companion object {
        fun resetRulerIndicatorColor(view: PhotoEditCropView) {
            view.rulerIndicator.setBackgroundColor(ViewUtils.getColor2(com.valmevik.lib_base.R.color.white))
        }

        fun obtainResetRunnable(view: PhotoEditCropView): Runnable {
            return view.resetIndicatorRunnable
        }

        fun obtainRulerIndicator(view: PhotoEditCropView): View {
            return view.rulerIndicator
        }

        /**
         * A pick counts only if more than 500 ms have passed since the last accepted one. With the
         * last pick at 1000, a tap at 1400 is dropped and a tap at 1501 is taken. Dropped taps
         * leave the timestamp alone.
         */
        fun onAspectRatioSelected(view: PhotoEditCropView, model: AspectRatioModel) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - view.lastSelectTime > 500L) {
                view.selectedRatio = model
                view.aspectRatioAdapter.notifyDataSetChanged()
                // With a null listener nothing is forwarded, but the selection and the timestamp
                // still update.
                view.listener?.let { it as CropCallbacks }?.let {
                    val ratio = model.ratio
                    val tag = PhotoEditActivity.TAG
                    val msg = "onAspectRatioSelect ratio $ratio"
                    val line = StringUtils.concat(tag, " - ", msg)
                    c_2.a_4.C(3, line)
                    val activity = it.activity
                    // Original, stored as 0f, goes to applyCropRatio; any other value becomes the
                    // crop image view's target ratio.
                    if(ratio == 0f) {
                        activity.applyCropRatio()
                    } else {
                        activity.getCropView3().getCropImageView().setTargetAspectRatio(ratio)
                    }
                }
                view.lastSelectTime = currentTimeMillis
            }
        }
    }
}

/** The adapters and the reset runnable come from Java factories (raw Function0): read as the declared type. */
@Suppress("UNCHECKED_CAST")
private operator fun <T> Lazy<*>.getValue(thisRef: Any?, property: KProperty<*>): T = value as T

/** The editor's crop view in getter form. */
private fun PhotoEditActivity.getCropView3() = cropView3
