/*
 * Draws a frame, labels, numbered arrow markers and date stamps onto a photo, and merges a
 * signature image into a bitmap. `drawFilterBorder` picks the output size from the frame type,
 * paints the background and the photo, and rotates the canvas for the EXIF orientation. It then
 * calls the private helpers, which all draw through the one shared `paint`. Each helper reads or
 * overwrites that paint's color, size and typeface, so the order of calls decides how later text
 * looks. `drawSignature` in the companion works on its own and does not touch that paint.
 */
package app.camera.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Paint.Align
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.Typeface
import android.media.ExifInterface
import android.util.Size
import app.filter2.LutFilter
import app.filter2.SignatureManager
import app.filter2.SignatureModel
import app.filter2.TextBackground
import app.filter2.WatermarkPosition
import app.filter2.WatermarkType
import app.frame.DatePosition
import app.frame.MosaicParams
import app.frame.MosaicType
import app.gl.filter.GlHelper
import kotlin.Pair as Pair2
import app.util4.AppUtil
import app.util4.DateUtils
import app.util6.AppUtils
import com.brabemex.lib_base.base.BaseApp
import com.bumptech.glide.c_2
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * Each instance owns a mutable `Paint`, so one instance should not render two bitmaps at the same
 * time.
 */
class WatermarkDrawer {

    /**
     * Shared by every helper. Color, text size, style and typeface set by one call stay in place
     * for the next call and for later renders, unless that call resets them.
     */
    val paint: Paint
    /**
     * Text baselines are moved down by textSize × 0.4, so glyphs sit roughly centred on the given
     * y. For a text size of 50, y moves down by 20.
     */
    var textSizeRatio = 0.4f

    constructor() {
        paint = Paint()
    }

    /** The form the render queue and the editor create it in (kind 1: the saved photo's border and date stamp). */
    constructor(kind: Int) : this()

    /**
     * Returns a new ARGB_8888 bitmap with the photo centred inside an equal border on all sides,
     * or the input itself when neither frame nor mosaic date applies. `you` is an EXIF
     * orientation. Only ROTATE_90, 180 and 270 rotate the drawing, and any other value draws
     * upright.
     */
    fun drawFilterBorder(
        originBitmap: Bitmap,
        lutFilter: LutFilter?,
        arrowIndex: Int,
        mosaicParams: MosaicParams?,
        you: Int
    ): Bitmap {
        val startTime = System.currentTimeMillis()

        val hasLutBorder = (lutFilter != null && lutFilter.frameType != TextBackground.none.ordinal)
        val hasMosaic = (mosaicParams != null && mosaicParams.mosaicType != MosaicType.none)
        AppUtil.logDebug(
            "ImageDrawer",
            "drawFilterBorder 需要绘制滤镜边框: $hasLutBorder 边框类型: ${
                TextBackground.fromValue(
                    lutFilter?.frameType ?: 0
                )
            } 需要绘制日期: $hasMosaic"
        )
        // The input bitmap is returned unchanged, not copied, when there is nothing to draw.
        if (!hasLutBorder && !hasMosaic) return originBitmap
        val borderWidth =
            if (lutFilter?.frameType != null && lutFilter.frameType != TextBackground.none.ordinal) {
                // 取 3000 宽 为基准, 然后按 边框比例, 扩展图片大小, 以获得边框 需要的 图片宽度
                val bitmapSizeOfOrigin = AppUtils.sizeOf(originBitmap)
                // The short side divided by the long side, times the long side, equals the short
                // side, so the border is ceil(shortSide / 30). For a 4000×3000 photo that is 0.75
                // × 4000 / 3000 × 100 = 100 px.
                val ratio = min(
                    bitmapSizeOfOrigin.width * 1.0f / bitmapSizeOfOrigin.height,
                    bitmapSizeOfOrigin.height * 1.0f / bitmapSizeOfOrigin.width
                )
                val border = ratio * max(bitmapSizeOfOrigin.width, bitmapSizeOfOrigin.height) / 3000f * 100
                ceil(border).toFloat()
            } else {
                0f
            }

        // With a frame, a 4000×3000 photo and a 100 px border give a 4200×3200 output. Without a
        // frame the size is unchanged and both offsets below are 0.
        val outputSize = when {
            lutFilter?.frameType != null && lutFilter.frameType != TextBackground.none.ordinal -> Size(
                (AppUtils.sizeOf(originBitmap).width + borderWidth * 2).toInt(),
                (AppUtils.sizeOf(originBitmap).height + borderWidth * 2).toInt()
            )

            else -> AppUtils.sizeOf(originBitmap)
        }
        val outputBitmap =
            Bitmap.createBitmap(outputSize.width, outputSize.height, Bitmap.Config.ARGB_8888)

