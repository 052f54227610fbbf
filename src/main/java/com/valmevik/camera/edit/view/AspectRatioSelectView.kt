/*
 * Shows a horizontal strip of crop aspect ratios and sends the chosen one to the crop image. The
 * init block inflates the layout, sets up the horizontal list and fills the adapter with four
 * fixed ratios. A tap on a ratio calls onRatioSelected, which ignores taps that come too fast,
 * stores the model in selectedModel and redraws the list so the adapter can read selectedItem. It
 * then casts the listener to reach the crop view. The listener must be set through
 * setPhotoEditViewListener, and it must be an ActionDispatcher whose target is a
 * PhotoCropActivity, or the cast throws.
 */
package com.valmevik.camera.edit.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.camera.ui.ItemSpacingDecoration
import com.valmevik.camera.R
import com.valmevik.camera.edit.activity.PhotoCropActivity
import app.camera.layout2.DensityUtil
import app.device.DeviceInfoProvider
import app.camera.filter2.ActionDispatcher
import app.frame.AspectRatioModel
import app.photoedit.ui.AspectRatioAdapter
import photoeditui.AspectRatioListener

class AspectRatioSelectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {

    private lateinit var dataRepo: DeviceInfoProvider
    var selectedModel: AspectRatioModel? = null

    /** The selected ratio, under the name the adapter reads. */
    val selectedItem: AspectRatioModel?
        get() = selectedModel
    private var listener: AspectRatioListener? = null
    private var lastSelectTime = 0L

    /**
     * The adapter is built on first use and given this view, so it can read selectedItem and call
     * onRatioSelected.
     */
    private val aspectRatioAdapter: AspectRatioAdapter by lazy { AspectRatioAdapter(this) }

    init {
        inflate(context, R.layout.aspect_ratio_select_view, this)
        dataRepo = DeviceInfoProvider(19)

        aspectRatioList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val spacing = DensityUtil.dpToPx(16)
        aspectRatioList.addItemDecoration(ItemSpacingDecoration(spacing, 4))
        aspectRatioList.adapter = aspectRatioAdapter

        // 初始化默认比例列表
        val ratios = ArrayList<AspectRatioModel>().apply {
            addAll(
                arrayOf(
                    AspectRatioModel("1:1", R.drawable.crop_aspect_1_1, 1.0f),
                    AspectRatioModel("16:9", R.drawable.crop_aspect_16_9, 16f / 9),
                    AspectRatioModel("3:2", R.drawable.crop_aspect_3_2, 3f / 2f),
                    AspectRatioModel("2.35:1", R.drawable.crop_aspect_235_1, 2.35f),
                )
            )
        }
        // The whole list is replaced, so the full data-set notification below is needed before the
        // list draws the four entries.
        aspectRatioAdapter.items = ratios
        aspectRatioAdapter.notifyDataSetChanged()
    }

    /**
     * The lookup runs on every access. It only works after the inflate call in init has added the
     * list to this layout.
     */
    private val aspectRatioList: RecyclerView
        get() = findViewById(R.id.aspect_ratio_list_view)

    fun setPhotoEditViewListener(listener: AspectRatioListener?) {
        this.listener = listener
    }

    fun onRatioSelected(model: AspectRatioModel) {
        val now = System.currentTimeMillis()
        // Taps within 500 ms of the last accepted tap are dropped. Only accepted taps move
        // lastSelectTime. For example, with a tap accepted at 1000, a tap at 1400 is ignored and
        // one at 1501 goes through. The start value of 0 lets the first tap through.
        if (now - lastSelectTime <= 500) return

        selectedModel = model
        aspectRatioAdapter.notifyDataSetChanged()
        // The ratio passes as width over height, so 16:9 sends about 1.778.
        listener?.let { l ->
            ((l as ActionDispatcher).target as PhotoCropActivity).cropView.cropImageView.setTargetAspectRatio(model.ratio)
        }
        lastSelectTime = now
    }
}
