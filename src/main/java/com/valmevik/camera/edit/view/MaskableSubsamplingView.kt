package com.valmevik.camera.edit.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import app.frame.FreeStyleMaskData
import app.frame.MaskConfig
import app.photoedit.AdjustmentCallbacks
import app.photoedit.ui.MaskType
import app.photoedit.ui.MaskedBitmapCallback
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import kotlin.math.max
import kotlin.math.min

/**
 * The editor's display view: the image (pan/zoom as SubsamplingScaleImageView) with the local
 * adjustment mask drawn over it. Linear and radial masks are drawn from the [MaskConfig]'s
 * geometry (in the config's reference size, or in image pixels when it has none), the subject
 * mask from the AI mask bitmap the listener hands out, the sky mask from the sky model's result,
 * and the brush mask from the strokes drawn on the view; each change is drawn again as the edit's
 * mask (updateMaskLayer). While the mask controls show, dragging moves the selected linear/radial
 * mask and the brush paints (or erases, when not in draw mode).
 */
class MaskableSubsamplingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SubsamplingScaleImageView(context, attrs) {

    /** Where the view gets the AI (subject/sky) mask bitmap from. */
    interface Listener {
        /** The AI mask of the photo, drawn over the image for the subject and sky masks. */
        fun getPreviewBitmap(): Bitmap? = null
    }

    @set:JvmName("assignListener")
    var listener: Listener? = null

    /** The final mask at the image's size, and that mask cut to the crop (mergeMaskLayer). */
    var maskBitmap: Bitmap? = null
    var croppedBitmap: Bitmap? = null

    /** Time stamp of the mask layer merged last; older layers that arrive later are dropped. */
    private var mergedMaskTime = 0L
    private var showMask = false
    private var showMaskControl = false
    private var maskAlpha = 1f
    private var maskInvertedShow = false
    private var needShowDrawStroke = false
    private var maskConfig: MaskConfig? = null
    private var maskType: MaskType? = null

    /** Brush strokes in image pixels: each point with the brush radius (px) and draw/erase flag. */
    private val strokes = ArrayList<Triple<PointF, Float, Boolean>>()
    private var lastTouch: PointF? = null

    private val maskColor = Color.argb(255, 255, 40, 40)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 3f
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setShowMask(show: Boolean) {
        showMask = show
        invalidate()
    }

    fun setShowMaskControl(show: Boolean) {
        showMaskControl = show
        invalidate()
    }

    /** 0..1, multiplies the overlay's own translucency. */
    fun setMaskAlpha(alpha: Float) {
        maskAlpha = alpha.coerceIn(0f, 1f)
        invalidate()
    }

    /** Shows the area outside the mask instead of the mask itself. */
    fun setMaskInvertedShow(inverted: Boolean) {
        maskInvertedShow = inverted
        invalidate()
    }

    fun setNeedShowDrawStroke(show: Boolean) {
        needShowDrawStroke = show
        invalidate()
    }

    /** The mask being edited; [refSize] (if given) becomes the config's reference size. */
    fun setMaskConfig(config: MaskConfig?, refSize: android.util.SizeF?) {
        maskConfig = config
        if (config != null && refSize != null) {
            config.refSize = refSize
        }
        invalidate()
    }

    /** Selects the mask the controls act on; [inverted] sets how it is shown. */
    fun setMaskType(type: MaskType, inverted: Boolean) {
        maskType = type
        maskInvertedShow = inverted
        updateMaskLayer()
        invalidate()
    }

    /** Switches one kind of mask on or off in the config, and selects it when switched on. */
    fun setMaskTypeEnabled(type: MaskType, enabled: Boolean) {
        val config = maskConfig ?: MaskConfig().also { maskConfig = it }
        when (type) {
            MaskType.LINEAR -> config.linearMask.isOn = enabled
            MaskType.RADIAL -> config.radialMask.enabled2 = enabled
            MaskType.SUBJECT -> config.subjectMask.enabled = enabled
            MaskType.SKY -> config.skyMask.enabled = enabled
            MaskType.FREESTYLE -> config.freeStyleMask.isOn = enabled
        }
        if (enabled) {
            maskType = type
        }
        updateMaskLayer()
        invalidate()
    }