        // Both offsets equal the border width, because the border is added to both dimensions. The
        // code below therefore mixes `imageLeftOffset` and `imageTopOffset` freely, even after
        // swapping axes.
        val imageLeftOffset: Int = (outputSize.width - AppUtils.sizeOf(originBitmap).width) / 2
        val imageTopOffset: Int = (outputSize.height - AppUtils.sizeOf(originBitmap).height) / 2
        val canvas = Canvas(outputBitmap)
        // Frame types not matched here, including none, fill with black. Without a border, the
        // photo drawn next covers that fill.
        if (lutFilter != null) {
            canvas.drawColor(when {
                lutFilter.frameType == TextBackground.whiteGentle.ordinal -> Color.WHITE
                lutFilter.frameType == TextBackground.darkGray.ordinal -> -0xfbfbfc
                lutFilter.frameType == TextBackground.orangeText.ordinal -> -0xcdcdce
                else -> Color.BLACK
            })
        }

        canvas.drawBitmap(originBitmap, Rect(0, 0, originBitmap.width, originBitmap.height),  Rect(imageLeftOffset, imageTopOffset, originBitmap.width + imageLeftOffset, originBitmap.height + imageTopOffset), paint)
        AppUtil.logDebug("ImageDrawer", "drawFilterBorder, 回收 bitmap, bitmap: $originBitmap")

        // 底部箭头
        val bottomArrowSize = imageLeftOffset / 3f
        // The arrow path is built at the origin only to learn its width, which places right-hand
        // arrows. For a 100 px border the arrow height is about 33.3 and the width is 74.
        val bottomArrowWidth = createTrianglePath(bottomArrowSize, PointF(0f, 0f)).second.width
        // Half the border. It serves as the label text size and as a horizontal inset, and it is 0
        // when there is no frame.
        val baseSize = imageLeftOffset * 0.5f
        paint.textSize = baseSize
        if (lutFilter?.frameType == TextBackground.whiteGentle.ordinal) paint.typeface = Typeface.DEFAULT_BOLD
        // Measured after any bold typeface is set, so the width matches how the whiteGentle branch
        // later draws this text. Only that branch uses the width.
        val spaceVALMEVIK = paint.measureText(WATERMARK_TEXT)

        // 旋转 保证边框的 坐标 是与最后的 图片 相同的
        val rs: Int = canvas.save()
        val centerX = outputSize.width / 2f
        val centerY = outputSize.height / 2f

        // After a quarter turn, the code draws in a frame whose width and height are swapped.
        // `rotateWidth` is the photo's width in that frame.
        var rotateWidth: Int = AppUtils.sizeOf(originBitmap).width
        var offsetX = 0f
        var offsetY = 0f
        var realWidth = outputSize.width
        var realHeight = outputSize.height

        when (you) {
            ExifInterface.ORIENTATION_ROTATE_90 -> {
                canvas.rotate(-90f, centerX, centerY)
                // This shifts the origin so the swapped frame is centred on the canvas centre. For
                // 4200×3200: offsetX = 500 and offsetY = −500, which gives a 3200×4200 frame from
                // (500, −500) that the rotation maps onto the output.
                offsetX = (outputSize.width - outputSize.height) / 2f
                offsetY = (outputSize.height - outputSize.width) / 2f

                rotateWidth = AppUtils.sizeOf(originBitmap).height
                realWidth = outputSize.height
                realHeight = outputSize.width
            }

            ExifInterface.ORIENTATION_ROTATE_180 -> {
                canvas.rotate(180f, centerX, centerY)
            }

            ExifInterface.ORIENTATION_ROTATE_270 -> {
                canvas.rotate(90f, centerX, centerY)
                offsetX = (outputSize.width - outputSize.height) / 2f
                offsetY = (outputSize.height - outputSize.width) / 2f

                rotateWidth = AppUtils.sizeOf(originBitmap).height
                realWidth = outputSize.height
                realHeight = outputSize.width
            }
        }

