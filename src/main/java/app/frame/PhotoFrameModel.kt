/*
 * Draws one photo-frame style as several canvas layers and works out the sizes that frame needs.
 * Each OverlayBase override draws one layer: onDrawBorder paints the backdrop (a centre-cropped
 * photo or a flat colour), onDrawPaint lays the paper fill, frame artwork and corner pieces,
 * onDrawFrame and onDrawGrid add the inner border and shadows, onDrawCorners adds the outer shadow
 * and onDrawExif writes a credit line. The flags isLove, isConcave and isFrameless choose the
 * artwork each hook uses. photoBitmap and clipBitmap keep decoded images between draws, are
 * refilled on an IO coroutine and are recycled by onRelease. fitSizeForRotation sets frameWidth
 * and frameHeight, and onDrawExif reads them, so it must run before text is drawn.
 */
package app.frame

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import android.util.Size
import androidx.core.graphics.toColorInt
import app.exif.CameraExif
import app.math.MathUtils as MediaUtils
import app.util4.DisplayHelper
import app.util6.AppUtils
import app.viewutil.ViewUtils
import com.valmevik.camera.R.drawable
import com.valmevik.lib_base.R
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The constructor values are only copied into fields in init. decorRes is stored but not read by
 * any drawing code here.
 */
class PhotoFrameModel(
    frameType: FrameStyle,
    borderWidth: Int,
    label: String,
    hasFill: Boolean,
    fillColor: Int,
    decorRes : Int,
    maskResId : Int,
    mirrored : Boolean,
    backgroundColor : Int,
    rotation : Int
    ,photoResId : Int
) : OverlayBase() {
    /**
     * Unrotated frame size, written by fitSizeForRotation; for example horizontal with aspect 0.75
     * gives 1512 by 2016. Both stay 0 until that call, and onDrawExif would then get a text size
     * of 0.
     */
    var frameWidth = 0f
    var frameHeight = 0f
    /**
     * Style flags checked in a fixed order by the draw hooks: isLove first, then isConcave,
     * otherwise the plain frame. isFrameless also removes the plain frame artwork, the corner
     * pieces and the inner border.
     */
    var isConcave = false
    var isLove = false
    var isFrameless = false
    /**
     * When true and isFrameless is false, onDrawPaint fills the paper with fillColor. When false,
     * it textures the paper with the maskResId image held in clipBitmap.
     */
    @JvmField
    var hasFill = true
    @JvmField
    var fillColor = ViewUtils.getColor(R.color.white) //画布颜色
    /**
     * Multiplied by 3 before dp conversion, so the default 5 gives a 15 dp gap between the outer
     * rect and the frame line. The same gap is also the size of each corner piece in onDrawPaint.
     */
    var borderWidth2 = 5F  //边框宽度（单位：dp）

    /**
     * Converted to px and scaled, this is the width of the black line drawn just inside the 15 dp
     * gap in onDrawFrame.
     */
    var strokeWidth = 2F  //边框描边大小，黑色描边最窄处（单位：dp）
    /**
     * Extra light-grey band inside the black line. scaleSize and adjustSize add it to the margin
     * as 15 + 2 + 4 = 21 dp with the defaults.
     */
    var innerPadding = 4F  //内补充框大小（单位：dp）
    /**
     * Four corner bitmaps that onDrawPaint stretches into squares at the corners of the paper
     * rect.
     */
    var cornerTopLeftRes = drawable.blackmaple_coner_tl //左上角边角图
    var cornerBottomLeftRes = drawable.blackmaple_coner_bl //左下角边角图
    var cornerTopRightRes = drawable.blackmaple_coner_tr //右上角边角图
    var cornerBottomRightRes = drawable.blackmaple_coner_br //右下角边角图
    /**
     * Scales the opacity of the corner pieces: 1.0 gives paint alpha 255 and 0.5 gives 127.
     */
    var cornerAlpha = 1.0f
    @JvmField
    var decorRes = 0
    /**
     * Resource for the paper texture used when hasFill is false; it is decoded into clipBitmap.
     */
    @JvmField
    var maskResId = 0
    /**
     * Resource for the backdrop photo drawn by onDrawBorder.
     */
    @JvmField
    var photoResId = 0

    // 为 Canvas 操作添加缓存
    @JvmField
    var photoBitmap: Bitmap? = null

    /** The frame-size slider's value (0..200, 100 = image not shrunk). */
    val imageScale: Int
        get() = shadowRadius

    /** The photo the frame is drawn from (what FrameBitmapLoader loads). */
    val frameResId: Int
        get() = photoResId

    /** Loads the mask image rotated for the EXIF orientation into clipBitmap, then asks for a render. */
    suspend fun loadRotateImage(orientation: Int, size: Float) = RotatedBitmapLoader(this, orientation, size).load()
    /**
     * Cached paper texture. It is filled synchronously on a miss and replaced by loadRotateImage
     * on a background coroutine.
     */
    @JvmField
    var clipBitmap: Bitmap? = null

    /**
     * Copies the constructor arguments into fields. mode, borderWidth, label, mirrored,
     * backgroundColor and rotation are not declared in this class and so belong to OverlayBase.
     * borderColor is read but not used afterwards.
     */
    init {
        // 在初始化时获取颜色
        val borderColor = ViewUtils.getColor(R.color.white)
        mode = frameType
        this.borderWidth = borderWidth
        this.label = label
        this.hasFill = hasFill
        this.fillColor = fillColor
        this.decorRes = decorRes
        this.maskResId = maskResId
        this.mirrored = mirrored
        this.backgroundColor = backgroundColor
        this.rotation = rotation
        this.photoResId = photoResId


    }
    companion object{
     /**
      * Draws a translucent black diagonal gradient. It runs from fully transparent at the start
      * corner to alpha 51 (0x33, about 20 %) at the end corner. The start corner changes with the
      * EXIF orientation so the dark end follows the rotation.
      */
     fun drawGradientShadow(canvas: Canvas,orientation:Int){
         var startX = 0f
         var startY = 0f
         var endX = canvas.width.toFloat()
         var endY = canvas.height.toFloat()

         val x= canvas.width.toFloat()
         val y= canvas.height.toFloat()
         // Default and unlisted orientations run top-left to bottom-right. ROTATE_90 runs
         // bottom-left to top-right, ROTATE_180 bottom-right to top-left, and ROTATE_270 top-right
         // to bottom-left.
         when (orientation) {
             ExifInterface.ORIENTATION_ROTATE_90 -> { // 顺时针 90 度
                 startY = y
                 endY = 0f
             }

             ExifInterface.ORIENTATION_ROTATE_180 -> {
                 startX = x
                 startY = y
                 endX = 0f
                 endY = 0f
             }

             ExifInterface.ORIENTATION_ROTATE_270 -> {
                 startX = x
                 endX = 0f
             }

             else -> {
                 // 其他方向...
             }
         }
         val paint = Paint()

         val gradient = LinearGradient(startX, startY, endX, endY,Color.argb(0, 0, 0, 0),Color.argb(51, 0, 0, 0) ,Shader.TileMode.CLAMP)
         paint.shader = gradient
         // The rectangle uses the same start and end points as the gradient, so the colour ramp
         // lines up with the drawn area.
         canvas.drawRect(startX, startY, endX, endY, paint)
     }
    }

    /**
     * Recycles both cached bitmaps and clears the fields. The next draw sees null and decodes them
     * again.
     */
    override fun onRelease() {
        photoBitmap?.recycle()
        photoBitmap = null
        clipBitmap?.recycle()
        clipBitmap = null
    }
    /**
     * Paints the area behind the frame. When mirrored is set, it fills with backgroundColor;
     * otherwise it draws photoResId scaled to cover the whole canvas. In both cases the gradient
     * shadow goes on top.
     */
    override fun onDrawBorder( canvas: Canvas, orientation: Int) {
        if (mirrored) {
            canvas.drawColor(backgroundColor)
            drawGradientShadow(canvas, orientation)
            return
        }
        // A cache miss is a bitmap that is null or already recycled; both lead to a fresh decode.
        var bitmap = photoBitmap
        if (bitmap == null || bitmap.isRecycled) {
            com.bumptech.glide.c_2.b()
            com.bumptech.glide.c_2.a_4.C(
                3,
                "FrameModel - drawPhotoFrame 绘制底图 获取资源"
            )
            // This synchronous decode makes the current draw show the photo. The IO coroutine then
            // decodes again and stores that result in photoBitmap for later draws.
            bitmap = loadOrientedBitmap(photoResId, 0)
            GlobalScope.launch(Dispatchers.IO) {
                photoBitmap = loadOrientedBitmap(photoResId, 0)
            }
        }
        // If decoding gave null, nothing is drawn and no shadow is added.
        if (bitmap != null) {
            photoBitmap = bitmap

            val srcWidth = bitmap.width.toFloat()
            val srcHeight = bitmap.height.toFloat()
            val dstWidth = canvas.width.toFloat()
            val dstHeight = canvas.height.toFloat()

            // Calculate scale while maintaining aspect ratio
            val scale = max(dstWidth / srcWidth, dstHeight / srcHeight)

            // Centre-crop maths. A 1000×500 photo on a 600×600 canvas gets scale = max(0.6, 1.2) =
            // 1.2, so it becomes 1200×600. Then left = −300 and top = 0, and the 300 px that
            // overflow on each side are clipped.
            val srcNewWidth = srcWidth * scale
            val srcNewHeight = srcHeight * scale
            val left = (dstWidth - srcNewWidth) / 2
            val top = (dstHeight - srcNewHeight) / 2
            val right = left + srcNewWidth
            val bottom = top + srcNewHeight
            val dst = RectF(left, top, right, bottom)

            // A null source rect means the whole bitmap is stretched into dst, which keeps its
            // aspect because of the uniform scale.
            canvas.drawBitmap(bitmap, null, dst, null)
            drawGradientShadow(canvas, orientation)
            return
        }
    }
    /**
     * Writes a fixed credit string centred across the frame, near its lower edge. The text is
     * turned with the canvas to match the EXIF orientation, and its colour is chosen to contrast
     * with backgroundColor.
     */
    override fun onDrawExif(canvas: Canvas, exif: CameraExif, logo: LogoSelection?, text: String) {
        val orientation = exif.orientation

        val paintText = Paint()
        // restoreToCount at the end undoes the rotation made below, so later layers are not drawn
        // rotated.
        val save = canvas.save()
        val tx = frameWidth / 2f
        val ty = frameHeight / 2f
        var textAreaWidth = frameWidth
        var deltaY = 0f

        // Rotating about the frame centre leaves the text upright for the photo. For 90 and 270
        // the text line spans frameHeight, and deltaY shifts it by half the width-height
        // difference. For example, 1512×2016 gives deltaY = 252.
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_180 -> {
                canvas.rotate(180f, tx, ty)
            }

            ExifInterface.ORIENTATION_ROTATE_90 -> {
                canvas.rotate(-90f, tx, ty)
                textAreaWidth = frameHeight
                deltaY = (frameHeight - frameWidth) / 2f
            }

            ExifInterface.ORIENTATION_ROTATE_270 -> {
                canvas.rotate(90f, tx, ty)
                textAreaWidth = frameHeight
                deltaY = (frameHeight - frameWidth) / 2f
            }
        }
        val hsv = FloatArray(3)
        Color.colorToHSV(backgroundColor, hsv)

        // intensity is the HSV value of the background (0..1). t peaks at 1 for mid-tones and
        // drops to 0 at pure black or white. For example, V = 0.25 gives diff = 0.25 and t = 0.5.
        val intensity =  hsv[2]
        val diff = 0.5 - abs(intensity - 0.5f)
        val t : Double = diff * 2
        val alpha0 = 0.2f     // 对应 0x33

        // Alpha ranges from 0.2 to 0.4 of 255. V = 0 or 1 gives 51, V = 0.25 gives 76, and V = 0.5
        // gives 102, so mid-grey backgrounds get the most opaque text.
        val alpha =  ((t * alpha0 + alpha0) * 255).toInt()

        // 背景更暗，给白色字
        val color =  if (intensity<0.5f) {
            Color.argb(alpha, 255, 255, 255)
        } else { // 背景更亮，给黑色字
            Color.argb(alpha, 0, 0, 0)
        }

        // The text size is 1/40 of the shorter frame side; a 1512×2016 frame gives 37.8 px.
        val textSize = min(frameWidth,frameHeight) /40
        paintText.textSize = textSize.toFloat()
        paintText.color = color
        paintText.style = Paint.Style.FILL
        val textLen = paintText.measureText("Powered by Samplecam")
        val max = max(frameHeight,frameWidth)
        val shadowRadius = shadowSize
        // Reuses the shadow-expansion factor from scaleSize. With shadowSize 0, the factor is
        // 0.62, so offsetParam is 0.38. With the 2016 long side, offset = 0.38 × 2016 / 4 ≈ 191.5.
        val offsetParam = (1 - (shadowRadius / 500f + 0.62f))
        val offset =   offsetParam * max / 4f

        // The x position centres the measured string in textAreaWidth. The baseline is at half a
        // text size plus deltaY plus the long side, minus offset; in the example above that is
        // 18.9 + 0 + 2016 − 191.5 ≈ 1843.
        canvas.drawText(
            "Powered by Samplecam",
            textAreaWidth / 2f - textLen / 2f ,
            textSize / 2f + (deltaY + max) - offset ,
            paintText
        )
        canvas.restoreToCount(save)
    }

    /**
     * Paints the paper under the frame, then the frame artwork, then the corner pieces. rect is in
     * output pixels and scale converts dp-based sizes to that space. The paper fill comes from
     * whichever of isFrameless, hasFill or the mask texture matches first.
     */
    override fun onDrawPaint(canvas: Canvas, rect: RectF, paint: Paint, scale: Float, orientation: Int) {
        // The gap from paper edge to frame line: dpToPx(15 dp) × scale with the default
        // borderWidth2. It sets the nine-patch border size and the corner-piece size below.
        val spaceBetweenBoardAndFrame = DisplayHelper.dpToPx(borderWidth2 * 3) * scale

        if  (isFrameless) {
            val colorWhite = ViewUtils.getColor(R.color.white)
            paint.color = colorWhite
            canvas.drawRect(rect, paint)

        } else if (hasFill) {
            // 填充背景
            val colorFill = fillColor
            // The rounded corners use an 8 × scale radius, so they shrink and grow with the output
            // size.
            paint.color = colorFill
            canvas.drawRoundRect(rect, 8 * scale, 8 * scale, paint)
        }
        else {
            var bitmap = clipBitmap
            val maxDimension = Math.max(rect.width(), rect.height())
            // On a miss, the mask is decoded now for this draw. Then loadRotateImage decodes it
            // again with the EXIF orientation and the longest side of rect, and stores it in
            // clipBitmap.
            if (bitmap == null || bitmap.isRecycled) {
                bitmap = loadOrientedBitmap(maskResId, 0)

                GlobalScope.launch(Dispatchers.IO) {
                    loadRotateImage(orientation,maxDimension)
                }
            }
            if (bitmap != null && !bitmap.isRecycled) {
                clipBitmap = bitmap
                val paper = Paint(Paint.ANTI_ALIAS_FLAG)
                // The shader has no local matrix, so the bitmap's pixels are drawn at their own
                // size with pixel (0,0) at the canvas origin. CLAMP repeats the edge pixels past
                // the bitmap bounds.
                val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                paper.shader = shader
                canvas.drawRoundRect(rect, 8 * scale, 8 * scale, paper)
            }
        }

        // Nine-patch drawing is done in unscaled units. The canvas is scaled up by scale and rect
        // is divided by it, so the fixed insets 24 or 38 keep their size relative to the artwork.
        if (isLove) {
            canvas.save()
            canvas.scale(scale, scale)
            val rect2 = Rect(
                (rect.left / scale).toInt(),
                (rect.top / scale).toInt(),
                (rect.right / scale).toInt(),
                (rect.bottom / scale).toInt()
            )
            // drawLoveFrame
            val bitmap = ViewUtils.getDrawable(com.valmevik.camera.R.drawable.love_frame_light)
            if (bitmap is BitmapDrawable) {
                val bmp = bitmap.bitmap
                // The destination inset: the gap divided back by scale, which is dpToPx(15 dp).
                // For example, density 3 gives 45, so the frame's border band is 45 units wide
                // before the canvas scale.
                val w = spaceBetweenBoardAndFrame / scale
                drawNinePatch(
                    canvas, bmp, rect2, Rect(24, 24, 24, 24),
                    Rect(
                        w.toInt(), w.toInt(),
                        w.toInt(), w.toInt()
                    ), paint, false
                )
            }
            canvas.restore()
        } else {
            // Only one artwork is drawn: the love frame with inset 24, the concave frame with
            // inset 38, or the plain modern frame with inset 38. A frameless plain style draws
            // none.
            if (isConcave) {
                // drawConcaveFrame
                val bitmap = ViewUtils.getDrawable(drawable.icon_concave_frame_light)
                if (bitmap is BitmapDrawable) {
                    val bmp = bitmap.bitmap
                    canvas.save()
                    canvas.scale(scale, scale)
                    val rect2 = Rect(
                        (rect.left / scale).toInt(),
                        (rect.top / scale).toInt(),
                        (rect.right / scale).toInt(),
                        (rect.bottom / scale).toInt()
                    )
                    val w = spaceBetweenBoardAndFrame / scale

                    drawNinePatch(
                        canvas, bmp, rect2, Rect(38, 38, 38, 38),
                        Rect(w.toInt(), w.toInt(), w.toInt(), w.toInt()), paint, false
                    )
                    canvas.restore()
                }
            } else {
                if (!isFrameless) {
                    // drawIphoneFrame
                    // drawThickFrame
                    val bitmap = ViewUtils.getDrawable(com.valmevik.camera.R.drawable.modern_frame_light)
                    if (bitmap is BitmapDrawable) {
                        val bmp = bitmap.bitmap
                        canvas.save()
                        canvas.scale(scale, scale)
                        val rect2 = Rect(
                            (rect.left / scale).toInt(),
                            (rect.top / scale).toInt(),
                            (rect.right / scale).toInt(),
                            (rect.bottom / scale).toInt()
                        )
                        val w = spaceBetweenBoardAndFrame / scale

                        drawNinePatch(
                            canvas, bmp, rect2, Rect(38, 38, 38, 38),
                            Rect(w.toInt(), w.toInt(), w.toInt(), w.toInt()), paint, false
                        )
                        canvas.restore()
                    }
                }
            }
        }
        // The corner pieces are drawn only when the style has a frame.
        if (isFrameless.not()) {
            // drawCorner
            val paintAlpha = Paint()
            // The paint alpha comes from cornerAlpha; the result is truncated, so 0.5 gives 127.
            paintAlpha.alpha = (255 * cornerAlpha).toInt()

            // Each corner square runs from 2 × scale inside the paper edge out to the gap size.
            // With density 3 and scale 1, that is from 2 to 45 px from each edge.
            val innerOffset = 2 * scale
            var bitmap: Drawable? = null
            // left top
            bitmap = ViewUtils.getDrawable(cornerTopLeftRes)
            // Any drawable that is not a BitmapDrawable is skipped without drawing.
            if (bitmap is BitmapDrawable) {
                val bitmap2 = bitmap.bitmap
                canvas.drawBitmap(
                    bitmap2,
                    null,
                    RectF(rect.left + innerOffset, rect.top + innerOffset, rect.left + spaceBetweenBoardAndFrame, rect.top + spaceBetweenBoardAndFrame),
                    paintAlpha
                )
            }

            bitmap = ViewUtils.getDrawable(cornerTopRightRes)
            if (bitmap is BitmapDrawable) {
                val bitmap2 = bitmap.bitmap
                canvas.drawBitmap(
                    bitmap2,
                    null,
                    RectF(
                        rect.right - spaceBetweenBoardAndFrame,
                        rect.top + innerOffset,
                        rect.right - innerOffset,
                        rect.top + spaceBetweenBoardAndFrame
                    ),
                    paintAlpha
                )
            }

            bitmap = ViewUtils.getDrawable(cornerBottomLeftRes)
            if (bitmap is BitmapDrawable) {
                val bitmap2 = bitmap.bitmap
                canvas.drawBitmap(
                    bitmap2,
                    null,
                    RectF(
                        rect.left + innerOffset,
                        rect.bottom - spaceBetweenBoardAndFrame,
                        rect.left + spaceBetweenBoardAndFrame,
                        rect.bottom - innerOffset
                    ),
                    paintAlpha
                )
            }

            bitmap = ViewUtils.getDrawable(cornerBottomRightRes)
            if (bitmap is BitmapDrawable) {
                val bitmap2 = bitmap.bitmap
                canvas.drawBitmap(
                    bitmap2,
                    null,
                    RectF(
                        rect.right - spaceBetweenBoardAndFrame,
                        rect.bottom - spaceBetweenBoardAndFrame,
                        rect.right - innerOffset,
                        rect.bottom - innerOffset
                    ),
                    paintAlpha
                )
            }
        }
    }

    /**
     * Draws the band between the paper and the picture, using the rects made below. rect2 is rect
     * inset by the gap, and rect3 is further inset by the stroke and inner padding. For example,
     * with density 3 and scale 1, a 0..1000 rect gives rect2 45..955 and rect3 63..937.
     */
    override fun onDrawFrame(canvas: Canvas, rect: RectF, orientation: Int, scale: Float) {

        val spaceBetweenBoardAndFrame = DisplayHelper.dpToPx(borderWidth2 * 3) * scale
        val borderSize = DisplayHelper.dpToPx(strokeWidth) * scale
        val innerPadding = DisplayHelper.dpToPx(innerPadding) * scale
        var rect2: RectF
        rect2 = RectF(
            rect.left + spaceBetweenBoardAndFrame,
            rect.top + spaceBetweenBoardAndFrame,
            rect.right - spaceBetweenBoardAndFrame,
            rect.bottom - spaceBetweenBoardAndFrame
        )
        val paint = Paint()
        var rect3   = RectF(
            rect.left + spaceBetweenBoardAndFrame + borderSize + innerPadding,
            rect.top + spaceBetweenBoardAndFrame + borderSize + innerPadding,
            rect.right - spaceBetweenBoardAndFrame - borderSize - innerPadding,
            rect.bottom - spaceBetweenBoardAndFrame - borderSize - innerPadding
        )

        // 底色
        // #f1f1f1
        val colorBg = "#f1f1f1".toColorInt()
        // The light-grey base under the picture is painted for every style, frameless included.
        paint.color = colorBg
        canvas.drawRect(rect3, paint)

        // The love style paints translucent black (alpha 178) over rect2. It then paints opaque
        // black inset by borderSize and light grey inset by innerPadding, which lands on the same
        // 63..937 area as the base fill.
        if (isLove) { // 发光框
            var paint3 = Paint()
            paint3.color = Color.argb(178, 0, 0, 0) // #B2 黑色半透明
            // 发光框 边框
            canvas.drawRect(rect2, paint3)

            var paint4 = Paint()
            paint4.color = Color.argb(255, 0, 0, 0)

            rect3 = RectF(
                rect2.left + borderSize,
                rect2.top + borderSize,
                rect2.right - borderSize,
                rect2.bottom - borderSize
            )
            // 发光框 边框
            canvas.drawRect(rect3, paint4)

            // 底色

            var paint5 = Paint()
            paint5.color = "#f1f1f1".toColorInt()

            rect3 = RectF(
                rect3.left + innerPadding,
                rect3.top + innerPadding,
                rect3.right - innerPadding,
                rect3.bottom - innerPadding
            )
            canvas.drawRect(rect3, paint5)
        } else {
            if (isConcave) { // 凹进框
                // The concave style stretches the decoded deep-inset image over rect2, using a
                // source inset of 9 and the stroke width as the destination inset. Both are in
                // unscaled units under the scaled canvas.
                val bitmap = loadOrientedBitmap(drawable.icon_deep_inside,orientation)
                if (bitmap != null) {
                    // drawNinePatch
                    canvas.save()
                    canvas.scale(scale, scale)
                    val rect4 = Rect(
                        (rect2.left / scale).toInt(),
                        (rect2.top / scale).toInt(),
                        (rect2.right / scale).toInt(),
                        (rect2.bottom / scale).toInt()
                    )
                    val w = borderSize / scale

                    drawNinePatch(
                        canvas, bitmap, rect4, Rect(9, 9, 9, 9),
                        Rect(w.toInt(), w.toInt(), w.toInt(), w.toInt()), null, false
                    )
                    canvas.restore()
                }
                // A strip 551 × scale deep is drawn on one side of rect2, chosen by orientation.
                // The default uses the top, ROTATE_90 the left, ROTATE_180 the bottom and
                // ROTATE_270 the right; the bitmap is turned to match.
                var bitmap2 = ViewUtils.getDrawable(drawable.icon_deep_top_shadow)

                if (bitmap2 is BitmapDrawable) {
                    val bitmap3 = bitmap2.bitmap
                    val topH = 551 * scale
                    when (orientation) {
                        ExifInterface.ORIENTATION_ROTATE_90 -> {
                            val destR = Rect(
                                rect2.left.toInt(),
                                rect2.top.toInt(),
                                (rect2.left + topH).toInt(),
                                rect2.bottom.toInt()
                            )
                            val rotated90 = AppUtils.rotate90(bitmap3)
                            canvas.drawBitmap(rotated90, null, destR, null)
                        }

                        ExifInterface.ORIENTATION_ROTATE_180 -> {
                            // 旋转180度
                            val destR = Rect(
                                rect2.left.toInt(),
                                (rect2.bottom - topH).toInt(),
                                rect2.right.toInt(),
                                rect2.bottom.toInt()
                            )
                            val rotated180 = AppUtils.rotate180(bitmap3)
                            canvas.drawBitmap(rotated180, null, destR, null)
                        }

                        ExifInterface.ORIENTATION_ROTATE_270 -> {
                            val destR = Rect(
                                (rect2.right - topH).toInt(),
                                rect2.top.toInt(),
                                rect2.right.toInt(),
                                rect2.bottom.toInt()
                            )
                            val rotated270 = AppUtils.rotate270(bitmap3)

                            canvas.drawBitmap(rotated270, null, destR, null)
                        }

                        else -> { // 0度（不旋转）或其他
                            val destR = Rect(
                                rect2.left.toInt(),
                                rect2.top.toInt(),
                                rect2.right.toInt(),
                                (rect2.top + topH).toInt()
                            )
                            val rotated90 = bitmap3
                            canvas.drawBitmap(rotated90, null, destR, null)
                        }
                    }
                }

                // A band 257 × scale wide is drawn on one side of rect2, chosen by orientation.
                // The default uses the left, ROTATE_90 the bottom, ROTATE_180 the right and
                // ROTATE_270 the top.
                bitmap2 = ViewUtils.getDrawable(drawable.icon_deep_left_shadow)

                if (bitmap2 is BitmapDrawable) {
                    val bitmap3 = bitmap2.bitmap
                    val topW = 257 * scale
                    when (orientation) {
                        ExifInterface.ORIENTATION_ROTATE_90 -> {
                            val destR = Rect(
                                rect2.left.toInt(),
                                (rect2.bottom - topW).toInt(),
                                rect2.right.toInt(),
                                rect2.bottom.toInt()
                            )
                            val rotated180 = AppUtils.rotate90(bitmap3)
                            canvas.drawBitmap(rotated180, null, destR, null)
                        }

                        ExifInterface.ORIENTATION_ROTATE_180 -> {
                            // 旋转180度
                            val destR = Rect(
                                (rect2.right - topW).toInt(),
                                rect2.top.toInt(),
                                rect2.right.toInt(),
                                rect2.bottom.toInt()
                            )
                            val rotated180 = AppUtils.rotate180(bitmap3)
                            canvas.drawBitmap(rotated180, null, destR, null)
                        }

                        ExifInterface.ORIENTATION_ROTATE_270 -> {
                            val destR = Rect(
                                rect2.left.toInt(),
                                rect2.top.toInt(),
                                rect2.right.toInt(),
                                (rect2.top + topW).toInt()
                            )
                            val rotated270 = AppUtils.rotate270(bitmap3)

                            canvas.drawBitmap(rotated270, null, destR, null)
                        }

                        else -> { // 0度（不旋转）或其他
                            val destR = Rect(
                                rect2.left.toInt(),
                                rect2.top.toInt(),
                                (rect2.left + topW).toInt(),
                                rect2.bottom.toInt()
                            )
                            val rotated180 = bitmap3
                            canvas.drawBitmap(rotated180, null, destR, null)
                        }
                    }
                }
            } else {
                // The plain frame uses the same three nested fills as the love style, but with
                // alpha 153 for the outer black.
                if (isFrameless) {
                    // do nothing
                } else {
                    // 薄框

                    var paint3 = Paint()
                    paint3.color = Color.argb(153, 0, 0, 0) // 0x99 黑色+透明
                    // 薄框边框
                    canvas.drawRect(rect2, paint3)

                    var paint4 = Paint()
                    paint4.color = Color.argb(255, 0, 0, 0)

                    rect3 = RectF(
                        rect2.left + borderSize,
                        rect2.top + borderSize,
                        rect2.right - borderSize,
                        rect2.bottom - borderSize
                    )
                    // 描边
                    canvas.drawRect(rect3, paint4)

                    // 底色
                    var paint5 = Paint()
                    paint5.color = "#f1f1f1".toColorInt()

                    rect3 = RectF(
                        rect3.left + innerPadding,
                        rect3.top + innerPadding,
                        rect3.right - innerPadding,
                        rect3.bottom - innerPadding
                    )
                    canvas.drawRect(rect3, paint5)

                    // An 8 × scale strip is drawn along one edge of rect2, chosen by orientation.
                    // The default uses the bottom, ROTATE_90 the right, ROTATE_180 the top and
                    // ROTATE_270 the left.
                    var bitmap2 = ViewUtils.getDrawable(drawable.modern_frame_bottom_light)
                    if (bitmap2 is BitmapDrawable) {
                        val bitmap3 = bitmap2.bitmap
                        val h = 8
                        val topH = h * scale
                        when (orientation) {
                            ExifInterface.ORIENTATION_ROTATE_90 -> {
                                val destR = Rect(
                                    (rect2.right - topH).toInt(),
                                    rect2.top.toInt(),
                                    rect2.right.toInt(),
                                    rect2.bottom.toInt()
                                )
                                val rotated90 = AppUtils.rotate90(bitmap3)
                                canvas.drawBitmap(rotated90, null, destR, null)
                            }

                            ExifInterface.ORIENTATION_ROTATE_180 -> {
                                // 旋转180度
                                val destR = Rect(
                                    rect2.left.toInt(),
                                    rect2.top.toInt(),
                                    rect2.right.toInt(),
                                    (rect2.top + topH).toInt()
                                )
                                val rotated180 = AppUtils.rotate180(bitmap3)
                                canvas.drawBitmap(rotated180, null, destR, null)
                            }

                            ExifInterface.ORIENTATION_ROTATE_270 -> {
                                val destR = Rect(
                                    rect2.left.toInt(),
                                    rect2.top.toInt(),
                                    (rect2.left + topH).toInt(),
                                    rect2.bottom.toInt()
                                )
                                val rotated270 = AppUtils.rotate270(bitmap3)

                                canvas.drawBitmap(rotated270, null, destR, null)
                            }

                            else -> { // 0度（不旋转）或其他
                                val destR = Rect(
                                    rect2.left.toInt(),
                                    (rect2.bottom - topH).toInt(),
                                    rect2.right.toInt(),
                                    rect2.bottom.toInt()
                                )
                                val rotated90 = bitmap3
                                canvas.drawBitmap(rotated90, null, destR, null)
                            }
                        }

                    }

                }
            }
        }
        // The inner shadow is drawn only for the plain framed style.
        if (isLove) {
            // do nothing
        } else {
            if (isConcave) {
                // do nothing
            } else {
                if (isFrameless) {
                    // do nothing
                } else {
                    // 画布内 阴影
                    var bitmap = ViewUtils.getDrawable(drawable.frame_inside_shadow)
                    if (bitmap is BitmapDrawable) {
                        val bmp = bitmap.bitmap
                        val rect4 = Rect()
                        // roundOut grows the float rect to whole pixels, so the shadow never
                        // leaves an uncovered sub-pixel edge. The insets of 110 are passed as both
                        // source and destination insets.
                        rect2.roundOut(rect4)
                        drawNinePatch(canvas, bmp, rect4, Rect(110, 110, 110, 110),Rect(110, 110, 110, 110), null, false)
                    }
                }
            }
        }
    }


    /**
     * Draws over the picture area itself. The frameless style gets a bevel image stretched over
     * rect. Framed styles get a nine-patch inner shadow, plus two white 1 dp edge lines when the
     * image has been resized.
     */
    override fun onDrawGrid(canvas: Canvas, rect: RectF, orientation: Int) {
        if (isFrameless) {
            // drawFramelessBorder
            val bitmap = loadOrientedBitmap(drawable.icon_frameless_bevel,orientation)
            // A null decode leaves the picture area without a bevel.
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, rect, null)
            }
        } else {
            // drawMatteInsideShadow

            // 画布内 阴影
            var bitmap = ViewUtils.getDrawable(drawable.matte_inside_shadow)
            if (bitmap is BitmapDrawable) {
                val bmp = bitmap.bitmap
                val rect4 = Rect()
                rect.roundOut(rect4)
                drawNinePatch(canvas, bmp, rect4, Rect(20, 20, 20, 20), Rect(20, 20, 20, 20),null, false)
            }
          // imageScale 100 means the image is not shrunk, so the edge lines are skipped.
          if (imageScale == 100) {
              return
          }
            // 两条边线
            val paint = Paint()
            paint.color = Color.WHITE
            paint.strokeWidth = DisplayHelper.dpToPx(1F)
            paint.style = Paint.Style.STROKE
            paint.isAntiAlias = true

            // The two lines meet at one corner of rect, chosen by orientation. The default and
            // ROTATE_90 both use the right edge; the default pairs it with the bottom and
            // ROTATE_90 with the top. ROTATE_180 uses the top and left, and ROTATE_270 the left
            // and bottom.
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> { // 顺时针 90 度
                    canvas.drawLine(
                        rect.right,
                        rect.bottom,
                        rect.right,
                        rect.top,
                        paint
                    )
                    canvas.drawLine(rect.right, rect.top, rect.left, rect.top, paint)
                }

                ExifInterface.ORIENTATION_ROTATE_180 -> {
                    canvas.drawLine(rect.right, rect.top, rect.left, rect.top, paint)
                    canvas.drawLine(rect.left, rect.top, rect.left, rect.bottom, paint)
                }

                ExifInterface.ORIENTATION_ROTATE_270 -> {
                    canvas.drawLine(rect.left, rect.top, rect.left, rect.bottom, paint)
                    canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, paint)
                }

                else -> { // 0度（不旋转）

                    canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, paint)
                    canvas.drawLine(
                        rect.right,
                        rect.top,
                        rect.right,
                        rect.bottom,
                        paint
                    )
                }
            }
        }
    }

    /**
     * Draws the drop shadow outside the frame as an oriented nine-patch under a scaled canvas. Its
     * opacity comes from cornerRadius treated as a percentage.
     */
    override fun onDrawCorners(canvas: Canvas, rect: RectF, orientation: Int, scale: Float) {
        val paintAlpha = Paint()
        // For example, cornerRadius 50 gives alpha 127 and 100 gives 255.
        paintAlpha.alpha = (255f * cornerRadius / 100).toInt()

        // 画布外。阴影
        var bitmap = loadOrientedBitmap(drawable.icon_frame_shadow,orientation)
        if (bitmap != null) {
            // A recycled bitmap is skipped so it is never drawn.
            if (bitmap.isRecycled) {
            } else {

                canvas.save()
                canvas.scale(scale, scale)

                // The source and padding insets are the same four numbers cycled one place for
                // each quarter turn. This matches the bitmap, which has been rotated by the same
                // orientation.
                when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> { // 顺时针 90 度
                        val padding =
                            Rect(256, 454, 1032, 112)
                        val src = Rect(94, 242, 377, 41)
                        // Padding pushes dst outward past the unscaled rect, so the shadow spreads
                        // beyond the frame. After canvas.scale, those padding units grow by scale.
                        val dst = Rect(
                            (rect.left / scale).toInt() - padding.left,
                            (rect.top / scale).toInt() - padding.top,
                            (rect.right / scale).toInt() + padding.right,
                            (rect.bottom / scale).toInt() + padding.bottom
                        )

                        drawNinePatch(canvas, bitmap, dst, src, padding, paintAlpha, false)
                    }

                    ExifInterface.ORIENTATION_ROTATE_180 -> {
                        val padding =
                            Rect(454, 1032, 112, 256)

                        val src = Rect(242, 377, 41, 94)
                        val dst = Rect(
                            (rect.left / scale).toInt() - padding.left,
                            (rect.top / scale).toInt() - padding.top,
                            (rect.right / scale).toInt() + padding.right,
                            (rect.bottom / scale).toInt() + padding.bottom
                        )
                        drawNinePatch(canvas, bitmap, dst, src, padding, paintAlpha, false)
                    }

                    ExifInterface.ORIENTATION_ROTATE_270 -> {
                        val padding =
                            Rect(1032, 112, 256, 454)

                        val src = Rect(377, 41, 94, 242)
                        val dst = Rect(
                            (rect.left / scale).toInt() - padding.left,
                            (rect.top / scale).toInt() - padding.top,
                            (rect.right / scale).toInt() + padding.right,
                            (rect.bottom / scale).toInt() + padding.bottom
                        )
                        drawNinePatch(canvas, bitmap, dst, src, padding, paintAlpha, false)
                    }
                    // 0度（不旋转）或其他

                    else -> {
                        val padding =
                            Rect(112, 256, 454, 1032)

                        val src = Rect(41, 94, 242, 377)
                        val dst = Rect(
                            (rect.left / scale).toInt() - padding.left,
                            (rect.top / scale).toInt() - padding.top,
                            (rect.right / scale).toInt() + padding.right,
                            (rect.bottom / scale).toInt() + padding.bottom
                        )
                        drawNinePatch(canvas, bitmap, dst, src, padding, paintAlpha, false)
                    }
                }
                canvas.restore()
            }
        }

    }

    /**
     * Works out the full output size. The photo size is first scaled by the shadow factor, then
     * fitted to the aspect ratio, then given the frame margin on every side.
     */
    override fun scaleSize(size: Size, aspect: Float, scale: Float): Size {
        // shadowSize 0 gives 0.62 and shadowSize 190 gives 1.0, so for example a 1000 px side
        // becomes 620 before fitting.
        val shadowExpand = shadowSize / 500f + 0.62f
        // With the defaults, the margin is dpToPx(15 + 2 + 4 = 21 dp) × scale. At density 3 and
        // scale 1 that is 63 px, so each dimension grows by 126.
        val spaceBetweenBoardAndFrame = DisplayHelper.dpToPx(borderWidth2 * 3+ strokeWidth + innerPadding) * scale
        val newSize = Size((size.width * shadowExpand).toInt(), (size.height * shadowExpand).toInt())
        val size2 = MediaUtils.fitSizeToAspect(newSize, aspect)
        return Size((size2.width + 2f * spaceBetweenBoardAndFrame).toInt(), (size2.height + 2f * spaceBetweenBoardAndFrame).toInt())
    }

    /**
     * Centres displayImageSize inside size and ignores gravity. Integer division truncates, so
     * width 1001 with image 500 gives left 250 and right 750.
     */
    override fun computeDisplayRect(size: Size, displayImageSize: Size, gravity: Int): Rect {
        val w = size.width
        val h = size.height
        val left = (w - displayImageSize.width) / 2
        val top = (h - displayImageSize.height) / 2
        val right = (w + displayImageSize.width) / 2
        val bottom = (h + displayImageSize.height) / 2
        return Rect(left, top, right, bottom)
    }

    override fun adjustSize(size: Size, scale: Float): Size {
        // This margin is the same 21 dp as in scaleSize, but each part is converted to px
        // separately, so rounding in dpToPx may make the two sums differ slightly.
        val spaceBetweenBoardAndFrame =
            (DisplayHelper.dpToPx(borderWidth2 * 3) + DisplayHelper.dpToPx(strokeWidth) + DisplayHelper.dpToPx(innerPadding)) * scale
        // Maps imageScale 0..200 to a factor of 0.5..1.5. For example, width 1126 with a 63 px
        // margin at imageScale 100 gives (1126 − 126) × 1.0 = 1000.
        val scaleFactor = imageScale / 200f + 0.5f
        var newSize = Size(((size.width - 2f * spaceBetweenBoardAndFrame )*scaleFactor).toInt(),
            ((size.height - 2f * spaceBetweenBoardAndFrame )* scaleFactor).toInt())

        return newSize
    }

    /**
     * Ignores size. It picks a base width of 1512 for horizontal or 3024 otherwise and stores the
     * unrotated frame size in frameWidth and frameHeight as a side effect.
     */
    override fun fitSizeForRotation(size: Size, aspect: Float, orientation: Int, isHorizontal: Boolean): Size {
        // Do base calculation
        val baseW = if (isHorizontal) 1512F else 3024F
        frameWidth = baseW
        // For example, aspect 0.75 and not horizontal gives 3024×4032.
        frameHeight = baseW / aspect


        // For 90 and 270 the returned size swaps width and height, so 3024×4032 comes back as
        // 4032×3024. frameWidth and frameHeight keep the unswapped values, which onDrawExif uses.
        val finalWidth = if (orientation == ExifInterface.ORIENTATION_ROTATE_90 ||
            orientation == ExifInterface.ORIENTATION_ROTATE_270
        )frameHeight else frameWidth
        val finalHeight = if (orientation == ExifInterface.ORIENTATION_ROTATE_90 ||
            orientation == ExifInterface.ORIENTATION_ROTATE_270
        )  frameWidth else frameHeight

        return  Size(finalWidth.toInt(), finalHeight.toInt())
    }

}
