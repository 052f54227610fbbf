/*
 * Base class for frame overlays: it holds the style settings (rotation, mirroring, mode, border,
 * background colour, corner and shadow sizes, label) and offers open sizing and drawing hooks.
 * Here every sizing hook returns its input size or the whole parent rect, and every drawing hook
 * does nothing, so a subclass overrides only the steps it changes. The companion object adds two
 * bitmap helpers: one loads a drawable turned by an EXIF orientation value, and one draws a bitmap
 * as nine slices into a target rect.
 */
package app.frame

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.Size
import app.exif.CameraExif
import app.util6.AppUtils
import app.viewutil.ViewUtils
import com.brabemex.lib_base.base.BaseApp
import com.valmevik.lib_base.R

/** The logo the frames draw with the EXIF line (what onDrawExif's overrides take). */
typealias ImageSource2 = LogoSelection

/**
 * 边框叠加层基类，子类按需重写各绘制回调。
 */
open class OverlayBase {

    @JvmField
    var rotation = 0
    @JvmField
    var mirrored = false
    @JvmField
    var mode = FrameStyle.None

    var borderWidth: Int = 0

    /**
     * Read from the white colour resource each time an overlay is built, so BaseApp.appHolder must
     * already have an app context by then.
     */
    @JvmField
    var backgroundColor: Int =
        BaseApp.appHolder.getAppContext2().getColor(R.color.white)

    init {
        // 结果未使用
        BaseApp.appHolder.getAppContext2().getColor(R.color.white)
    }

    /**
     * Corner radius and both shadow values start at 50; this class never reads them itself.
     */
    @JvmField
    var cornerRadius: Int = 50


    @JvmField
    var shadowRadius: Int = 50
    @JvmField
    var shadowSize: Int = 50
    var label: String = ""

    open fun onRelease(){}
    open fun scaleSize(size: Size, widthRatio: Float, heightRatio: Float): Size {
        return size
    }

    open fun onDrawPaint(canvas: Canvas, canvasRect: RectF, paint: Paint, scaleRatio: Float, extraSpace: Int) {

    }

    open fun onDrawFrame(canvas: Canvas, rect: RectF, cornerRadius: Int, scaleRatio: Float) {

    }

    open fun onDrawBorder(canvas: Canvas, extraSpace: Int) {

    }

    /**
     * The default ignores the image size and the ratio: a 1080x1920 parent yields Rect(0, 0, 1080,
     * 1920).
     */
    open fun computeDisplayRect(parentSize: Size, displayImageSize: Size, outputAspectRatio: Int): Rect {
        return Rect(0,0,parentSize.width,parentSize.height)
    }

    open fun adjustSize(size: Size, ratio: Float): Size {
        return size
    }

    open fun fitSizeForRotation(size: Size, displaySizeRatio: Float, extraSpace: Int, rotated: Boolean): Size {
        return size
    }

    open fun onDrawCorners(canvas: Canvas, rect: RectF, outputAspectRatio: Int, scaleRatio: Float) {
    }


    open fun onDrawGrid(canvas: Canvas, rect: RectF, displayAspectRatio: Int) {

    }