        // Every position below is measured in the rotated frame, from (offsetX, offsetY) with size
        // realWidth × realHeight. The bottom border's centre line is realHeight − imageTopOffset /
        // 2.
        if (lutFilter != null) {
            if (lutFilter.frameType == TextBackground.whiteGentle.ordinal) {
                paint.typeface = Typeface.DEFAULT_BOLD

                drawTwoColorText(
                    canvas,
                    WATERMARK_TEXT,
                    lutFilter.name,
                    offsetX + imageLeftOffset.toFloat(),
                    offsetY + imageTopOffset * 0.5f,
                    -0x474748,
                    -0x1000000,
                    imageLeftOffset
                )
                // The right text is empty. Subtracting the measured width makes the label end
                // flush with the photo's right edge on the top border.
                drawTwoColorText(
                    canvas,
                    WATERMARK_TEXT,
                    "",
                    offsetX + (imageLeftOffset + rotateWidth) - spaceVALMEVIK,
                    offsetY + imageTopOffset * 0.5f,
                    -0x474748,
                    -0x1000000,
                    imageLeftOffset
                )
                drawNumberBottomOfTrianglePathArrow(
                    canvas,
                    -0x474748,
                    offsetX + realWidth / 5f,
                    offsetY + realHeight - imageTopOffset / 2f,
                    bottomArrowSize,
                    true,
                    arrowIndex
                )
                drawNumberBottomOfTrianglePathArrow(
                    canvas,
                    -0x474748,
                    offsetX + realWidth / 9f * 8f,
                    offsetY + realHeight - imageTopOffset / 2f,
                    bottomArrowSize,
                    true,
                    arrowIndex + 1
                )
                // `drawDate` sets no color or size, so it draws with the color left by the arrow
                // call above and the text size set by `drawTwoColorText`.
                drawDate(
                    canvas,
                    offsetX + realWidth / 3f * 2f,
                    offsetY + realHeight - imageTopOffset / 2f,
                    Align.LEFT
                )
            } else if (lutFilter.frameType == TextBackground.darkGray.ordinal) {
                paint.typeface = Typeface.DEFAULT_BOLD

                drawTwoColorText(
                    canvas,
                    WATERMARK_TEXT,
                    lutFilter.name,
                    offsetX + imageLeftOffset / 2f,
                    offsetY + baseSize,
                    -0x979798,
                    c_2.n(0.6f, Color.WHITE),
                    imageLeftOffset
                )
                drawTwoColorText(
                    canvas,
                    WATERMARK_TEXT,
                    lutFilter.name,
                    offsetX + realWidth / 3f * 2f,
                    offsetY + baseSize,
                    -0x979798,
                    c_2.n(0.6f, Color.WHITE),
                    imageLeftOffset
                )
                drawTwoColorText(
                    canvas,
                    WATERMARK_TEXT,
                    lutFilter.name,
                    offsetX + realWidth / 3f,
                    offsetY + realHeight - imageTopOffset * 0.5f,
                    -0x979798,
                    c_2.n(0.6f, Color.WHITE),
                    imageLeftOffset
                )
                drawNumberBottomOfTrianglePathArrow(
                    canvas,
                    -0x979798,
                    offsetX + realWidth / 3f,
                    offsetY + imageLeftOffset / 2f,
                    bottomArrowSize,
                    true,
                    arrowIndex
                )
                // This arrow has no number. Its tip ends half an arrow width before the frame's
                // right edge.
                drawNumberBottomOfTrianglePathArrow(
                    canvas,
                    -0x979798,
                    offsetX + realWidth - bottomArrowWidth - bottomArrowWidth / 2f,
                    offsetY + imageLeftOffset / 2f,
                    bottomArrowSize,
                    false,
                    arrowIndex
                )
                // baseSize / 2 + baseSize × 0.5 comes to one `baseSize` in from the left edge.
                drawNumberBottomOfTrianglePathArrow(
                    canvas,
                    -0x979798,
                    offsetX + baseSize / 2f + baseSize * 0.5f,
                    offsetY + realHeight - imageTopOffset / 2f,
                    bottomArrowSize,
                    true,
                    arrowIndex
                )
                drawNumberBottomOfTrianglePathArrow(
                    canvas,
                    -0x979798,
                    offsetX + realWidth / 3f * 2f,
                    offsetY + realHeight - imageTopOffset / 2f,
                    bottomArrowSize,
                    true,
                    arrowIndex
                )
                drawDate(
                    canvas,
                    offsetX + realWidth - imageLeftOffset / 2f,
                    offsetY + realHeight - imageTopOffset / 2f,
                    Align.RIGHT
                )
            } else if (lutFilter.frameType == TextBackground.orangeText.ordinal) {
                // The font is loaded from app assets each time this branch runs. `drawDate` and
                // the numbers below use it as well.
                paint.typeface = Typeface.createFromAsset(
                    BaseApp.getInstance().assets,
                    "Fonts/Menlo-Bold.ttf"
                )

                // The label and the filter name are joined into one string, so everything is drawn
                // in the left color.
                drawTwoColorText(
                    canvas,
                    WATERMARK_TEXT + " " + lutFilter.name,
                    "",
                    offsetX + baseSize,
                    offsetY + realHeight - imageTopOffset * 0.5f,
                    -0x5be5,
                    -0x1000000,
                    imageLeftOffset
                )
                drawNumberBottomOfTrianglePathArrow(
                    canvas,
                    -0x5be5,
                    offsetX + realWidth / 3f,
                    offsetY + realHeight - imageTopOffset / 2f,
                    bottomArrowSize,
                    true,
                    arrowIndex
                )
                drawDate(
                    canvas,
                    offsetX + realWidth / 3f * 2f,
                    offsetY + realHeight - imageTopOffset / 2f,
                    Align.LEFT
                )
                drawNumberBottomOfTrianglePathArrow(
                    canvas,
                    -0x5be5,
                    offsetX + realWidth - bottomArrowWidth - bottomArrowWidth / 2f,
                    offsetY + realHeight - imageTopOffset / 2f,
                    bottomArrowSize,
                    false,
                    arrowIndex
                )
            }
        }

