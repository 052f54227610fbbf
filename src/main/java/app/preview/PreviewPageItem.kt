package app.preview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import com.valmevik.camera.R
import app.camera.layout2.DensityUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.exif.MediaItem

/**
 * Base for one pager page. The root is inflated without attaching, because PreviewPageAdapter adds
 * it to the container itself.
 */
abstract class PreviewPageItem(container: ViewGroup, layoutResId: Int, mediaItem: MediaItem?) {

    var selected = false

    var inView = false
        private set

    @JvmField
    val rootView: View = LayoutInflater.from(container.context).inflate(layoutResId, container, false)

    abstract fun refresh()

    @JvmField
    var clickListener: View.OnClickListener? = null

    var actionListener: OnToggleListener? = null

    /** A tap on the page still owes the exif panel a toggle (the touch listeners run it on release). */
    @JvmField
    var isVisible = false

    /** The page's image is zoomed in past its fitted scale (the exif panel stays shut then). */
    @JvmField
    var isPressed = false

    /** isPressed under the page gesture's name: a zoomed page leaves drags to its image. */
    var attached: Boolean
        get() = isPressed
        set(value) { isPressed = value }

    /** isVisible under the page gesture's name: the drag reveals the exif panel. */
    var visible: Boolean
        get() = isVisible
        set(value) { isVisible = value }

    /** The adapter's click listener, under the name ClickDispatcher (case 15) reads. */
    val onClickListener: View.OnClickListener? get() = clickListener

    /** What a tap on the page runs: the click listener the adapter set. */
    val onClick: (View) -> Unit = { clickListener?.onClick(it) }

    abstract fun onRecycle()

    open fun onOffsetChanged(scrollOffset: Float) {

    }

    open fun onVisible() {

    }

    companion object {
        /**
         * These LiveData live in the companion, so every page instance shares them.
         */
        val visibleLiveData = MutableLiveData(false)

        @JvmField
        val selectedLiveData = MutableLiveData(false)

        val enabledLiveData = MutableLiveData(false)

        /** The viewer's names: previewVisible is false once the popup goes (pages pause), pageEvent hides the chrome. */
        val previewVisible get() = enabledLiveData
        val pageEvent get() = visibleLiveData
    }

    /**
     * Work in this scope runs on IO, so view updates from it must switch to Main.
     */
    val scope = CoroutineScope(Dispatchers.IO)

    /** The image page's name for [scope]. */
    val coroutine get() = scope

    /** The image page's name for the shared exif-panel state, [selectedLiveData]. */
    val currentlyVisible get() = selectedLiveData

    /**
     * 200 dp upward as negative pixels. At density 3 this is -600 px.
     */
    val hiddenOffset = -DensityUtil.dpToPx(200).toFloat()

    val trailBackground = R.drawable.camera_drawable_price_trail_bg

}

/** The exif panel listeners' name for [PreviewPageItem] (its shared LiveData). */
typealias PreviewItem = PreviewPageItem