    fun setFreeStyleData(data: FreeStyleMaskData) {
        maskConfig?.freeStyleMask = data
        updateMaskLayer()
        invalidate()
    }

    fun setRadialMaskFeather(feather: Float) {
        maskConfig?.radialMask?.feather = feather
        updateMaskLayer()
        invalidate()
    }

    /** Config units (reference size) to image pixels. */
    private fun refScale(): Float {
        val ref = maskConfig?.refSize ?: return 1f
        return if (ref.width > 0f) sWidth.toFloat() / ref.width else 1f
    }

    private fun toView(x: Float, y: Float): PointF = sourceToViewCoord(x * refScale(), y * refScale()) ?: PointF(x, y)

    private fun imageRectInView(): RectF? {
        val a = sourceToViewCoord(0f, 0f) ?: return null
        val b = sourceToViewCoord(sWidth.toFloat(), sHeight.toFloat()) ?: return null
        return RectF(min(a.x, b.x), min(a.y, b.y), max(a.x, b.x), max(a.y, b.y))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!isReady) return
        val config = maskConfig ?: return
        val rect = imageRectInView() ?: return
        if (showMask) {
            // The overlay is drawn into its own layer at 50 % (times maskAlpha), so that the
            // inverted view can cut the mask out of a full cover.
            val layer = canvas.saveLayerAlpha(rect, (128 * maskAlpha).toInt())
            canvas.clipRect(rect)
            if (maskInvertedShow) {
                fillPaint.shader = null
                fillPaint.color = maskColor
                canvas.drawRect(rect, fillPaint)
                drawMasks(canvas, config, rect, clearPaint)
            } else {
                drawMasks(canvas, config, rect, fillPaint)
            }
            canvas.restoreToCount(layer)
        }
        if (showMaskControl) {
            drawControls(canvas, config)
        }
    }

    private fun drawMasks(canvas: Canvas, config: MaskConfig, rect: RectF, paint: Paint, color: Int = maskColor) {
        val linear = config.linearMask
        if (linear.isOn) {
            // Full strength beyond the centre line, fading out to the offset line.
            val from = toView(linear.center.x, linear.center.y)
            val offset = linear.getOffsetCenter()
            val to = toView(offset.x, offset.y)
            paint.shader = LinearGradient(from.x, from.y, to.x, to.y, color, Color.TRANSPARENT, Shader.TileMode.CLAMP)
            canvas.drawRect(rect, paint)
        }
        val radial = config.radialMask
        if (radial.enabled2) {
            val c = toView(radial.center.x, radial.center.y)
            val rx = radial.xRadius * refScale() * scale
            val ry = radial.yRadius * refScale() * scale
            if (rx > 0f && ry > 0f) {
                canvas.save()
                canvas.rotate(radial.rotationAngle, c.x, c.y)
                canvas.scale(1f, ry / rx, c.x, c.y)
                // feather 0 = hard edge, 1 = fades from the centre.
                val inner = (1f - radial.feather).coerceIn(0f, 0.999f)
                paint.shader = RadialGradient(
                    c.x, c.y, rx, intArrayOf(color, color, Color.TRANSPARENT),
                    floatArrayOf(0f, inner, 1f), Shader.TileMode.CLAMP,
                )
                canvas.drawCircle(c.x, c.y, rx, paint)
                canvas.restore()
            }
        }
        paint.shader = null
        val subjectMask = listener?.getPreviewBitmap()
        if (config.subjectMask.enabled && subjectMask != null && !subjectMask.isRecycled) {
            canvas.drawBitmap(subjectMask, null, rect, paint)
        }
        val skyMask = (listener as? AdjustmentCallbacks)?.activity?.filterManager?.aiAdjustInfo?.maskBitmaps?.thumbnailBitmap
        if (config.skyMask.enabled && skyMask != null && !skyMask.isRecycled) {
            canvas.drawBitmap(skyMask, null, rect, paint)
        }
        if (config.freeStyleMask.isOn) {
            for ((point, radius, draw) in strokes) {
                val p = sourceToViewCoord(point.x, point.y) ?: continue
                if (draw) {
                    paint.color = color
                    canvas.drawCircle(p.x, p.y, radius * scale, paint)
                } else if (paint === clearPaint) {
                    fillPaint.shader = null
                    fillPaint.color = maskColor
                    canvas.drawCircle(p.x, p.y, radius * scale, fillPaint)
                } else {
                    canvas.drawCircle(p.x, p.y, radius * scale, clearPaint)
                }
            }
        }
        paint.color = maskColor
    }

    private fun drawControls(canvas: Canvas, config: MaskConfig) {
        when (maskType) {
            MaskType.LINEAR -> {
                val linear = config.linearMask
                val c = toView(linear.center.x, linear.center.y)
                val offset = linear.getOffsetCenter()
                val o = toView(offset.x, offset.y)
                drawLineAcross(canvas, c, linear.rotationAngle)
                drawLineAcross(canvas, o, linear.rotationAngle)
            }
            MaskType.RADIAL -> {
                val radial = config.radialMask
                val c = toView(radial.center.x, radial.center.y)
                val rx = radial.xRadius * refScale() * scale
                val ry = radial.yRadius * refScale() * scale
                canvas.save()
                canvas.rotate(radial.rotationAngle, c.x, c.y)
                canvas.drawOval(RectF(c.x - rx, c.y - ry, c.x + rx, c.y + ry), linePaint)
                canvas.restore()
                canvas.drawCircle(c.x, c.y, 8f, linePaint)
            }
            MaskType.FREESTYLE -> {
                val touch = lastTouch
                if (needShowDrawStroke) {
                    val center = touch ?: PointF(width / 2f, height / 2f)
                    canvas.drawCircle(center.x, center.y, brushRadius() * scale, linePaint)
                }
            }
            else -> {}
        }
    }

    private fun drawLineAcross(canvas: Canvas, through: PointF, angle: Float) {
        val length = (width + height).toFloat()
        canvas.save()
        canvas.rotate(angle, through.x, through.y)
        canvas.drawLine(through.x - length, through.y, through.x + length, through.y, linePaint)
        canvas.restore()
    }

    /** Brush radius in image pixels: the brush's 0..1 size over a tenth of the image's short side. */
    private fun brushRadius(): Float {
        val radius = maskConfig?.freeStyleMask?.radius ?: 0.5f
        return max(1f, radius * min(sWidth, sHeight) / 10f)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val config = maskConfig
        if (!showMaskControl || config == null || !isReady) {
            return super.onTouchEvent(event)
        }
        val type = maskType ?: return super.onTouchEvent(event)
        if (type == MaskType.SUBJECT || type == MaskType.SKY || event.pointerCount > 1) {
            if (event.pointerCount > 1) lastTouch = null
            return super.onTouchEvent(event)
        }
        val point = PointF(event.x, event.y)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> lastTouch = point
            MotionEvent.ACTION_MOVE -> {
                val last = lastTouch ?: point
                val source = viewToSourceCoord(point.x, point.y)
                val dx = (point.x - last.x) / scale / refScale()
                val dy = (point.y - last.y) / scale / refScale()
                when (type) {
                    MaskType.LINEAR -> config.linearMask.center = PointF(config.linearMask.center.x + dx, config.linearMask.center.y + dy)
                    MaskType.RADIAL -> config.radialMask.center = PointF(config.radialMask.center.x + dx, config.radialMask.center.y + dy)
                    MaskType.FREESTYLE -> if (source != null) {
                        strokes.add(Triple(source, brushRadius(), config.freeStyleMask.isDrawMode))
                    }
                    else -> {}
                }
                lastTouch = point
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                lastTouch = null
                updateMaskLayer()
                invalidate()
            }
        }
        return true
    }

    /**
     * The mask as the edit takes it: white where the local adjustment applies (as the AI masks
     * are), over the whole uncropped photo the crop works on (ImageCropManager's input), so that
     * ImageCropManager.setMask cuts it as the photo is cut. The shown photo is that photo moved by
     * the crop's matrix and cut at its crop rect (CropImageCoroutine), which the layer undoes. It
     * reaches the edit through MaskedBitmapCallback (CameraDeferredTask 9); the crop rect is its
     * cut for the edit until setMask's own arrives.
     */
    private fun updateMaskLayer() {
        val config = maskConfig ?: return
        val crop = (listener as? AdjustmentCallbacks)?.activity?.imageCropManager ?: return
        val size = crop.getViewSize() ?: return
        val shown = imageRectInView() ?: return
        val state = crop.getCropState()
        val cut = state?.cropRect ?: RectF(0f, 0f, size.width.toFloat(), size.height.toFloat())
        // The photo's pixels to the shown photo's pixels, and back.
        val toShown = Matrix().apply {
            state?.let { set(it.currentMatrix) }
            postTranslate(-cut.left, -cut.top)
        }
        val toPhoto = Matrix().also { toShown.invert(it) }
        val layer = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(layer)
        canvas.concat(Matrix().apply {
            setRectToRect(shown, RectF(0f, 0f, sWidth.toFloat(), sHeight.toFloat()), Matrix.ScaleToFit.FILL)
            postConcat(toPhoto)
        })
        drawMasks(canvas, config, shown, Paint(Paint.ANTI_ALIAS_FLAG), Color.WHITE)
        val bounds = kotlin.jvm.internal.q_2().apply {
            element = RectF(0f, 0f, cut.width(), cut.height()).also { toPhoto.mapRect(it) }
        }
        MaskedBitmapCallback(this, bounds, kotlin.jvm.internal.q_2(), System.nanoTime()).invoke(layer)
    }

    companion object {
        /**
         * A mask layer arrives ([overlayBitmap], made at [timestamp]): it becomes the view's final mask, and the part inside the crop bounds ([boundsRef], a
         * Rect or RectF in image pixels, scaled by [ratioRef]'s Float when it holds one to the
         * mask's size) its cropped mask. A layer older than the one merged last is dropped.
         */
        @JvmStatic
        fun mergeMaskLayer(
            view: MaskableSubsamplingView,
            boundsRef: kotlin.jvm.internal.q_2,
            ratioRef: kotlin.jvm.internal.q_2,
            timestamp: Long,
            overlayBitmap: Bitmap,
        ) {
            if (timestamp < view.mergedMaskTime) return
            view.mergedMaskTime = timestamp
            view.maskBitmap = overlayBitmap
            val ratio = (ratioRef.element as? Number)?.toFloat() ?: 1f
            val bounds = when (val b = boundsRef.element) {
                is android.graphics.Rect -> RectF(b)
                is RectF -> RectF(b)
                else -> null
            }
            view.croppedBitmap = if (bounds == null) {
                overlayBitmap
            } else {
                val left = (bounds.left * ratio).toInt().coerceIn(0, overlayBitmap.width - 1)
                val top = (bounds.top * ratio).toInt().coerceIn(0, overlayBitmap.height - 1)
                val right = (bounds.right * ratio).toInt().coerceIn(left + 1, overlayBitmap.width)
                val bottom = (bounds.bottom * ratio).toInt().coerceIn(top + 1, overlayBitmap.height)
                Bitmap.createBitmap(overlayBitmap, left, top, right - left, bottom - top)
            }
            view.invalidate()
        }
    }
}