        // mosaic - borderDate
        if (mosaicParams != null && mosaicParams.mosaicType != MosaicType.none) {
            val scale = GlHelper.computeBlurScale(Size(realWidth, realHeight))

            val date = DateUtils.formatDate(
                System.currentTimeMillis(),
                "yy MM dd"
            )
            paint.style = Paint.Style.FILL
            paint.color = -0x6700
            paint.strokeWidth = 10f
            // The size and both margins scale by the same factor, which is computed from the
            // rotated frame's size. This keeps the stamp's layout proportional across resolutions.
            paint.textSize = 90f * scale
            if (mosaicParams.mosaicType == MosaicType.pixel) {
                paint.typeface = Typeface.createFromAsset(
                    BaseApp.getInstance().assets, "Fonts/led_board-7.ttf"
                )
            } else {
                paint.typeface = Typeface.createFromAsset(
                    BaseApp.getInstance().assets, "Fonts/LESLIE.TTF"
                )
            }
            val width: Float = paint.measureText(date)
            // With left alignment the text starts 130 × scale from the left. Otherwise it ends the
            // same distance from the right, using the measured width.
            val dateX = if (mosaicParams.alignment == DatePosition.left) {
                offsetX + 130f * scale
            } else {
                offsetX + realWidth - width - 130f * scale
            }
            // The baseline sits one text height plus 100 × scale above the bottom of the frame, so
            // it lands inside the photo area rather than on the border.
            val dateY = offsetY + realHeight - paint.textSize - 100f * scale
            canvas.drawText(date, dateX, dateY, paint)
        }

        // Undoes the rotation. The canvas is dropped afterwards, but this keeps the save and
        // restore balanced.
        canvas.restoreToCount(rs)

