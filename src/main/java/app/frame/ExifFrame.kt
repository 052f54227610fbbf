/*
 * Lays out a photo inside a colored matte frame with an extra caption strip, and draws camera
 * details into that strip. fitSizeForRotation must run first. It stores the image size and derives
 * extraHeight, padding and the frame size from the style and the matte slider. adjustSize,
 * computeDisplayRect and onDrawExif then read those fields, so their results are stale until it
 * has run for the current image. onDrawBorder fills the background, and onDrawExif rotates the
 * canvas by the EXIF orientation and draws a logo, title, shooting parameters or pixel and file
 * info, and a time, in one of three layouts.
 */
package app.frame

import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.util.Size
import app.exif.CameraExif
import app.math.MathUtils as MediaUtils
import app.util4.AppUtil
import app.util4.DateUtils
import app.util4.DisplayHelper
import app.viewutil.ViewUtils
import com.bumptech.glide.c_2
import kotlin.math.max
import kotlin.math.min

class ExifFrame(frameType: FrameStyle, borderWidth: Int, backgroundColor: Int) : OverlayBase() {
    /**
     * Frame size and the per-side matte width, in pixels, set by fitSizeForRotation. For
     * orientations 6 and 8, frameHeight comes from the slider and frameWidth from the padding; for
     * every other orientation it is the other way round.
     */
    var frameWidth = 0f
    var frameHeight = 0f
    var padding = 0f
    /**
     * Image size from the last fitSizeForRotation call; adjustSize returns it unchanged.
     */
    var imageWidth = 0
    var imageHeight = 0
    /**
     * Depth of the caption strip, added on one side of the frame beyond the two paddings.
     */
    var extraHeight = 0f
    /**
     * Only its RGB channels are used: each draw call rebuilds the color with a fixed alpha of 255,
     * 128 or 81.
     */
    @JvmField
    var textColor = Color.BLACK

    /** The matte slider's value (0..100): how much of the frame the image fills. */
    val sizePercent: Int
        get() = shadowSize

    /**
     * Copies the constructor arguments into base-class state; mode picks the layout in both
     * fitSizeForRotation and onDrawExif.
     */
    init {
        mode = frameType
        this.borderWidth = borderWidth
        mirrored = true
        this.backgroundColor = backgroundColor
    }

    override fun onDrawBorder(canvas: Canvas, sf: Int) {
        // Paints the whole canvas with the matte color, beneath anything drawn later.
        canvas.drawColor((backgroundColor))
    }

    private fun drawText(
        canvas: Canvas,
        text: String,
        centerX: Float,
        centerY: Float,
        textColor: Int,
        paint2: Paint
    ) {
        // Uses the default left alignment, so x is the text's left edge and y its baseline;
        // callers center text by subtracting half its measured width.
        paint2.color = textColor
        paint2.style = Paint.Style.FILL
        canvas.drawText(text, centerX, centerY, paint2)
    }

