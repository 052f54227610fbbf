/*
 * Parses a saved photo-edit JSON document into an AdjustInfo, and collects small static helpers
 * for byte packing, binary search, bounds checks, drawable layering and tinting, checked-state
 * arrays, back-press routing and raw-deflate decompression. parseAdjustInfo reads the "data"
 * object one section at a time: slider values, filter, two crop formats, colour grading, curves,
 * effects, face beauty and a mask. For the mask it calls inflate to unpack the image bytes before
 * decoding them as a bitmap. The "crop" section runs after "cropRotate" and writes into the same
 * CropState, so the order of the two matters. The light-trail flag lives in LightTrailState and is
 * read back through two properties, while instances only declare two abstract hooks.
 */
package photo.adjust

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.x0_2

import backpress.BackPressInterceptor
import beauty.FaceBeautyData
import app.editor.EditorUtils
import app.frame.AdjustInfo
import app.frame.AdjustValue
import app.frame.CropState
import app.frame.DatePosition
import app.frame.FreeStyleMaskData
import app.frame.GlitchEffect
import app.frame.GrainEffect
import app.frame.GrainType
import app.frame.LightEffect
import app.frame.LightLeakType
import app.frame.LinearMask
import app.frame.MaskConfig
import app.frame.MosaicParams
import app.frame.MosaicType
import app.frame.OverlayType
import app.frame.RadialMask
import app.frame.RegionConfig
import app.frame.ScratchEffect
import app.frame.TintMode
import app.curve.ChannelCurves
import graphics.DrawableHelper
import json.optFloat
import palette.parseColorPalette
import stream.StreamUtils
import tone.parseColorGrading
import app.util4.AppUtil
import app.util4.DisplayHelper
import camera.CameraFilterManager
import com.bumptech.glide.c_2

import java.io.ByteArrayOutputStream
import java.util.zip.DataFormatException
import java.util.zip.Inflater

import org.json.JSONObject

/**
 * Instances carry only the two abstract hooks at the bottom; every helper lives in the companion
 * and needs no instance.
 */
