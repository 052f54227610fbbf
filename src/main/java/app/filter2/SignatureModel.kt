/*
 * Holds one watermark signature and can render a text signature image and persist itself. The
 * model carries a name, a type, an icon source and an add-entry flag. createWatermarkImage() draws
 * the name in large white text with a black glow, a fixed subtitle and a scaled bundled icon, all
 * horizontally centred on a transparent bitmap. It saves the bitmap to the path SignatureManager
 * derives from the name. save() writes the fields as a JSON string into the SignatureModel MMKV
 * store under the name. equals() and hashCode() compare type, name, iconPath, iconRes and
 * isAddModel.
 */
package app.filter2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import com.brabemex.lib_base.base.BaseApp
import com.tencent.mmkv.MMKV
import com.valmevik.camera.R
import java.io.File
import org.json.JSONObject

class SignatureModel(
    val name: String,
    var type: WatermarkType = WatermarkType.None,
    var iconPath: String = "",
    var iconRes: Int = 0,
    @JvmField var isAddModel: Boolean = false
) {
    /**
     * Left out of equals() and hashCode(); save() writes it as iconRemoteUrl.
     */
    var iconRemoteUrl: String = ""
    /**
     * Left out of equality; save() writes it as createTime.
     */
    var timestamp: Long = 0

    /** The key the model is stored and listed under (its name). */
    val content: String get() = name

    /** The file the signature image lives in. */
    val path: String get() = iconPath

    fun createWatermarkImage() {
        val targetPath = SignatureManager.getTextSignaturePath(name)
        val targetFile = File(targetPath)
        // An existing non-empty image is reused as is, so changes to the drawing code below only
        // show after that file is removed.
        if (targetFile.exists() && targetFile.length() > 0) {
            return
        }

        val context = BaseApp.getContext()

        val titlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        titlePaint.color = Color.WHITE
        titlePaint.textSize = 76f
        // Weight 600 with no italic; this Typeface.create overload needs API 28.
        titlePaint.typeface = Typeface.create(Typeface.SANS_SERIF, 600,false)
        titlePaint.setShadowLayer(8f, 0f, 0f, Color.BLACK)

        val subTitlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        subTitlePaint.color = Color.WHITE
        subTitlePaint.textSize = 24f
        subTitlePaint.typeface = Typeface.create(Typeface.SANS_SERIF, 600,false)

        val iconPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        iconPaint.isFilterBitmap = true
        iconPaint.isDither = true

        val titleContent = name
        val subTitleContent = "DSLR in Phone"
        val titleWidth = titlePaint.measureText(titleContent)
        val subTitleWidth = subTitlePaint.measureText(subTitleContent)

        val titleMetrics = titlePaint.fontMetrics
        val subTitleMetrics = subTitlePaint.fontMetrics

        // Line height is descent minus ascent (ascent is negative), rounded up so no glyph row is
        // cut off.
        val titleHeight = Math.ceil((titleMetrics.descent - titleMetrics.ascent).toDouble()).toInt()
        val subTitleHeight = Math.ceil((subTitleMetrics.descent - subTitleMetrics.ascent).toDouble()).toInt()

        val topMargin = 10
        val titleSubTitleSpacing = 5
        val subTitleIconSpacing = 5
        val bottomMargin = 10

        // Margins are scaled by density while text sizes stay in raw pixels; at density 3 the 10
        // top margin becomes 30 px but the title stays 76.
        val density = context.resources.displayMetrics.density

        val scaledTopMargin = (topMargin * density).toInt()
        val scaledTitleSubTitleSpacing = (titleSubTitleSpacing * density).toInt()
        val scaledSubTitleIconSpacing = (subTitleIconSpacing * density).toInt()
        val scaledBottomMargin = (bottomMargin * density).toInt()

        // If the resource cannot be decoded, nothing is drawn or saved.
        val rawIcon = BitmapFactory.decodeResource(context.resources, R.drawable.watermark_new) ?: return // 底部图标
        // Icon height is 40% of both text lines, clamped to at least 1; a title of 90 and subtitle
        // of 29 give 119 × 0.4 = 47 px, and width keeps the icon's aspect ratio.
        var iconTargetHeight = ((titleHeight + subTitleHeight) * 0.4f).toInt()
        if (iconTargetHeight < 1) {
            iconTargetHeight = 1
        }
        var iconTargetWidth = (iconTargetHeight.toFloat() / rawIcon.height * rawIcon.width).toInt()
        if (iconTargetWidth < 1) {
            iconTargetWidth = 1
        }
        // Skips the scaling copy when the decoded icon already has the target height.
        val iconBitmap = if (rawIcon.height == iconTargetHeight) {
            rawIcon
        } else {
            Bitmap.createScaledBitmap(rawIcon, iconTargetWidth, iconTargetHeight, true)
        }

        // Canvas width is the widest of the three rows, so each row is centred within it.
        val totalWidth = Math.max(Math.max(titleWidth, subTitleWidth).toInt(), iconBitmap.width)
        val totalHeight = (scaledTopMargin + titleHeight + scaledTitleSubTitleSpacing + subTitleHeight
                + scaledSubTitleIconSpacing + iconBitmap.height + scaledBottomMargin)

        val watermarkBitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(watermarkBitmap)
        canvas.drawColor(Color.TRANSPARENT)

        val titleX = ((totalWidth - titleWidth) / 2)
        // Subtracting ascent turns the top margin into a baseline, so the title's tallest glyphs
        // start right at the margin.
        val titleY = scaledTopMargin - titleMetrics.ascent
        canvas.drawText(titleContent, titleX, titleY, titlePaint)

        val subTitleX = ((totalWidth - subTitleWidth) / 2)
        val subTitleY = (scaledTopMargin + titleHeight + scaledTitleSubTitleSpacing - subTitleMetrics.ascent)
        canvas.drawText(subTitleContent, subTitleX, subTitleY, subTitlePaint)

        val iconX = ((totalWidth - iconBitmap.width) / 2f)
        // Icon top is the sum of every row and gap above it, matching the totalHeight stack.
        val iconY = (scaledTopMargin + titleHeight + scaledTitleSubTitleSpacing + subTitleHeight + scaledSubTitleIconSpacing)
        canvas.drawBitmap(iconBitmap, iconX, iconY.toFloat(), iconPaint)

        SignatureManager.saveBitmap(watermarkBitmap, targetPath)
    }

    fun save()  {
        // None and ValmevikWM are never persisted.
        if (type == WatermarkType.None || type == WatermarkType.ValmevikWM) {
            return
        }
        // Built by concatenation: name, iconPath and iconRemoteUrl go through JSONObject.quote for
        // escaping, while type, iconRes, isAddModel and timestamp are written as quoted strings
        // that readers must parse from text.
        MMKV.mmkvWithID("SignatureModel").encode(
            name, "{\"type\":\"" + type.value +
                    "\",\"name\":" + JSONObject.quote(name) +
                    ", \"iconPath\":" + JSONObject.quote(iconPath) +
                    ", \"iconRes\":\"" + iconRes +
                    "\", \"isAddModel\":\"" + isAddModel +
                    "\", \"iconRemoteUrl\":" + JSONObject.quote(iconRemoteUrl) +
                    ", \"createTime\":\"" + timestamp + "\"}"
        )
    }

    override fun toString(): String {
        return "SignatureModel(name=$name, type=$type, iconPath=$iconPath, iconRes=$iconRes, isAddModel=$isAddModel)"
    }

    /**
     * Checks the same five fields hashCode mixes, so equal models always hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other is SignatureModel) {
            if (this.type != other.type) {
                return false
            }
            if (this.name != other.name) {
                return false
            }
            if (this.iconPath != other.iconPath) {
                return false
            }
            if (this.iconRes != other.iconRes) {
                return false
            }
            if (this.isAddModel != other.isAddModel) {
                return false
            }
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + iconPath.hashCode()
        result = 31 * result + iconRes
        result = 31 * result + isAddModel.hashCode()
        return result
    }
}