    override fun onDrawExif(canvas: Canvas, exif: CameraExif, r: LogoSelection?, text:String) {
        val orientation = exif.orientation
        val paint2 = Paint()
        // The save count lets restoreToCount at the end undo exactly the rotation applied below.
        val saveCnt = canvas.save()

        // Local copies, so the swap for sideways orientations doesn't change the stored frame
        // size.
        var frameWidth = frameWidth
        var frameHeight = frameHeight


        var tmp: Float

        val cx = frameWidth / 2f
        val cy = frameHeight / 2f
        var dx = 0f
        var dy = 0f

        // Rotation is about the stored frame's center. For 6 and 8 the local width and height
        // swap, and dx/dy shift the layout so the swapped box sits centered in the rotated canvas.
        // Example: a 1000x1500 frame with orientation 6 becomes 1500x1000, with dx = (1000-1500)/2
        // = -250 and dy = 250.
        when (orientation) {
            3 -> {
                canvas.rotate(180f, cx, cy)
            }

            6 -> {
                canvas.rotate(-90f, cx, cy)
                tmp = frameWidth
                frameWidth = frameHeight
                frameHeight = tmp
                dx = (frameHeight - frameWidth) / 2f
                dy = -dx
            }

            8 -> {
                canvas.rotate(90f, cx, cy)
                tmp = frameWidth
                frameWidth = frameHeight
                frameHeight = tmp
                dx = (frameHeight - frameWidth) / 2f
                dy = -dx
            }

            else -> {}
        }
        // Font sizes scale with the shorter side; with base 1000 they are 20, about 16.1 and 25
        // px.
        val base = min(frameWidth, frameHeight)
        val mainFontSize = base / 50f
        val subFontSize = base / 62f
        val midFontSize = base / 40f
        val subText: String

        // Shooting parameters are shown only when all four fields are present, "-" marking a
        // missing one; otherwise resolution and file size are shown.
        if (exif.focalLengthIn35mm != "-" && exif.aperture != "-" && exif.shutterSpeed != "-" && exif.iso != "-") {

            val mainBuilder = StringBuilder()
            mainBuilder.append(exif.focalLengthIn35mm).append("mm")
            mainBuilder.append(" f/").append(exif.aperture)
            // shutterSpeed must parse as a float here. Below one second it is shown as a
            // reciprocal, so 0.004 gives 1/250s; otherwise the raw string is kept, as in 2s.
            val exposure = exif.shutterSpeed.toFloat()
            if (exposure < 1f) {
                mainBuilder.append(" 1/").append(Math.round(1 / exposure))
            } else {
                mainBuilder.append(" ").append(exif.shutterSpeed)
            }
            mainBuilder.append("s")
            mainBuilder.append(" ISO").append(exif.iso)
            subText = mainBuilder.toString()
        } else {
            val fileSize = AppUtil.formatFileSize(AppUtil.getFileSize(exif.filePath))
            val size = Size(imageWidth, imageHeight)
            val pixels = size.width * size.height
            // Picks the largest unit that keeps the count under 1000, truncating: 4000x3000 =
            // 12,000,000 pixels gives 12MP.
            val P = if (pixels < 1000) {
                // 1000 个像素以下
                String.format("%dP", pixels)
            } else if (pixels < 1000 * 1000) {
                // 1000 像素以上，1000K 像素以下
                String.format("%dKP", pixels / 1000)
            } else if (pixels < 1000 * 1000 * 1000) {
                // 1000K 像素以上，1000M 像素以下
                String.format("%dMP", pixels / (1000 * 1000))
            } else {
                // 1000M 像素以上
                String.format("%dGP", pixels / (1000 * 1000 * 1000))
            }
            // Example: "12MP · 4000 x 3000 · " followed by the formatted file size and "B".
            subText = String.format("%s · %s x %s · %sB", P,imageWidth, imageHeight, fileSize)
        }
        // The time shown is the moment of drawing, not a capture time taken from the EXIF data.
        val currentDate = System.currentTimeMillis()
        val currentTime = DateUtils.formatTime(currentDate)
        val dateTime = StringBuilder()
        dateTime.append(DateUtils.formatDate(currentDate, "yyyy.MM.dd"))
        dateTime.append(" ")
        dateTime.append(currentTime)
        val allTimeText = dateTime.toString()


        when (mode) {
            FrameStyle.Exif1 -> {
                // Because frameHeight = imageHeight + 2*padding + extraHeight, for the default
                // orientation this point lies in the bottom padding, two thirds of a padding below
                // the image edge.
                val centerY = frameHeight.toFloat() + dy - extraHeight - padding / 3
                val centerX = frameWidth / 2f + dx
                val center = PointF(centerX, centerY)

                // The logo is base/25 tall and centered on that point, with its width keeping the
                // bitmap's aspect ratio; a 200x100 bitmap at height 40 is drawn 80 wide.
                var iconHeight = base/25

                r?.apply {
                    // When visible is set, the logo comes from a drawable looked up by index;
                    // otherwise it is decoded from the file path in logoSuffix. A null bitmap
                    // skips the logo.
                    val logoBitmap = if (visible) {
                        (ViewUtils.getDrawable(index) as? BitmapDrawable)?.bitmap
                    } else {
                        BitmapFactory.decodeFile(logoSuffix)
                    }
                    logoBitmap?.let {
                        var iconWidth = it.width.toFloat()
                        val bitmapHeight = it.height.toFloat()
                        // A non-positive target height falls back to the bitmap's own height and
                        // width.
                        if (iconHeight > 0) {
                            iconWidth = iconWidth / bitmapHeight * iconHeight
                        } else {
                            iconHeight = bitmapHeight
                        }
                        canvas.drawBitmap(it, null,  RectF(
                            center.x - iconWidth / 2f,
                            center.y - iconHeight / 2f,
                            center.x + iconWidth / 2f,
                            center.y + iconHeight / 2f
                        ), null)
                    }
                }

                paint2.textSize = mainFontSize
                paint2.typeface = Typeface.DEFAULT_BOLD
                val mainTextWidth = paint2.measureText(text)
                val mainTextX = center.x - mainTextWidth / 2f
                // The title baseline sits base/20 below the logo center, and the parameters line
                // sits base/36 below that.
                val mainTextY = center.y+base/20
                val mainTextColor = Color.argb(
                    255, Color.red(textColor),
                    Color.green(textColor),
                    Color.blue(textColor))
                drawText(canvas, text, mainTextX, mainTextY, mainTextColor , paint2)


                paint2.textSize = subFontSize
                paint2.typeface = Typeface.DEFAULT
                val subTextWidth = paint2.measureText(subText)
                val subTextX = center.x - subTextWidth / 2f
                val subTextY = mainTextY+base/36
                val subTextColor = Color.argb(
                    81, Color.red(textColor),
                    Color.green(textColor),
                    Color.blue(textColor))
                drawText(canvas, subText, subTextX, subTextY, subTextColor, paint2)
            }
            FrameStyle.Exif2 -> {
                paint2.textSize = mainFontSize
                paint2.typeface = Typeface.DEFAULT_BOLD
                // The right-hand block is measured at the main font and right-aligned at
                // max(padding, 20) from the frame's right edge; the date line below shares its
                // left x.
                val textWidth = paint2.measureText(subText)
                val textX = frameWidth + dx.toFloat() - max(
                    padding,
                    20f
                )  - textWidth
                // The baseline is half the bottom band (padding plus extraHeight) up from the
                // frame's bottom, raised by a further half font size.
                val textY =
                    frameHeight.toFloat() + dy - (padding + extraHeight) / 2 - paint2.textSize * 0.5f
                drawText(canvas, subText, textX, textY, Color.argb(
                    255, Color.red(textColor),
                    Color.green(textColor),
                    Color.blue(textColor)), paint2)
            
                paint2.textSize = subFontSize
                paint2.typeface = Typeface.DEFAULT
                // Placed 1.7 sub font sizes below the parameters line, at half alpha.
                drawText(canvas, allTimeText,  textX, textY+ paint2.textSize * 1.7f, Color.argb(
                    128, Color.red(textColor),
                    Color.green(textColor),
                    Color.blue(textColor)), paint2)

                paint2.textSize = mainFontSize
                // A thin vertical divider sits a fifteenth of the text width left of the block. It
                // runs from one main font size above the baseline, down by half the strip depth
                // plus half a font size.
                val x1 = textX - textWidth / 15
                val y1 = textY - paint2.textSize
                val x2 = x1
                val y2 = y1+extraHeight/2+ paint2.textSize*0.5f
                paint2.color = Color.argb(
                     81, Color.red(textColor),
                    Color.green(textColor),
                    Color.blue(textColor))
                paint2.style = Paint.Style.STROKE // 设置画笔样式为线条
                paint2.strokeWidth = DisplayHelper.dpToPx(0.5f).toFloat() // 设置线条宽度
                canvas.drawLine(x1, y1, x2, y2, paint2) // 绘制线条


                // The logo is half the strip depth tall. Its right edge sits a further fifteenth
                // of the text width left of the divider, and it is vertically centered slightly
                // below the baseline.
                var tmpIconHeight = extraHeight/2f
                var tmpdrawPoint = PointF(
                    x1-textWidth / 15,
                    textY + paint2.textSize * 0.3f
                )
                r?.apply {
                    val logoBitmap =  if (visible) {
                        (ViewUtils.getDrawable(index) as? BitmapDrawable)?.bitmap
                    } else {
                        BitmapFactory.decodeFile(logoSuffix)
                    }
                    logoBitmap?.let {
                        var iconWidth = it.width.toFloat()
                        val bitmapHeight = it.height.toFloat()
                        if (tmpIconHeight > 0) {
                            iconWidth = iconWidth / bitmapHeight * tmpIconHeight
                        } else {
                            tmpIconHeight = bitmapHeight
                        }

                        canvas.drawBitmap(it, null, RectF(
                            tmpdrawPoint.x - iconWidth,
                            tmpdrawPoint.y - tmpIconHeight / 2f,
                            tmpdrawPoint.x,
                            tmpdrawPoint.y + tmpIconHeight / 2f
                        ), null)
                    }
                }
                paint2.textSize = midFontSize
                paint2.typeface = Typeface.DEFAULT_BOLD
                // The title sits at the left margin, on the same baseline as the parameters line,
                // in the larger mid font.
                drawText(canvas, text, max(
                    padding,
                    20f
                ) + dx.toFloat(), textY, Color.argb(
                    255, Color.red(textColor),
                    Color.green(textColor),
                    Color.blue(textColor)), paint2)
            }
            FrameStyle.Exif3 -> {
                paint2.textSize = mainFontSize
                paint2.typeface = Typeface.DEFAULT_BOLD
                val mainTextWidth = paint2.measureText(text)

                // "Shot on " and the bold title are centered together as one run, each measured in
                // its own font.
                val baseText = "Shot on "
                paint2.textSize = subFontSize
                paint2.typeface = Typeface.DEFAULT
                val baseTextWidth = paint2.measureText(baseText)

                val subTextWidth = paint2.measureText(subText)
                val mainTextX = frameWidth.toFloat() / 2f + dx.toFloat() -
                        (mainTextWidth + baseTextWidth) / 2f
                // paint2.textSize still holds the sub font size here, so the 0.1 lift uses that
                // size.
                val mainTextY = frameHeight.toFloat() +
                        dy - (padding + extraHeight) / 2f - paint2.textSize * 0.1f

                drawText(canvas, baseText, mainTextX, mainTextY, Color.argb(
                    81, Color.red(textColor),
                    Color.green(textColor),
                    Color.blue(textColor)), paint2 )

                paint2.textSize = mainFontSize
                paint2.typeface = Typeface.DEFAULT_BOLD
                drawText(canvas, text, mainTextX + baseTextWidth, mainTextY, Color.argb(
                    255, Color.red(textColor),
                    Color.green(textColor),
                    Color.blue(textColor)), paint2)

                paint2.textSize = subFontSize
                paint2.typeface = Typeface.DEFAULT

                // The parameters line is centered on its own, 1.6 sub font sizes below.
                val subTextX = frameWidth.toFloat() / 2f + dx.toFloat() -
                        subTextWidth / 2f
                val subTextY = mainTextY+ paint2.textSize * 1.6f
                drawText(canvas, subText, subTextX, subTextY, Color.argb(
                    81, Color.red(textColor),
                    Color.green(textColor),
                    Color.blue(textColor)), paint2)
            }
            else -> {
            }
        }

        // Undoes the rotation, so later drawing on this canvas is unaffected.
        canvas.restoreToCount(saveCnt)

    }

