/*
 * A drawing pad built on a FrameLayout, with pickers for brush size and color, a button that
 * clears the drawing, and a way to hand the drawn image to a BitmapCallback listener. The init
 * block inflates the layout, sets the picker icons and the color list, and connects the click
 * handlers. brushSizeData and colorData are LiveData, and their observers push each choice onto
 * both the picker button and handwritingView. Both picker groups start GONE and are opened by
 * their buttons. Back and save close an open picker before they act on the drawing. The pad's
 * height follows its width when the view is built and again on each orientation event.
 */
package com.valmevik.camera.common.views

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import app.camera.ui.ItemSpacingDecoration
import app.frame.TitledResId
import app.util4.DisplayHelper
import app.util6.AppUtils
import app.viewutil.ViewUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import signature.ui.BitmapCallback
import signature.ui.BrushSize
import signature.ui.ColorListAdapter
import signature.ui.SignatureView

class SignatureHandwritingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0)
    : FrameLayout(context, attrs, defStyleAttr)
    , SignatureView {
    /**
     * These delegates are first read after the inflate call in init, which has to run before any
     * of them is used.
     */
    private val brushSelectButton: BrushSelectButton by AppUtils.viewFlowLatest(R.id.brush_select_btn, this)
    private val colorSelectButton: ColorSelectButton by AppUtils.viewFlowLatest(R.id.color_select_btn, this)
    private val revertButton: ImageButton by AppUtils.viewFlowLatest(R.id.revert_btn, this)

    private val handwritingView: HandwritingView by AppUtils.viewFlowLatest(R.id.handwriting_v, this)

    private val brushSelectGroup: ViewGroup by AppUtils.viewFlowLatest(R.id.brush_select_group, this)
    private val brushSmallButton : BrushSelectButton by AppUtils.viewFlowLatest(R.id.brush_small, this)
    private val brushMidButton : BrushSelectButton by AppUtils.viewFlowLatest(R.id.brush_mid, this)
    private val brushBigButton : BrushSelectButton by AppUtils.viewFlowLatest(R.id.brush_big, this)

    private val colorSelectGroup: ViewGroup by AppUtils.viewFlowLatest(R.id.color_select_group, this)
    private val colorRecyclerView: RecyclerView by AppUtils.viewFlowLatest(R.id.color_list, this)
    /**
     * Receives onBitmapReady from debounceRunnable and onBitmapLoaded from saveAndHide. While it
     * is null, both hand-offs send nothing.
     */
    var listener: BitmapCallback? = null

    private val brushSizeData =MutableLiveData<BrushSize>(DEFAULT_BRUSH_SIZE)
    private val colorData = MutableLiveData<Int>(DEFAULT_COLOR)
    private val colorListAdapter by lazy {
        ColorListAdapter(colorData)
    }
    /**
     * Uses the main looper, so a posted debounceRunnable reads the views on the UI thread.
     */
    val debounceHandler = Handler(Looper.getMainLooper())
    // Hands the current drawing to the listener while the view is shown
    val debounceRunnable = Runnable {
        // If the pad was hidden before the post ran, nothing is delivered.
        if (visibility == View.VISIBLE) {
            listener?.onBitmapReady(handwritingView.getImage())
        }
    }
    /**
     * The Main dispatcher runs resetCanvasSize on the UI thread after onSizeChanged has returned.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    init{
        // Twelve packed ARGB ints from parseColor, shown in this order in the horizontal list.
        val colors = AppUtils.newArrayList(
            TitledResId(Color.parseColor("#2D2D2D")),
            TitledResId(Color.parseColor("#F7F7F7")),
            TitledResId(Color.parseColor("#C81B44")),
            TitledResId(Color.parseColor("#FDC3C0")),
            TitledResId(Color.parseColor("#F36241")),
            TitledResId(Color.parseColor("#E2AC8C")),
            TitledResId(Color.parseColor("#FDC342")),
            TitledResId(Color.parseColor("#00899B")),
            TitledResId(Color.parseColor("#99C6C1")),
            TitledResId(Color.parseColor("#74CCC6")),
            TitledResId(Color.parseColor("#C7D3DB")),
            TitledResId(Color.parseColor("#85A9D1")),
        )
        inflate(context, R.layout.signature_handwriting_view, this)
        brushSelectButton.setInnerImage( ViewUtils.getDrawable(R.drawable.brush_mid))
        // The cast throws if the context is not a FragmentActivity. When the observer is
        // registered it also receives the starting Middle value, which sets the stroke width to
        // 5dp.
        brushSizeData.observe(context as FragmentActivity) { updateBrushIcon() }
        colorSelectButton.innerCircleColor = (
            DEFAULT_COLOR
        )
        // Registered after the button is set to white, so the observer applies the same default
        // color again, this time to handwritingView as well.
        colorData.observe(context as FragmentActivity) { refreshColors() }
        handwritingView.listener = this
        brushSelectGroup.visibility = View.GONE
        brushSmallButton.setInnerImage(ViewUtils.getDrawable(R.drawable.brush_small))
        brushMidButton.setInnerImage(ViewUtils.getDrawable(R.drawable.brush_mid))
        brushBigButton.setInnerImage(ViewUtils.getDrawable(R.drawable.brush_big))

        colorSelectGroup.visibility = View.GONE
        colorRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        colorRecyclerView.addItemDecoration(
            ItemSpacingDecoration(
                DisplayHelper.dpToPxInt(5),
                3
            )
        )
        colorRecyclerView.adapter = colorListAdapter
        // Replaces the whole list, so a full data-set refresh follows.
        colorListAdapter.dataList = colors
        colorListAdapter.notifyDataSetChanged()
        // Picker buttons only open their groups. The brush group closes itself when a size is
        // picked. In this class the color group closes only through handleBackPress or
        // saveAndHide.
        brushSelectButton.setOnClickListener(show(brushSelectGroup))
        brushSmallButton.setOnClickListener(selectSmallBrush(brushSelectGroup, brushSizeData))
        brushMidButton.setOnClickListener(selectMiddleBrush(brushSelectGroup, brushSizeData))
        brushBigButton.setOnClickListener(selectBigBrush(brushSelectGroup, brushSizeData))
        colorSelectButton.setOnClickListener(show(colorSelectGroup))
        revertButton.setOnClickListener { clearCanvas() }
        // After an orientation event the width may differ, so the height is worked out again.
        LiveEventBus.get<Any>(CAMERA_ORIENTATION_EVENT)
            .observe(context as FragmentActivity) { observeLayoutSize() }
        // For example, a measured width of 1080 px gives a height of 540 px.
        observeLayoutSize()
    }
    fun observeLayoutSize(){
        ViewUtils.updateLayoutParams(handwritingView, false) { params: ConstraintLayout.LayoutParams ->
            adjustHeightToWidth(params)
        }
    }
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A change in height alone neither resets the canvas nor launches a coroutine.
        if (w == oldw)
            return
        scope.launch {
            handwritingView.resetCanvasSize()
        }
    }
    // Closes an open picker first; otherwise clears the drawing and hides the view
    fun handleBackPress():Boolean{
        // Returns false when only a picker was closed and true when the pad itself was hidden. The
        // brush group is checked first, so if both groups are open, one call closes only the brush
        // group.
        return when{
            brushSelectGroup.visibility == VISIBLE ->{
                brushSelectGroup.visibility = View.GONE
                return false
            }
            colorSelectGroup.visibility == VISIBLE ->{
                colorSelectGroup.visibility = View.GONE
                return false
            }
            else ->{
                clearCanvas()
                visibility = GONE
                return true
            }
        }
    }
    /**
     * Same order as handleBackPress, except that the final branch hands the image over before
     * clearing.
     */
    fun saveAndHide():Boolean{
        return when{
            brushSelectGroup.visibility == VISIBLE ->{
                brushSelectGroup.visibility = View.GONE
                return false
            }
            colorSelectGroup.visibility == VISIBLE ->{
                colorSelectGroup.visibility = View.GONE
                return false
            }
            else ->{
                // This runs before clearCanvas, because clearing first would hand over a blank
                // drawing.
                listener?.onBitmapLoaded(handwritingView.getImage())
                clearCanvas()
                visibility = GONE
                return true
            }
        }
    }

    /** The pad's cancel: closes an open picker, else drops the drawing and hides the pad. */
    fun clearHandwriting(): Boolean = handleBackPress()

    /** The pad's done: closes an open picker, else hands the drawing over and hides the pad. */
    fun saveHandwriting(): Boolean = saveAndHide()

    // Keeps the drawing area half as high as it is wide
    private fun adjustHeightToWidth(it: ConstraintLayout.LayoutParams){
        // The width comes from the last measure pass, so before the first layout it may be 0,
        // which gives a height of 0.
        val width = handwritingView.measuredWidth
        val msg = "handwritingView width $width"
        c_2.b()
        c_2.a_4.C(3, "SignatureHandwritingView - $msg")
        // For example, 1081 * 0.5 = 540.5f, and toInt truncates that to 540.
        val newHeight = (width * HANDWRITING_VIEW_HEIGHT_WIDTH_RATIO)
        it.height = newHeight.toInt()
    }
    /**
     * Empties both the finished strokes and the path in progress, then invalidates so the pad
     * redraws blank.
     */
    private fun clearCanvas(){
        handwritingView.strokes.clear()
        handwritingView.path.reset()
        handwritingView.invalidate()
    }
    /**
     * Only shows the group. Hiding it is left to the selection handlers or the back and save
     * methods.
     */
    private fun show(viewGroup: ViewGroup): View.OnClickListener{
        return View.OnClickListener {
            viewGroup.visibility = View.VISIBLE
        }
    }
    private fun selectSmallBrush(collapsingView:View, liveData: MutableLiveData<BrushSize>):View.OnClickListener{
        return View.OnClickListener {
            // Posting defers the change, so updateBrushIcon runs after this click returns, and the
            // group is hidden straight away.
            liveData.postValue(BrushSize.Small )
            collapsingView.visibility = GONE
        }
    }
    private fun selectMiddleBrush(collapsingView:View, liveData: MutableLiveData<BrushSize>):View.OnClickListener{
        return View.OnClickListener {
            liveData.postValue(BrushSize.Middle )
            collapsingView.visibility = GONE
        }
    }
    private fun selectBigBrush(collapsingView:View, liveData: MutableLiveData<BrushSize>):View.OnClickListener{
        return View.OnClickListener {
            liveData.postValue(BrushSize.Big )
            collapsingView.visibility = GONE
        }
    }
    private fun updateBrushIcon(){
        // Null and Middle both fall through to else, which gives the mid icon and a 5dp stroke.
        // Small uses 3dp and Big uses 8dp.
        when(brushSizeData.value){
            BrushSize.Small ->{
                brushSelectButton.setInnerImage( ViewUtils.getDrawable(R.drawable.brush_small))
                handwritingView.setStrokeWidth(DisplayHelper.dpToPxInt(3))
            }
            BrushSize.Big ->{
                brushSelectButton.setInnerImage( ViewUtils.getDrawable(R.drawable.brush_big))
                handwritingView.setStrokeWidth(DisplayHelper.dpToPxInt(8))
            }
            else ->{
                brushSelectButton.setInnerImage( ViewUtils.getDrawable(R.drawable.brush_mid))
                handwritingView.setStrokeWidth(DisplayHelper.dpToPxInt(5))
            }
        }
    }
    private fun refreshColors(){
        // A null value falls back to white on both the button and the pad, so the two always show
        // the same color.
        colorSelectButton.innerCircleColor = colorData.value ?: DEFAULT_COLOR
        handwritingView.setColor(colorData.value ?: DEFAULT_COLOR)
    }

    companion object{
        /**
         * Read only by adjustHeightToWidth, where the height is half the width.
         */
        val HANDWRITING_VIEW_HEIGHT_WIDTH_RATIO = 0.5f
        val DEFAULT_BRUSH_SIZE = BrushSize.Middle
        val DEFAULT_COLOR = Color.WHITE
        private const val CAMERA_ORIENTATION_EVENT = "Camera_Orientation_Changed"
    }
}
