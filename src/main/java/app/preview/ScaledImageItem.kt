/*
 * Shows one still image in a zoomable scale view with a slide-in exif panel, which sits at the
 * side in modes 1 and 3 and at the bottom otherwise. onRecycle starts the image load through
 * ImageLoadCoroutine and a Glide file request into BigImageTarget, lays out the panel and wires
 * the taps. A confirmed single tap goes to onClick, and the exif click toggles the panel through
 * onVisible. During a drag, onOffsetChanged moves the image and panel by the given progress, and
 * onVisible animates both to their end positions. These methods and updateLayout read
 * selectedLiveData to decide whether the panel is placed as shown; refresh detaches the observers
 * when the page is destroyed.
 */
package app.preview

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import app.exif.MediaItem
import app.util4.OrientationState
import com.bumptech.glide.Glide
import com.bumptech.glide.c_2
import com.bumptech.glide.signature.ObjectKey
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.lxj.xpopup.photoview.PhotoView
import com.valmevik.camera.R
import com.valmevik.camera.preview.PopPreViewView
import com.valmevik.camera.preview.PreviewExifView
import com.valmevik.camera.preview.VLScaleImageView
import kotlinx.coroutines.launch
import java.io.File
import kotlin.math.min

class ScaledImageItem(
    container: ViewGroup,
    val media: MediaItem,
    popupView: PopPreViewView,
    val photoView: PhotoView?,
    val progressBar: ProgressBar,
) : PreviewPageItem(container, R.layout.camera_album_image_item2, media) {

    val logTag = "ImageItem2"

    /**
     * Built on first access by createExifView, which also adds it to rootView.
     */
    val exifView: PreviewExifView by lazy { createExifView() }

    /**
     * A true value from enabledLiveData re-runs updateLayout; false and null are ignored.
     */
    private val sizeObserver: (Boolean?) -> Unit = {
        c_2.a_4.C(3, "$logTag - sizeObserver: $it")
        if (it == true) {
            updateLayout()
        }
    }

    /**
     * Only logs the selectedLiveData value and changes no view.
     */
    private val visibilityObserver: (Boolean?) -> Unit = {
        c_2.a_4.C(3, "$logTag - visibilityObserver: $it")
    }

    /**
     * Both observers are bound to the hosting activity's lifecycle, so the container's context
     * must be a FragmentActivity or the cast throws; refresh removes them before the activity
     * ends.
     */
    init {
        selectedLiveData.observe(container.context as FragmentActivity, visibilityObserver)
        enabledLiveData.observe(container.context as FragmentActivity, sizeObserver)
    }

    /**
     * Called from the pager adapter's destroyItem: it clears the histogram and drops both
     * observers so a destroyed page stops reacting to LiveData.
     */
    override fun refresh() {
        exifView.clearHistogram()
        enabledLiveData.removeObserver(sizeObserver)
        selectedLiveData.removeObserver(visibilityObserver)
    }

    /**
     * Tracks a drag. Progress is added directly to view translations in pixels, so positive and
     * negative values move the views in opposite directions.
     */
    override fun onOffsetChanged(progress: Float) {
        val infoView = rootView.findViewById<SubsamplingScaleImageView>(R.id.album_item_scale_iv)
        val orientation = OrientationState.screenOrientation
        // Screen orientation 1 maps to mode 0 and orientation 2 to mode 1; any other value falls
        // back to the display rotation.
        val mode = if (orientation == 1) 0 else if (orientation == 2) 1 else OrientationState.displayRotation
        // modes 1 and 3 put the exif panel at the side, the others at the bottom
        val isHorizontal = mode == 1 || mode == 3
        if (isHorizontal) {
            // Panel shown: the image moves to progress plus the hidden offset, capped at 0, while
            // the panel moves twice as fast within 0 to its width. With progress 100 and width
            // 400, the panel sits at 200.
            if (selectedLiveData.value == true) {
                val message = "translationX ${infoView.translationX}"
                c_2.a_4.C(3, "$logTag - $message")
                var x = progress + hiddenOffset
                if (x > 0) {
                    x = 0f
                }
                infoView.translationX = x

                x = progress * 2
                if (x > exifView.measuredWidth) {
                    x = exifView.measuredWidth.toFloat()
                }
                if (x < 0) {
                    x = 0f
                }
                exifView.translationX = x
            } else {
                // Panel hidden: the image follows progress unclamped, and the panel starts from
                // its width and never goes below 0. Progress -100 with width 400 gives 200;
                // progress -250 gives -100, which is clamped to 0.
                exifView.visibility = View.VISIBLE
                infoView.translationX = progress
                var x = progress * 2 + exifView.measuredWidth
                if (x < 0) {
                    x = 0f
                }
                exifView.translationX = x
            }
        } else {
            // Applies the same rules as the side case on the Y axis, using the panel's measured
            // height.
            if (selectedLiveData.value == true) {
                val message = "translationY ${infoView.translationY}"
                c_2.a_4.C(3, "$logTag - $message")
                var y = progress + hiddenOffset
                if (y > 0) {
                    y = 0f
                }
                infoView.translationY = y

                y = progress * 2
                if (y > exifView.measuredHeight) {
                    y = exifView.measuredHeight.toFloat()
                }
                if (y < 0) {
                    y = 0f
                }
                exifView.translationY = y
            } else {
                exifView.visibility = View.VISIBLE
                infoView.translationY = progress
                var y = progress * 2 + exifView.measuredHeight
                if (y < 0) {
                    y = 0f
                }
                exifView.translationY = y
            }
        }
    }

    /**
     * Toggles the panel with a 300 ms animation on the axis chosen as in onOffsetChanged, starting
     * from wherever a drag left both views; hardware layers are used only while the animation
     * runs.
     */
    override fun onVisible() {
        val infoView = rootView.findViewById<SubsamplingScaleImageView>(R.id.album_item_scale_iv)
        val orientation = OrientationState.screenOrientation
        val mode = if (orientation == 1) 0 else if (orientation == 2) 1 else OrientationState.displayRotation
        val isHorizontal = mode == 1 || mode == 3
        if (isHorizontal) {
            // Hiding: the image returns to 0 and the panel slides out by its full width; at the
            // end the panel is GONE and currentlyVisible is false.
            if (selectedLiveData.value == true) {
                currentlyVisible.value = false
                infoView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                exifView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

                val set = AnimatorSet()
                set.playTogether(
                    ObjectAnimator.ofFloat(infoView, "translationX",
                        infoView.translationX, 0f),
                    ObjectAnimator.ofFloat(exifView, "translationX",
                        exifView.translationX, exifView.measuredWidth.toFloat())
                )
                set.duration = 300
                set.interpolator = AccelerateDecelerateInterpolator()
                set.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        currentlyVisible.value = false
                        infoView.setLayerType(View.LAYER_TYPE_NONE, null)
                        exifView.setLayerType(View.LAYER_TYPE_NONE, null)
                        exifView.visibility = View.GONE
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                set.start()
            } else {
                currentlyVisible.value = true
                infoView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                exifView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

                val set = AnimatorSet()
                // Showing: ticket records the start time so the end listener can check how long
                // the run took.
                val ticket = System.currentTimeMillis()
                exifView.visibility = View.VISIBLE
                set.playTogether(
                    ObjectAnimator.ofFloat(infoView, "translationX",
                        infoView.translationX, hiddenOffset),
                    ObjectAnimator.ofFloat(exifView, "translationX",
                        exifView.translationX, 0f)
                )
                set.duration = 300
                set.interpolator = AccelerateDecelerateInterpolator()
                set.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        val now = System.currentTimeMillis()
                        // The panel stays shown only if the animation ends within 800 ms of its
                        // start. A normal 300 ms run keeps it VISIBLE; an end delayed past 800 ms
                        // hides it and sets currentlyVisible to false.
                        currentlyVisible.value = now < ticket + 800
                        infoView.setLayerType(View.LAYER_TYPE_NONE, null)
                        exifView.setLayerType(View.LAYER_TYPE_NONE, null)
                        if (now < ticket + 800) {
                            exifView.visibility = View.VISIBLE
                        } else {
                            exifView.visibility = View.GONE
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                set.start()
            }
        } else {
            // The bottom layout repeats both branches on the Y axis, using the panel's height.
            if (selectedLiveData.value == true) {
                currentlyVisible.value = false
                infoView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                exifView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

                val set = AnimatorSet()
                set.playTogether(
                    ObjectAnimator.ofFloat(infoView, "translationY",
                        infoView.translationY, 0f),
                    ObjectAnimator.ofFloat(exifView, "translationY",
                        exifView.translationY, exifView.measuredHeight.toFloat())
                )
                set.duration = 300
                set.interpolator = AccelerateDecelerateInterpolator()
                set.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        currentlyVisible.value = false
                        infoView.setLayerType(View.LAYER_TYPE_NONE, null)
                        exifView.setLayerType(View.LAYER_TYPE_NONE, null)
                        exifView.visibility = View.GONE
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                set.start()
            } else {
                currentlyVisible.value = true
                infoView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                exifView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

                val set = AnimatorSet()
                val ticket = System.currentTimeMillis()
                exifView.visibility = View.VISIBLE
                set.playTogether(
                    ObjectAnimator.ofFloat(infoView, "translationY",
                        infoView.translationY, hiddenOffset),
                    ObjectAnimator.ofFloat(exifView, "translationY",
                        exifView.translationY, 0f)
                )
                set.duration = 300
                set.interpolator = AccelerateDecelerateInterpolator()
                set.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        val now = System.currentTimeMillis()
                        currentlyVisible.value = now < ticket + 800
                        infoView.setLayerType(View.LAYER_TYPE_NONE, null)
                        exifView.setLayerType(View.LAYER_TYPE_NONE, null)
                        if (now < ticket + 800) {
                            exifView.visibility = View.VISIBLE
                        } else {
                            exifView.visibility = View.GONE
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                set.start()
            }
        }
    }

    override fun onRecycle() {
        val message = "show path: ${media.getPath()}"
        c_2.a_4.C(3, "$logTag - $message")
        // This local photoView is the layout's VLScaleImageView, not the constructor's photoView
        // property.
        val photoView = rootView.findViewById<VLScaleImageView>(R.id.album_item_scale_iv)

        // Image loading is launched on coroutine, and updateLayout below does not wait for it.
        coroutine.launch {
            ImageLoadCoroutine(this@ScaledImageItem).invoke()
        }

        // Runs on every bind, so a reused page starts from the layout for the current mode and
        // selection.
        updateLayout()

        photoView.visibility = View.VISIBLE

        // Taps that reach the page root also go to onClick.
        rootView.setOnClickListener {
            onClick.invoke(rootView)
        }

        // onSingleTapConfirmed fires only once the tap cannot be part of a double tap, so a double
        // tap does not also trigger onClick.
        val detector = GestureDetector(photoView.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                onClick.invoke(rootView)
                return true
            }
        })
        // The exif click toggles the panel through onVisible.
        val onClickListener: () -> Unit = { onVisible() }
        photoView.gestureDetector = detector
        photoView.exifClickListener = onClickListener

        val context = photoView.context

        // The file's last-modified time is the cache signature, so a file rewritten on disk gets a
        // fresh load instead of a cached result; a missing file yields 0.
        Glide.with(photoView)
            .asFile()
            .load(media.getFileUri())
            .signature(ObjectKey(File(media.getPath()).lastModified()))
            .into(BigImageTarget(this, photoView, context, detector))
    }

    /**
     * Places the panel for the current mode without animation, snapping both views to the end
     * state onVisible would reach. It also zeroes the unused axis so an offset left over from the
     * other layout is cleared.
     */
    fun updateLayout() {
        val infoView = rootView.findViewById<SubsamplingScaleImageView>(R.id.album_item_scale_iv)
        val orientation = OrientationState.screenOrientation
        val mode = if (orientation == 1) 0 else if (orientation == 2) 1 else OrientationState.displayRotation
        val isHorizontal = mode == 1 || mode == 3
        if (isHorizontal) {
            exifView.apply {
                val params = layoutParams as FrameLayout.LayoutParams
                // The side panel takes the smaller of the two helper results for this context as
                // its width, fills the height and is pinned to END.
                params.width = min(com.lxj.xpopup.util.a.i(context), com.lxj.xpopup.util.a.q(context))
                params.height = MATCH_PARENT
                params.gravity = Gravity.END
                layoutParams = params
            }
            if (selectedLiveData.value == true) {
                exifView.visibility = View.VISIBLE
                infoView.translationY = 0f
                exifView.translationY = 0f
                infoView.translationX = hiddenOffset
                exifView.translationX = 0f
            } else {
                // Uses INVISIBLE rather than GONE so the panel keeps its measured size, which is
                // used here and in onOffsetChanged to park it just off the edge.
                exifView.visibility = View.INVISIBLE
                infoView.translationY = 0f
                exifView.translationY = 0f
                infoView.translationX = 0f
                exifView.translationX = exifView.measuredWidth.toFloat()
            }
        } else {
            exifView.apply {
                val params = layoutParams as FrameLayout.LayoutParams
                // The bottom panel spans the full width and wraps its content height.
                params.width = MATCH_PARENT
                params.height = WRAP_CONTENT
                params.gravity = Gravity.BOTTOM
                layoutParams = params
            }
            if (selectedLiveData.value == true) {
                exifView.visibility = View.VISIBLE
                infoView.translationX = 0f
                exifView.translationX = 0f
                infoView.translationY = hiddenOffset
                exifView.translationY = 0f
            } else {
                exifView.visibility = View.INVISIBLE
                infoView.translationX = 0f
                exifView.translationX = 0f
                infoView.translationY = 0f
                exifView.translationY = exifView.measuredHeight.toFloat()
            }
        }
    }

    /**
     * The initial full-size, bottom-gravity params are replaced by updateLayout; rootView must be
     * a ViewGroup for the add to work.
     */
    private fun createExifView(): PreviewExifView {
        val exifView = PreviewExifView(rootView.context)
        val params = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        params.gravity = Gravity.BOTTOM
        exifView.layoutParams = params
        (rootView as ViewGroup).addView(exifView)
        return exifView
    }

    /** What the scale view shows when the image fails to load. */
    val errorRes = R.drawable.album_default_bg

    companion object {
        const val DEFAULT_STATE = 0
    }
}