    /**
     * The result comes from fitSizeToAspect applied to a copy of sz with the given scale; the 1.0f
     * factor leaves the dimensions as they are.
     */
    override fun scaleSize(sz: Size, scale: Float, radio: Float): Size {
        var tmp = Size((sz.width * 1.0f).toInt(), (sz.height * 1.0f).toInt())
        tmp = MediaUtils.fitSizeToAspect(tmp, scale)
        return tmp
    }

    override fun computeDisplayRect(
        size: Size,
        displayImageSize: Size,
        orientation: Int
    ): Rect {
        // The image keeps its stored size and is inset by padding on every side. The orientation
        // only decides where the extraHeight strip goes: above the image for 3, left of it for 8,
        // right of it for 6 and below it otherwise. This matches the frame sizes from
        // fitSizeForRotation; roundOut grows fractional edges to the enclosing integer rect.
        val dstRect: Rect
        when (orientation) {
            3 -> {
                val rc = RectF(
                    (padding).toFloat(),
                    padding + extraHeight.toFloat(),
                    imageWidth + padding.toFloat(),
                    imageHeight + padding.toFloat() + extraHeight
                )
                c_2.a_4.C(3, "FrameBaseModel - extraHeight ratio: ${extraHeight / imageWidth.toFloat()}, height: $imageWidth")
                dstRect = Rect()
                rc.roundOut(dstRect)
            }

            6 -> {
                val rc = RectF(
                    padding.toFloat(),
                    padding.toFloat(),
                    imageWidth + padding.toFloat(),
                    imageHeight + padding.toFloat()
                )
                dstRect = Rect()
                c_2.a_4.C(3, "FrameBaseModel - extraHeight ratio: ${extraHeight / imageHeight.toFloat()}, height: $imageHeight")
                rc.roundOut(dstRect)
            }

            8 -> {
                val rc = RectF(
                    padding.toFloat() + extraHeight,
                    padding.toFloat(),
                    imageWidth + padding.toFloat() + extraHeight,
                    imageHeight + padding.toFloat()
                )
                dstRect = Rect()
                c_2.a_4.C(3, "FrameBaseModel - extraHeight ratio: ${extraHeight / imageHeight.toFloat()}, height: $imageHeight")
                rc.roundOut(dstRect)
            }

            else -> {
                val rc = RectF(
                    padding.toFloat(),
                    padding.toFloat(),
                    imageWidth + padding.toFloat(),
                    imageHeight + padding.toFloat()
                )
                dstRect = Rect()
                c_2.a_4.C(3, "FrameBaseModel - extraHeight ratio: ${extraHeight / imageWidth.toFloat()}, height: $imageWidth")
                rc.roundOut(dstRect)
            }
        }

        return dstRect
    }