abstract class AdjustInfoUtils {
    companion object {
        /**
         * Whether a light-trail exposure is running (the trail filter, the shot button and the
         * hidden controls follow it). One flag with LightTrailState.running, which the preview
         * sets when the exposure starts; the finish callback clears it here.
         */
        var enabled: Boolean
            get() = LightTrailState.running
            set(value) {
                LightTrailState.running = value
            }

        /** The shot button's name for [enabled]. */
        val isEnableLiveTrail: Boolean
            get() = enabled

        /**
         * Packs the int big-endian, most significant byte first. Each shift isolates one byte, and
         * toByte keeps only the low 8 bits, so a negative remainder from % still lands on the
         * right byte: 0x01020304 gives [1, 2, 3, 4] and -1 gives four 0xFF bytes.
         */
        @JvmStatic
        fun intToBytes(a: Int): ByteArray {
            return byteArrayOf(
                ((a shr 24) % 256).toByte(),
                ((a shr 16) % 256).toByte(),
                ((a shr 8) % 256).toByte(),
                (a % 256).toByte()
            )
        }

        /**
         * 取出形如"type=\"human\""的属性值，并去掉其中的双引号
         */
        @JvmStatic
        fun parseQueryValue(attribute: String): String? {
            // Only the text between the first and second '=' is kept, so "a=b=c" yields "b".
            // Trailing empty pieces are dropped before the size check, so "type=", "=" and input
            // with no '=' all return null.
            val temp: Array<String> =
                attribute.split("=").dropLastWhile { it.isEmpty() }.toTypedArray() // 用"="号分隔为数组，获得属性名和属性值
            var s: String? = null
            if (temp.size > 1) {
                s = temp[1]
                // Every double quote is removed, not just the outer pair, so type="human" becomes
                // human.
                if (s?.contains("\"") == true) { // 把属性值中的双引号去除
                    s = s.replace("\"".toRegex(), "")
                }
            }
            return s
        }

        // 二分查找，未找到时返回 -(插入点 + 1)
        @JvmStatic
        fun binarySearch(a: IntArray, key: Int): Int {
            // Requires an array sorted ascending; with duplicate keys any matching index may come
            // back. Example: searching 4 in [1, 3, 5] ends with low at 2 and returns -3, from
            // which a caller recovers insertion point 2 as -result - 1. An empty array returns -1.
            var low = 0
            var high = a.size - 1

            while (low <= high) {
                // ushr 1 halves the sum as an unsigned value, so even when low + high overflows
                // Int.MAX_VALUE the midpoint stays correct.
                val mid = (low + high) ushr 1
                val midVal = a[mid]

                when {
                    key > midVal -> {
                        low = mid + 1
                    }
                    key < midVal -> {
                        high = mid - 1
                    }
                    else -> {
                        return mid // key found
                    }
                }
            }
            return -(low + 1) // key not found.
        }

        /**
         * Returns how far v lies above min, limited to the range 0 to max; it never returns v
         * itself. Example: with min 10 and max 5, v 3 gives 0, v 12 gives 2 and v 20 gives 5.
         */
        @JvmStatic
        fun clamp(min: Int, max: Int, v: Int): Int {
            return Math.min(Math.max(0, v - min), max)
        }

        /**
         * Checks that length is non-negative, both offsets are non-negative, the span from offset
         * fits within otherLength and the span from otherOffset fits within bufferSize, each
         * through StreamUtils.checkArgument with a printf-style message. A zero length passes.
         * Example: offset 4, length 6, otherLength 10 passes the fourth check, while otherOffset 8
         * with bufferSize 12 fails the fifth because 14 > 12.
         */
        @JvmStatic
        fun checkBounds(
            offset: Int,
            bufferSize: Int,
            otherOffset: Int,
            length: Int,
            otherLength: Int
        ) {
            StreamUtils.checkArgument(length >= 0, "count (%d) ! >= 0", length)
            StreamUtils.checkArgument(offset >= 0, "offset (%d) ! >= 0", offset)
            StreamUtils.checkArgument(otherOffset >= 0, "otherOffset (%d) ! >= 0", otherOffset)
            StreamUtils.checkArgument(
                offset + length <= otherLength,
                "offset (%d) + count (%d) ! <= %d",
                offset,
                length,
                otherLength
            )
            StreamUtils.checkArgument(
                otherOffset + length <= bufferSize,
                "otherOffset (%d) + count (%d) ! <= %d",
                otherOffset,
                length,
                bufferSize
            )
        }

        /**
         * Stacks topLayer over bottomLayer. If either one is null, the other is returned as it is
         * and no LayerDrawable is built. A width or height of -1 means the top layer's intrinsic
         * size is used, and then the bottom layer's if the top reports -1 as well.
         */
        @JvmStatic
        fun overlayDrawable(
            bottomLayer: Drawable?,
            topLayer: Drawable?,
            width: Int,
            height: Int
        ): Drawable? {
            if (bottomLayer == null) {
                return topLayer
            }
            if (topLayer == null) {
                return bottomLayer
            }
            var w = if (width == -1) topLayer.intrinsicWidth else width
            if (w == -1) {
                w = bottomLayer.intrinsicWidth
            }
            var h = if (height == -1) topLayer.intrinsicHeight else height
            if (h == -1) {
                h = bottomLayer.intrinsicHeight
            }
            // A top layer larger than the bottom in either direction is shrunk to fit inside it,
            // keeping its own aspect ratio. Example: bottom 100x50 (ratio 2) and top 200x200
            // (ratio 1); 1 is below 2, so h becomes 50 and w becomes 50.
            if (w > bottomLayer.intrinsicWidth || h > bottomLayer.intrinsicHeight) {
                val widthRatio = w.toFloat() / h.toFloat()
                if (widthRatio >= bottomLayer.intrinsicWidth.toFloat() / bottomLayer.intrinsicHeight.toFloat()) {
                    w = bottomLayer.intrinsicWidth
                    h = (w.toFloat() / widthRatio).toInt()
                } else {
                    h = bottomLayer.intrinsicHeight
                    w = (h.toFloat() * widthRatio).toInt()
                }
            }
            val drawable =
                LayerDrawable(
                    arrayOf(bottomLayer, topLayer)
                )
            // Index 1 is the top layer, sized and centred. The bottom layer at index 0 gets no
            // explicit size and so fills the drawable's bounds.
            drawable.setLayerSize(1, w, h)
            drawable.setLayerGravity(1, Gravity.CENTER)
            return drawable
        }

        /**
         * Returns null for a null drawable, and the original drawable untouched when tint is null.
         * tintMode is applied only together with a tint.
         */
        @JvmStatic
        fun tintDrawable(
            drawable: Drawable?,
            tint: ColorStateList?,
            tintMode: PorterDuff.Mode?
        ): Drawable? {
            if (drawable == null) {
                return null
            }
            var mutableDrawable = drawable
            if (tint != null) {
                // mutate() gives the wrapped drawable its own state, so the tint does not spread
                // to other drawables that share the same constant state.
                mutableDrawable = DrawableHelper.wrap(mutableDrawable!!).mutate()
                mutableDrawable.setTintList(tint)
                if (tintMode != null) {
                    DrawableHelper.setTintMode(mutableDrawable, tintMode)
                }
            }
            return mutableDrawable
        }

        /**
         * Adds android.R.attr.state_checked to a state array and returns the same array if the
         * state is already there. A 0 entry counts as free padding and the first one is replaced
         * in a copy, so [a, 0, 0] becomes [a, checked, 0]. Without a 0 the copy grows by one slot.
         * The input array is never modified.
         */
        @JvmStatic
        fun addCheckedState(stateSpec: IntArray): IntArray {
            for (i in stateSpec.indices) {
                val state = stateSpec[i]
                if (state == android.R.attr.state_checked) {
                    // State is already present, do nothing
                    return stateSpec
                }
                if (state == 0) {
                    // Insert state here
                    val nonEmptyStateSpec = stateSpec.copyOf()
                    nonEmptyStateSpec[i] = android.R.attr.state_checked
                    return nonEmptyStateSpec
                }
            }

            // Append state
            val nonEmptyStateSpec = stateSpec.copyOf(stateSpec.size + 1)
            nonEmptyStateSpec[stateSpec.size] = android.R.attr.state_checked
            return nonEmptyStateSpec
        }

        /** Convert [ColorDrawable] to [ColorStateList].  */
        @JvmStatic
        fun toColorStateList(drawable: Drawable?): ColorStateList? {
            if (drawable is ColorDrawable) {
                return ColorStateList.valueOf(drawable.color)
            }
            // A ColorStateListDrawable hands back its own list; every other type, and null, yields
            // null.
            return if (drawable is ColorStateListDrawable) {
                drawable.colorStateList
            } else null
        }

        /**
         * Offers a back press to fragments that are visible, have userVisibleHint set and
         * implement BackPressInterceptor. The list is walked from its last entry back, so the
         * last-listed fragment is asked first, and the first onBackPressed that returns true ends
         * the walk with true.
         */
        @JvmStatic
        fun handleBackPress(fragmentManager: FragmentManager): Boolean {
            // When f() on the manager's c returns null, no fragment is asked and the press is
            // reported as not handled.
            val fragmentList = fragmentManager.c.f() ?: return false // 判断是否有Fragment栈里存在fragment
            for (fragment: Fragment? in fragmentList.asReversed()) { // 反序遍历Fragment栈
                if (fragment != null && fragment.isVisible() // 判断fragment是否可见
                    && fragment.userVisibleHint // 判断该fragment时候响应过setUserVisibleHint方法
                    && fragment is BackPressInterceptor // 判断该fragment实现了我们自定义的接口
                ) { // 判断拦截到返回键
                    if ((fragment as BackPressInterceptor).onBackPressed()) {
                        c_2.b();
                        c_2.a_4.C(3, "NOTAG - 返回点击   ： true")
                        return true
                    }
                }
            }
            // If no interceptor took the press and z() is above zero, q is called with an x0_2
            // built from the manager, null, -1 and 0, and the press counts as handled; otherwise
            // the method returns false.
            if (fragmentManager.z() > 0) {
                c_2.b();
                c_2.a_4.C(3, "NOTAG - 返回点击   ： popBackStack")
                fragmentManager.q(
                    x0_2(fragmentManager, null, -1, 0),
                    false
                )
                return true
            }
            return false
        }

        /** parseAdjustInfo under the JPEG scanner's name. */
        @JvmStatic
        fun parse(content: String): AdjustInfo = parseAdjustInfo(content)

        /**
         * Builds an AdjustInfo from JSON text. Text that is not a JSON object makes the JSONObject
         * constructor throw JSONException, which is not caught here. A document without a "data"
         * object yields a fresh AdjustInfo with its defaults. Each section is skipped when its key
         * is absent, but several sections use get* lookups that throw when an inner key is
         * missing, which aborts the whole parse.
         */
        @JvmStatic
        fun parseAdjustInfo(content: String): AdjustInfo {
            val adjustInfo = AdjustInfo()
            val data = JSONObject(content).optJSONObject("data")
            if (data != null) {
                adjustInfo.name = data.optString("name", "")
                // Each slider already in params reads {"value": n} from its own key. Four sliders
                // try a first key and fall back to a second spelling only when the first is
                // absent; for example "sharpen" falls back to "sharpness". Sliders with no entry
                // keep their defaults, and an entry lacking "value" throws.
                adjustInfo.params.forEach { adjustValue: AdjustValue ->
                    var adjustData =
                        if (adjustValue.key == "sharpen") {
                            if (!data.has("sharpen")) {
                                data.optJSONObject("sharpness")
                            } else {
                                data.optJSONObject("sharpen")
                            }
                        } else if (adjustValue.key == "shadows") {
                            if (!data.has("shadows")) {
                                data.optJSONObject("shadow")
                            } else {
                                data.optJSONObject("shadows")
                            }
                        } else if (adjustValue.key == "saturate") {
                            if (!data.has("saturate")) {
                                data.optJSONObject("saturation")
                            } else {
                                data.optJSONObject("saturate")
                            }
                        } else if (adjustValue.key == "blackPoint") {
                            if (!data.has("blackPoint")) {
                                data.optJSONObject("blackpoint")
                            } else {
                                data.optJSONObject("blackPoint")
                            }
                        } else {
                            data.optJSONObject(adjustValue.key)
                        }
                    adjustData?.let { adjustValue.progress = it.getDouble("value").toFloat() }
                }
                val filterId = data.optString("filterId")
                // filterStrength defaults to 1.0 when absent. An empty filterId leaves the filter
                // untouched, while a non-empty id matching no entry of CameraFilterManager.lutList
                // sets the filter to null.
                val filterStrength = data.optDouble("filterStrength", 1.0).toFloat()
                if (filterId.isNotEmpty()) {
                    val filterItem =
                        CameraFilterManager.lutList.firstOrNull { it.id == filterId }
                    adjustInfo.filter = filterItem
                    filterItem?.strength = filterStrength
                }
                // The matrix is stored as comma-separated numbers, and only an exact count of nine
                // is applied; any other count leaves the CropState's matrix as constructed.
                var cropData = data.optJSONObject("cropRotate")
                if (cropData != null) {

                    val cropState = CropState()

                    val matrixString = cropData.optString("matrix")
                    val matrixValues = matrixString.split(",")
                        .map { it.toFloat() }
                        .toFloatArray()
                    if (matrixValues.size == 9) {
                        cropState.matrix.setValues(matrixValues)
                    }

                    cropState.rotateAngle = cropData.optDouble("rotateAngle", 0.0).toFloat()

                    val cropRectString = cropData.optString("cropRect")
                    cropState.cropRect = CropState.parseRect(cropState,cropRectString)

                    val imageRectString = cropData.optString("imageRect")
                    cropState.imageRect = CropState.parseRect(cropState,imageRectString)

                    // hf and vf mean a flip only when they equal 1; ori falls back to -1 when
                    // absent.
                    cropState.hasHorizontalFlip = cropData.optInt("hf", 0) == 1
                    cropState.hasVerticalFlip = cropData.optInt("vf", 0) == 1
                    cropState.originOrientation = cropData.optInt("ori", -1)
                    c_2.a_4.C(3,
                        "CropRotateData - parseFrom: 解析出保存的原始朝向 ${cropState.originOrientation}"
                    )
                    adjustInfo.cropRotate = cropState
                    c_2.b();
                    c_2.a_4.C(4,
                        "AdjustInfo - parseFrom, 已解析出 CropRotateData: ${adjustInfo.cropRotate}"
                    )
                }
                // This section reuses whatever CropState cropRotate holds at this point. It
                // rebuilds the matrix and rects only when aspect is non-zero and imageRect is
                // still empty, so a "cropRotate" section that set an image rect takes precedence.
                // In every case the state is assigned back to cropRotate.
                cropData = data.optJSONObject("crop")
                if (cropData != null) {
                    val cropState = adjustInfo.cropRotate
                    if (cropData.optFloat("aspect", 0f) != 0f && cropState.imageRect.isEmpty()) {
                        // The rects are rebuilt in screen pixels: the full screen width and the
                        // screen height minus 348 dp, inset by 24 dp on every side. Example: on a
                        // 1080x2400 screen where dpToPx gives 1044 and 72, the area is 1080x1356
                        // and the bounds run from 72 to 1008 across and from 72 to 1284 down.
                        val screenWidth: Int = DisplayHelper.getScreenWidth()
                        val screenHeight: Int =
                            DisplayHelper.getScreenHeight() - DisplayHelper.dpToPx(
                                348f
                            ).toInt()
                        val padding = DisplayHelper.dpToPx(24f).toFloat()
                        val boundsRect = RectF(
                            padding,
                            padding,
                            screenWidth - padding,
                            screenHeight - padding
                        )
                        val matrix = Matrix()
                        // transform holds an affine map x' = a·x + c·y + tx, y' = b·x + d·y + ty.
                        // Matrix.setValues takes values row by row, so the first row is a, c, tx
                        // and the second is b, d, ty, above a fixed 0, 0, 1.
                        val transformData = cropData.getJSONObject("transform")
                        var values = floatArrayOf(
                            transformData.getDouble("a").toFloat(),
                            transformData.getDouble("c").toFloat(),
                            transformData.getDouble("tx").toFloat(),
                            transformData.getDouble("b").toFloat(),
                            transformData.getDouble("d").toFloat(),
                            transformData.getDouble("ty").toFloat(),
                            0f, 0f, 1f
                        )
                        matrix.setValues(values)
                        cropState.matrix = matrix
                        val cropRect = RectF()
                        val imageRect = RectF()
                        if (cropData.optFloat("aspect", 0f) == 0f) {
                            cropRect.set(boundsRect)
                            imageRect.set(boundsRect)
                        } else {
                            val imageWidth = cropData.getDouble("wa").toFloat()
                            val imageHeight = cropData.getDouble("ha").toFloat()
                            val imageCenterData = cropData.getJSONObject("imageCenter")
                            val imageCenterX = imageCenterData.getDouble("x").toFloat()
                            val imageCenterY = imageCenterData.getDouble("y").toFloat()
                            val aspectRatio = cropData.getDouble("aspect").toFloat()

                            // The crop rect is the largest rect with the stored aspect ratio that
                            // fits the bounds, centred in them. Example: bounds 936x1212 (ratio
                            // about 0.77) and aspect 1.5; 1.5 is wider, so the crop keeps the full
                            // 936 width and is 624 high, centred on the bounds' vertical middle.
                            if (aspectRatio > (boundsRect.width() / boundsRect.height())) {
                                val cropHeight = boundsRect.width() / aspectRatio
                                val top = (boundsRect.top + boundsRect.bottom) / 2f - cropHeight / 2f
                                val bottom = top + cropHeight
                                cropRect.set(boundsRect.left, top, boundsRect.right, bottom)
                            } else {
                                // An aspect no wider than the bounds keeps the full height
                                // instead: aspect 0.5 with bounds 1212 high gives a crop 606 wide,
                                // centred horizontally.
                                val cropWidth = boundsRect.height() * aspectRatio
                                val left = (boundsRect.left + boundsRect.right) / 2f - cropWidth / 2f
                                val right = left + cropWidth
                                cropRect.set(left, boundsRect.top, right, boundsRect.bottom)
                            }
                            // The crop's size and centre are fractions of the image (AdjustInfo's
                            // writer), so the image rect follows from the crop rect.
                            val imageW = cropRect.width() / imageWidth
                            val imageH = cropRect.height() / imageHeight
                            // Example: a 936x624 crop with wa and ha both 0.5 gives a 1872x1248
                            // image rect; with imageCenter x 0.25, the image's left edge lies 468
                            // px left of the crop centre.
                            val imageLeft = cropRect.centerX() - imageCenterX * imageW
                            val imageTop = cropRect.centerY() - imageCenterY * imageH
                            imageRect.set(imageLeft, imageTop, imageLeft + imageW, imageTop + imageH)
                        }
                        cropState.cropRect = cropRect
                        cropState.imageRect = imageRect
                        // rotationDeg, wa, ha, imageCenter and transform are all required here;
                        // any missing one throws JSONException out of the parse.
                        cropState.rotateAngle = cropData.getDouble("rotationDeg").toFloat()
                    }
                    adjustInfo.cropRotate = cropState
                    c_2.b();
                    c_2.a_4.C(4, "AdjustInfo - parseFrom, 已解析出 iOS端CropData: ${cropData}" )
                }

                cropData = data.optJSONObject("splitTone")
                if (cropData != null) {
                    // parseColorGrading and parseColorPalette are extension parsers on the
                    // section's JSONObject, and their results replace whatever splitTone and hsl
                    // held before.
                    adjustInfo.splitTone = cropData.parseColorGrading()
                    c_2.b();
                    c_2.a_4.C(4,
                        "AdjustInfo - parseFrom, 已解析出 SplitToneData: ${ adjustInfo.splitTone}"
                    )
                }
                cropData = data.optJSONObject("hsl")
                if (cropData != null) {
                    adjustInfo.hsl = cropData.parseColorPalette()
                    c_2.b();
                    c_2.a_4.C(4, "AdjustInfo - parseFrom, 已解析出 hsl: ${adjustInfo.hsl}" )
                }
                cropData = data.optJSONObject("curve")
                if (cropData != null) {
                    // All four channel arrays must exist, because getJSONArray throws if white,
                    // red, green or blue is missing, so a partial curve section aborts the whole
                    // parse.
                    adjustInfo.curve =
                        ChannelCurves().also {
                            it.white.parse(cropData.getJSONArray("white"))
                            it.red.parse(cropData.getJSONArray("red"))
                            it.green.parse(cropData.getJSONArray("green"))
                            it.blue.parse(cropData.getJSONArray("blue"))
                        }
                    c_2.b();
                    c_2.a_4.C(4, "AdjustInfo - parseFrom, 已解析出 curve: ${adjustInfo.curve}" )
                }
                val effectGrain = data.optJSONObject("effectGrain")
                if (effectGrain != null) {
                    val grainEffect = GrainEffect()
                    // Unknown or missing grain types fall back to none, and a missing strength
                    // falls back to 0.
                    grainEffect.type = when (effectGrain.optString("type", "")) {
                        "none" -> GrainType.none
                        "small" -> GrainType.small
                        "medium" -> GrainType.medium
                        "big" -> GrainType.big
                        else -> GrainType.none
                    }
                    grainEffect.strength = effectGrain.optDouble("strength", 0.0).toFloat()
                    adjustInfo.effect.grain = grainEffect
                }
                val effectLight = data.optJSONObject("effectLight")
                if (effectLight != null) {
                    val lightEffect = LightEffect()
                    lightEffect.type = when (effectLight.optString("type", "none")) {
                        "none" -> LightLeakType.None
                        "golden" -> LightLeakType.Golden
                        "rose" -> LightLeakType.Rose
                        "neon" -> LightLeakType.Neon
                        "klein" -> LightLeakType.Klein
                        "redlensblur" -> LightLeakType.RedLensBlur
                        "rainbow" -> LightLeakType.Rainbow
                        "redleak" -> LightLeakType.Redleak
                        else -> LightLeakType.None
                    }
                    // org.json's optDouble returns NaN for a missing key, so a light effect saved
                    // without strength carries NaN; the scratch and glitch strengths below behave
                    // the same way.
                    lightEffect.strength = effectLight.optDouble("strength").toFloat()
                    lightEffect.name = effectLight.optString("name")
                    // The fallback argument is a fresh Math.random() value, computed on every call
                    // even when "random" is present.
                    lightEffect.random = effectLight.optFloat("random", Math.random().toFloat())
                    adjustInfo.effect.light = lightEffect
                }
                val effectScratch = data.optJSONObject("effectScratch")
                if (effectScratch != null) {
                    val scratchEffect = ScratchEffect()
                    // Only "type1" and "folder" map to overlays; any other string, including the
                    // empty string that optString returns for a missing key, gives none.
                    scratchEffect.type = when (effectScratch.optString("type")) {
                        "type1" -> OverlayType.scratch
                        "folder" -> OverlayType.folder
                        else -> OverlayType.none
                    }
                    scratchEffect.strength = effectScratch.optDouble("strength").toFloat()
                    scratchEffect.name = effectScratch.optString("name")
                    scratchEffect.random = effectScratch.optFloat("random", Math.random().toFloat())
                    adjustInfo.effect.scratch = scratchEffect
                }
                val effectGlitch = data.optJSONObject("effectGlitch")
                if (effectGlitch != null) {
                    val glitchEffect = GlitchEffect()
                    glitchEffect.type = when (effectGlitch.optString("type")) {
                        "none" -> TintMode.none
                        "redBlue" -> TintMode.redBlue
                        "purpleGreen" -> TintMode.purpleGreen
                        "blueYellow" -> TintMode.blueYellow
                        "cyanPurple" -> TintMode.cyanPurple
                        else -> TintMode.none
                    }
                    glitchEffect.strength = effectGlitch.optDouble("strength").toFloat()
                    adjustInfo.effect.glitch = glitchEffect
                }
                val effectDate = data.optJSONObject("effectDate")
                if (effectDate != null) {
                    val mosaicParams = MosaicParams()
                    mosaicParams.mosaicType = when (effectDate.optString("type")) {
                        "digital" -> MosaicType.digital
                        "pixel" -> MosaicType.pixel
                        else -> MosaicType.none
                    }
                    // Only "left" selects the left position; a missing or unknown position gives
                    // right.
                    mosaicParams.alignment = when (effectDate.optString("position")) {
                        "left" -> DatePosition.left
                        else -> DatePosition.right
                    }
                    adjustInfo.effect.date = mosaicParams
                }

                val faceBeauty = data.optJSONObject("faceBeauty")
                if (faceBeauty != null) {
                    // Each spec reads {"value": n} from the key equal to its label. Specs without
                    // an entry keep their defaults, and specs whose images list is empty stop
                    // after setting progress.
                    adjustInfo.faceBeauty = FaceBeautyData().apply {
                        specs.forEach {
                            var beautyData = faceBeauty.optJSONObject(it.label)
                            beautyData?: return@forEach
                            val value = beautyData.getDouble("value").toFloat()
                            it.progress = value
                            if (it.images.isEmpty()) return@forEach
                            when (it.label) {
                                "eyeReshape" -> {
                                    // The four eye-shape weights come from separate top-level keys
                                    // of faceBeauty, and each one is 0 when its object is absent.
                                    // weights needs at least four entries, and a present object
                                    // without "value" gives NaN.
                                    it.weights[0] = faceBeauty.optJSONObject("eyeShapeEnlarge")
                                        ?.optDouble("value")
                                        ?.toFloat()
                                        ?: 0f
                                    it.weights[1] = faceBeauty.optJSONObject("eyeShapeWidth")
                                        ?.optDouble("value")
                                        ?.toFloat()
                                        ?: 0f
                                    it.weights[2] = faceBeauty.optJSONObject("eyeShapeHeight")
                                        ?.optDouble("value")
                                        ?.toFloat()
                                        ?: 0f
                                    it.weights[3] = faceBeauty.optJSONObject("eyeShapePosition")
                                        ?.optDouble("value")
                                        ?.toFloat()
                                        ?: 0f
                                }
                                "mouthReshape" -> {
                                    it.weights[0] = faceBeauty.optJSONObject("lipsShapeEnlarge")
                                        ?.optDouble("value")
                                        ?.toFloat()
                                        ?: 0f
                                    it.weights[1] = faceBeauty.optJSONObject("lipsShapeWidth")
                                        ?.optDouble("value")
                                        ?.toFloat()
                                        ?: 0f
                                    it.weights[2] = faceBeauty.optJSONObject("lipsShapeHeight")
                                        ?.optDouble("value")
                                        ?.toFloat()
                                        ?: 0f
                                    it.weights[3] = faceBeauty.optJSONObject("lipsShapePosition")
                                        ?.optDouble("value")
                                        ?.toFloat()
                                        ?: 0f
                                }
                                "irisStrength" -> {
                                    val strResult = faceBeauty.optJSONObject("targetIrisStr")?.let {
                                        it.getString("value")
                                    }
                                    c_2.b();
                                    c_2.a_4.C(3, "AIAdjustInfo - check ai data, Key_TargetIrisStr targetIrisStr $strResult")

                                    // The stored target string selects the image whose payload
                                    // equals it. A missing key or an unmatched string falls back
                                    // to index 0, and only the weight at the chosen index receives
                                    // the slider value.
                                    it.index = it.images.map {it.payload as String }.indexOf(strResult)
                                    it.index = if (it.index == -1) 0 else it.index
                                    it.weights[it.index] = value
                                }
                                "hairColorStrength" -> {
                                    val strResult = faceBeauty.optJSONObject("targetHairColorStr")?.let {
                                        it.getString("value")
                                    }
                                    c_2.b();
                                    c_2.a_4.C(3, "AIAdjustInfo - check ai data, Key_TargetHairColorStr targetHairColorStr $strResult")
                                    // The hair colour uses the same lookup: an absent or unmatched
                                    // targetHairColorStr selects image 0.
                                    it.index = it.images.map {it.payload as String }.indexOf(strResult)
                                    it.index = if (it.index == -1) 0 else it.index
                                    it.weights[it.index] = value
                                }
                            }
                        }

                    }
                }

                val maskInfo = data.optJSONObject("mask")
                if (maskInfo != null) {
                    // 提取并解码蒙版图片 (Base64 + Raw Deflate)
                    val maskImage = maskInfo.optString("maskImage")
                    // The image text is decoded with NO_WRAP, inflated and then decoded as
                    // ARGB_8888. Any exception, including malformed Base64, ends in a null
                    // maskBitmap, and the rest of the mask section still parses.
                    adjustInfo.maskBitmap = if (!maskImage.isNullOrEmpty()) {
                        try {
                            val compressedData =
                                android.util.Base64.decode(
                                    maskImage,
                                    android.util.Base64.NO_WRAP
                                )
                            AppUtil.logDebug(
                                "AdjustInfo",
                                "Base64解码后大小: ${compressedData.size} bytes"
                            )

                            // inflate returns null instead of throwing, so a corrupt stream leaves
                            // rawData null and maskBitmap null.
                            val rawData = inflate(compressedData)
                            AppUtil.logDebug(
                                "AdjustInfo",
                                "ZLIB解压后大小: ${rawData?.size ?: 0} bytes"
                            )

                            rawData?.let { data ->
                                val options = BitmapFactory.Options().apply {
                                    inPreferredConfig = Bitmap.Config.ARGB_8888
                                }
                                // decodeByteArray returns null for bytes it cannot decode, which
                                // also leaves maskBitmap null.
                                BitmapFactory.decodeByteArray(data, 0, data.size, options)
                                    ?.let { bitmap ->
                                        if (!bitmap.isRecycled) {
                                            AppUtil.logInfo(
                                                "AdjustInfo",
                                                "Bitmap解码成功: ${bitmap.width}x${bitmap.height}"
                                            )
                                            bitmap
                                        } else {
                                            AppUtil.logError(
                                                "AdjustInfo",
                                                "解码成功但Bitmap已被回收"
                                            )
                                            null
                                        }

                                    }
                            }
                        } catch (e: Exception) {
                            c_2.a_4.C(6, "AdjustInfo - decodeMaskImage error: ${e.message}" )
                            null
                        }
                    } else {
                        c_2.b();
                        c_2.a_4.C(5, "AdjustInfo - Base64字符串为空")
                        null
                    }

                    // 解析蒙版配置参数
                    val configData = maskInfo.optJSONObject("configData")
                    // configData is optional, but once present it must contain linear, radial,
                    // subject, sky and free objects, and linear and radial must each contain a
                    // center object. getJSONObject throws for any missing one, and nothing here
                    // catches it.
                    if (configData != null) {
                        adjustInfo.mask = MaskConfig().apply {
                            // 参考分辨率
                            if (configData.has("refWidth") && configData.has("refHeight")) {
                                // refSize is set only when both reference dimensions exist;
                                // otherwise MaskConfig keeps the value it was constructed with.
                                refSize = android.util.SizeF(
                                    configData.getDouble("refWidth").toFloat(),
                                    configData.getDouble("refHeight").toFloat()
                                )
                            }
                            // 线性蒙版参数
                            linearMask = LinearMask().apply {
                                val lData = configData.getJSONObject("linear")
                                isOn = lData.optBoolean("isOn", false)
                                center = lData.getJSONObject("center").let {
                                    PointF(
                                        it.optDouble("x", 0.0).toFloat(),
                                        it.optDouble("y", 0.0).toFloat()
                                    )
                                }
                                // Absent numbers fall back to fixed defaults: distance 100 and
                                // rotation 0 here, and in the radial mask both radii 100, rotation
                                // 0 and feather 0.5. Centre coordinates default to 0.
                                distance = lData.optDouble("distance", 100.0).toFloat()
                                rotationAngle = lData.optDouble("rotation", 0.0).toFloat()
                            }
                            // 径向蒙版参数
                            radialMask = RadialMask().apply {
                                val rData = configData.getJSONObject("radial")
                                enabled2 = rData.optBoolean("isOn", false)
                                center = rData.getJSONObject("center").let {
                                    PointF(
                                        it.optDouble("x", 0.0).toFloat(),
                                        it.optDouble("y", 0.0).toFloat()
                                    )
                                }
                                xRadius = rData.optDouble("xRadius", 100.0).toFloat()
                                yRadius = rData.optDouble("yRadius", 100.0).toFloat()
                                rotationAngle = rData.optDouble("rotation", 0.0).toFloat()
                                feather = rData.optDouble("feather", 0.5).toFloat()
                            }
                            // 主体、天空和自由绘制蒙版
                            subjectMask = RegionConfig(false).apply {
                                val sData = configData.getJSONObject("subject")
                                enabled = sData.optBoolean("isOn", false)
                            }
                            skyMask = RegionConfig(false).apply {
                                val skyData = configData.getJSONObject("sky")
                                enabled = skyData.optBoolean("isOn", false)
                            }
                            freeStyleMask = FreeStyleMaskData().apply {
                                val fData = configData.getJSONObject("free")
                                isOn = fData.optBoolean("isOn", false)
                                // Free-style drawing defaults to draw mode on, with brush radius
                                // and hardness both 0.5.
                                isDrawMode = fData.optBoolean("isDrawMode", true)
                                // 笔刷参数
                                radius = fData.optDouble("radius", 0.5).toFloat()
                                hardness = fData.optDouble("hardness", 0.5).toFloat()
                            }
                        }
                    }

                    // 提取应用后的调整值 adjustInfo
                    maskInfo.optJSONObject("adjustInfo")?.let {
                        // Both adjustment sets go through EditorUtils.parseAdjustments, and each
                        // one is left unset when its object is missing.
                        adjustInfo.adjustInfo = EditorUtils.parseAdjustments(it)
                    }

                    // 提取应用后取反的调整值 adjustInfo_inverted
                    maskInfo.optJSONObject("adjustInfo_inverted")?.let {
                        adjustInfo.adjustInfoInverted = EditorUtils.parseAdjustments(it)
                    }
                }

            }
            return adjustInfo
        }

        /**
         * Inflates raw deflate data, which is the nowrap format with no zlib header or checksum,
         * and returns null on any failure instead of throwing. A null input throws inside the try
         * and also ends as null.
         */
        @JvmStatic
        fun inflate(data: ByteArray?): ByteArray? {
            return try {
                val inflater = Inflater(true)
                try {
                inflater.setInput(data)

                // The output buffer starts at twice the input size and grows as needed. Output is
                // drained 1024 bytes at a time until the inflater reaches the stream's end marker.
                ByteArrayOutputStream(data!!.size * 2).use { outputStream ->
                    val buffer = ByteArray(1024)

                    while (!inflater.finished()) {
                        val count = inflater.inflate(buffer)
                        // 数据不完整时不再有输出，避免死循环
                        if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                            throw DataFormatException("incomplete deflate data")
                        }
                        outputStream.write(buffer, 0, count)
                    }
                    outputStream.toByteArray()
                }
                } finally {
                    // end() frees the inflater's native memory after both success and failure; the
                    // inflater cannot be used after this call.
                    inflater.end()
                }
            } catch (e: Exception) {
                c_2.a_4.C(6, "AdjustInfo - 解压失败: ${e.message}" )
                null
            }
        }
    }



    /**
     * Nothing in this class calls setIntensity or applyTypeface; each subclass supplies both.
     */
    abstract fun setIntensity(status: Int)

    abstract fun applyTypeface(typeface: Typeface,fromCache:Boolean)

}