        AppUtil.logInfo("ImageDrawer", "drawFilterBorder inputSize: ${AppUtils.sizeOf(originBitmap)} outputSize: $outputSize 耗时: ${System.currentTimeMillis() - startTime}ms")
        return outputBitmap
    }

    /**
     * Draws a filled triangle pointing right whose vertical centre is at y. If `showNumber` is
     * true, it also draws `arrowIndex` padded to four digits (7 becomes "0007"), using the paint's
     * current text size.
     */
    private fun drawNumberBottomOfTrianglePathArrow(
        canvas: Canvas,
        color: Int,
        x: Float,
        y: Float,
        size: Float,
        showNumber: Boolean,
        arrowIndex: Int
    ) {
        paint.color = color
        val (path, _size) = createTrianglePath(size, PointF(x, y))
        paint.style = Paint.Style.FILL
        canvas.drawPath(path, paint)
        if (showNumber) {
            // The number starts half an arrow width past the arrow's tip.
            canvas.drawText(
                String.format("%04d", arrowIndex),
                x + _size.width * 1.5f,
                y + paint.textSize * textSizeRatio,
                paint
            )
        }
    }

    /**
     * Draws two strings on one baseline. The text size is half of `size`, and the gap between them
     * is 0.3 × size. For size 100 the text is 50 and the gap is 30. The text size set here is left
     * on the paint for later calls.
     */
    private fun drawTwoColorText(
        canvas: Canvas,
        leftText: String,
        rightText: String,
        x: Float,
        y: Float,
        leftColor: Int,
        rightColor: Int,
        size: Int
    ) {
        paint.color = leftColor
        paint.textSize = size * 0.5f
        val widthVALMEVIK = paint.measureText(leftText)
        canvas.drawText(leftText, x, y + paint.textSize * textSizeRatio, paint)
        paint.color = rightColor
        canvas.drawText(
            rightText,
            x + widthVALMEVIK + size * 0.3f,
            y + paint.textSize * textSizeRatio,
            paint
        )
    }

    /**
     * Draws today's date as yyyy.MM.dd. Only the x position follows `align`, and the paint's own
     * text alignment is not changed. RIGHT makes the text end at offsetX, while LEFT and any other
     * value make it start there.
     */
    private fun drawDate(canvas: Canvas, offsetX: Float, offsetY: Float, align: Align) {
        val date =
            DateUtils.formatDate(System.currentTimeMillis(), "yyyy.MM.dd")
        val dateSpace: Float = paint.measureText(date)
        val _x = if (align == Align.LEFT) {
            offsetX
        } else if (align == Align.RIGHT) {
            offsetX - dateSpace
        } else {
            offsetX
        }
        canvas.drawText(date, _x, offsetY + paint.textSize * textSizeRatio, paint)
    }

    /**
     * 生成 等腰三角形 箭头
     * @param trianglePathHeight 箭头高度
     * @param offset 箭头偏移坐标
     * @return first -> 路径, second -> path的宽高
     */
    private fun createTrianglePath(
        trianglePathHeight: Float,
        offset: PointF
    ): Pair2<Path, Size> {
        val path = Path()
        // The width is 14.5 / 6.5 of the height, about 2.23×. A height of 6.5 gives a width of
        // 14.5.
        val trianglePathWidth = (trianglePathHeight / 6.5f) * 14.5f
        path.moveTo(offset.x, offset.y - trianglePathHeight / 2)
        path.lineTo(offset.x + trianglePathWidth, offset.y)
        path.lineTo(offset.x, offset.y + trianglePathHeight / 2)
        // The returned size truncates both values to whole pixels, while the path keeps the exact
        // float coordinates.
        return Pair2(path, Size(trianglePathWidth.toInt(), trianglePathHeight.toInt()))
    }

    companion object {
        private const val WATERMARK_TEXT = "VALMEVIK"

        /**
         * Returns `inputImage` unchanged when the model type is None and no signature bitmap is
         * given. A given `originBitmap` is always merged, whatever the model type. Otherwise the
         * signature is decoded from the model.
         */
        fun drawSignature(
            inputImage: Bitmap,
            originBitmap: Bitmap?,
            signatureModel: SignatureModel,
            signaturePosition: WatermarkPosition,
            imageWidth: Int
        ): Bitmap {
            if (signatureModel.type == WatermarkType.None && originBitmap == null) return inputImage

            // 合成 签名
            return if (originBitmap != null) {
                // The caller's bitmap takes precedence over the model, so the model is not read in
                // this case.
                SignatureManager.drawSignature(
                    BaseApp.getInstance(),
                    inputImage,
                    originBitmap,
                    signaturePosition,
                    imageWidth
                )
            } else {
                val context: Context = BaseApp.getInstance()
                if (signatureModel.type != WatermarkType.None) {
                    val msg = "drawSignatureAtBitmap " + signatureModel.name + " " + signaturePosition.name
                    val message = "SignatureManager - " + msg
                    c_2.b()
                    c_2.a_4.C(4, message)
                    val signatureBitmap = SignatureManager.decodeSignatureBitmap(
                        context, signatureModel
                    )
                    // If decoding yields no bitmap, the photo comes back unchanged and no error is
                    // raised.
                    if (signatureBitmap != null) {
                        SignatureManager.drawSignature(
                            context,
                            inputImage,
                            signatureBitmap,
                            signaturePosition,
                            imageWidth
                        )
                    } else {
                        inputImage
                    }
                } else {
                    inputImage
                }
            }
        }
    }
}