    open fun onDrawExif(canvas: Canvas, exif: CameraExif, overlaySize: ImageSource2?, date: String) {

    }
    companion object{
        /**
         * 加载 Drawable，并根据 EXIF 方向值转换为对应的 Bitmap。
         *
         * @param resourceId 可绘制资源 ID
         * @param orientation EXIF 方向值（3、6、8 时做转换）
         * @return 转换后的 Bitmap，或 null（如果非 BitmapDrawable）
         */
        fun loadOrientedBitmap(resourceId: Int, orientation: Int): Bitmap? {
            val drawable = ViewUtils.getDrawable(resourceId) ?: return null
            if (drawable !is BitmapDrawable) return null

            // Any value besides 3, 6 and 8, such as 1 or 0, returns the drawable's own bitmap
            // without going through AppUtils.
            return when (orientation) {
                3 -> AppUtils.rotate180(drawable.bitmap)
                6 -> AppUtils.rotate90(drawable.bitmap)
                8 -> AppUtils.rotate270(drawable.bitmap)
                else -> drawable.bitmap
            }
        }
        /**
         * 将一个 bitmap 切成 9 块，四角不变形，四边按方向拉伸，中间区域缩放适应目标 Rect
         *
         * @param canvas           Canvas 画布
         * @param bitmap           原始图
         * @param desRectParam     实际绘制位置
         * @param corner           源图中四角的尺寸（左,上,右,下）
         * @param padding          目标区域中四角的尺寸（左,上,右,下）
         * @param paint            Paint 设置
         * @param debug            是否可视化九宫格边框（调试用）
         */
        fun drawNinePatch(
            canvas: Canvas,
            bitmap: Bitmap,
            desRectParam: Rect,
            corner: Rect,
            padding: Rect,
            paint: Paint?,
            debug: Boolean = false
        ) {
            val desRect = desRectParam
            // The source is cut into a 3x3 grid at corner.left and width - corner.right across,
            // and at corner.top and height - corner.bottom down. Both inset sums must stay within
            // the bitmap size, or the middle slices get a negative size.
            val region1  = Rect(0, 0, corner.left, corner.top)
            val region2  = Rect(corner.left, 0, bitmap.width -corner.right, corner.top)
            val region3  = Rect(bitmap.width-corner.right, 0, bitmap.width, corner.top)
            val region4  = Rect(0, corner.top, corner.left, bitmap.height - corner.bottom)
            val region5  = Rect(corner.left, corner.top, bitmap.width - corner.right, bitmap.height - corner.bottom)
            val region6  = Rect(bitmap.width - corner.right, corner.top, bitmap.width, bitmap.height - corner.bottom)
            val region7  = Rect(0, bitmap.height - corner.bottom, corner.left, bitmap.height)
            val region8  = Rect(corner.left, bitmap.height - corner.bottom, bitmap.width - corner.right, bitmap.height)
            val region9  = Rect(bitmap.width - corner.right, bitmap.height - corner.bottom, bitmap.width, bitmap.height)
            // The destination grid uses padding instead of corner, and each piece starts where its
            // left or upper neighbour ends, so the nine pieces tile desRect with no gaps. Example:
            // a 30x30 bitmap, corner 10 on every side, desRect (0,0,100,60) and padding 20 on
            // every side draw each 10x10 corner at 20x20. The top edge (10,0,20,10) goes into
            // (20,0,80,20), and the centre (10,10,20,20) goes into (20,20,80,40). Corners keep
            // their pixel size only when padding equals corner.
            val region1d = Rect(desRect.left, desRect.top, padding.left + desRect.left, padding.top + desRect.top)
            val region2d = Rect(region1d.right, desRect.top, desRect.right - padding.right, padding.top + desRect.top)
            val region3d = Rect(region2d.right, desRect.top, desRect.right, padding.top + desRect.top)
            val region4d = Rect(desRect.left, region1d.bottom, padding.left + desRect.left, desRect.bottom - padding.bottom)
            val region5d = Rect(region4d.right, region2d.bottom, desRect.right - padding.right, desRect.bottom - padding.bottom)
            val region6d = Rect(region5d.right, region3d.bottom, desRect.right, desRect.bottom - padding.bottom)
            val region7d = Rect(desRect.left, region4d.bottom, padding.left + desRect.left, desRect.bottom)
            val region8d = Rect(region7d.right, region5d.bottom,  desRect.right - padding.right, desRect.bottom)
            val region9d = Rect(region8d.right, region6d.bottom, desRect.right, desRect.bottom)


            canvas.drawBitmap(bitmap, region1, region1d, paint)
            canvas.drawBitmap(bitmap, region2, region2d, paint)
            canvas.drawBitmap(bitmap, region3, region3d, paint)
            canvas.drawBitmap(bitmap, region4, region4d, paint)
            canvas.drawBitmap(bitmap, region5, region5d, paint)
            canvas.drawBitmap(bitmap, region6, region6d, paint)
            canvas.drawBitmap(bitmap, region7, region7d, paint)
            canvas.drawBitmap(bitmap, region8, region8d, paint)
            canvas.drawBitmap(bitmap, region9, region9d, paint)

            // Outlines are drawn after the slices so they sit on top, as blue 5 px strokes around
            // each destination piece.
            if (debug) {
                val debugPaint = Paint()
                debugPaint.setColor(Color.parseColor("#0000FF"))
                debugPaint.setStyle(Paint.Style.STROKE)
                debugPaint.setStrokeWidth(5f)

                canvas.drawRect(region1d, debugPaint)
                canvas.drawRect(region2d, debugPaint)
                canvas.drawRect(region3d, debugPaint)
                canvas.drawRect(region4d, debugPaint)
                canvas.drawRect(region5d, debugPaint)
                canvas.drawRect(region6d, debugPaint)
                canvas.drawRect(region7d, debugPaint)
                canvas.drawRect(region8d, debugPaint)
                canvas.drawRect(region9d, debugPaint)
            }
        }
    }
}