    override fun adjustSize(
        size: Size,
        shadowSize: Float
    ): Size {
        // Returns the image size stored by the last fitSizeForRotation call, whatever the
        // arguments.
        return Size(imageWidth, imageHeight)
    }

    override fun fitSizeForRotation(
        sz: Size,
        shadowSize: Float,
        orientation: Int,
        isRotatePreview: Boolean
    ): Size {
        // Stored here for adjustSize, computeDisplayRect and onDrawExif to read.
        this.imageWidth = sz.width
        this.imageHeight = sz.height
        val base = min(imageWidth, imageHeight)


        // Scales the strip by the shorter side relative to 2000 px; modes other than the three
        // styles leave extraHeight as it was.
        val baseH = base / 2000f
        when (mode) {
            // Exif1 uses ratio = 37.5, so the strip is dpToPx((37.5*short/long + 61.875) * baseH);
            // a square 2000 px image gives dpToPx(99.375).
            FrameStyle.Exif1 -> {
                val baseExtraHeight = 15
                val ratio = baseExtraHeight / 0.40f
                val delta =
                    ratio * min(imageHeight, imageWidth) / max(
                        imageHeight,
                        imageWidth
                    )
                extraHeight = DisplayHelper.dpToPx(
                    ((delta + (90 - ratio * 0.75)) * baseH).toFloat()
                )
            }

            // Exif2 and Exif3 use ratio = 25, so the strip is dpToPx((25*short/long + 51.25) *
            // baseH); a 3000x2000 image gives about dpToPx(67.9).
            FrameStyle.Exif2, FrameStyle.Exif3-> {
                val baseExtraHeight = 10
                val ratio = baseExtraHeight / 0.40f
                val delta =
                    ratio * min(imageHeight, imageWidth) / max(
                        imageHeight,
                        imageWidth
                    )
                extraHeight = DisplayHelper.dpToPx(
                    ((delta + (70 - ratio * 0.75)) * baseH).toFloat()
                )
            }

            else -> { }
        }
        when {
            // Upright and 180° images apply the slider ratio along the width and add the strip to
            // the height; 6 and 8 swap these roles, so the strip is added to the width.
            orientation != 6 && orientation != 8 -> {
                when (mode) {
                    FrameStyle.Exif1 -> {
                        var ratio = 0f
                        // The image fills 51% to 83% of the frame side. At sizePercent 50 the
                        // ratio is 0.67, so a 1000 px image gives a frame of about 1492.5 and a
                        // padding of about 246.3 per side.
                        ratio = 0.51f + sizePercent / 100f * (0.83f - 0.51f)
                        frameWidth = imageWidth / ratio
                        padding = (frameWidth - imageWidth) / 2f
                    }
                    FrameStyle.Exif2, FrameStyle.Exif3 -> {
                        var ratio = 0f
                        // The ratio runs from 0.71 to 1.0; at 100 the frame side equals the image
                        // side and padding is 0.
                        ratio = 0.71f + sizePercent / 100f * 0.29f
                        frameWidth = imageWidth / ratio
                        padding = (frameWidth - imageWidth) / 2f
                    }
                    else -> {

                    }
                }
                // Padding on both sides plus the caption strip.
                frameHeight = imageHeight + 2 * padding + extraHeight
            }

            else -> {
                when (mode) {
                    FrameStyle.Exif1 -> {
                        var ratio = 0f
                        ratio = 0.51f + sizePercent / 100f * (0.83f - 0.51f)
                        frameHeight = imageHeight / ratio
                        padding = (frameHeight - imageHeight) / 2f
                    }
                    FrameStyle.Exif2, FrameStyle.Exif3 -> {
                        var ratio = 0f
                        ratio = 0.71f + sizePercent / 100f * 0.29f
                        frameHeight = imageHeight / ratio
                        padding = (frameHeight - imageHeight) / 2f
                    }
                    else -> {

                    }
                }
                frameWidth = imageWidth + 2 * padding + extraHeight
            }
        }
        // Truncated to whole pixels, so the returned size can be up to one pixel smaller than the
        // float fields.
        return Size(frameWidth.toInt(), frameHeight.toInt())
    }
}
