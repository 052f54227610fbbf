/*
 * Builds the fixed list of frame styles and the list of logo choices when an instance is
 * constructed, and callers read both public lists. The init block appends a None entry, three
 * ExifFrame entries and a series of PhotoFrameModel entries. Each PhotoFrameModel gets its style
 * tweaks in an also block. The init block then fills the logos through reloadLogos. reloadLogos
 * can be called again later to rebuild the logo list from the Logos directory. The companion
 * exposes WatermarkAlign's variant tables under typed keys.
 */
package app.frame

import android.graphics.Color
import app.file.FileUtils
import app.viewutil.ViewUtils
import com.valmevik.camera.R
import java.io.File

class FrameCatalog {
    /**
     * Element order is insertion order. Index 0 is the None entry, and the style entries follow in
     * the order of the add calls below.
     */
    val frames: ArrayList<OverlayBase> = arrayListOf()
    /**
     * reloadLogos rebuilds this list in place, so a reference a caller holds sees the new contents
     * and not an old copy.
     */
    val logos: ArrayList<LogoSelection> = arrayListOf()

    init {
        // This is the base entry with no style. Its borderWidth field receives the icon drawable
        // id, and it is the only entry here that sets mirrored.
        frames.add(OverlayBase().also { frame ->
            frame.mode = FrameStyle.None
            frame.borderWidth = R.drawable.icon_frame0
            frame.label = ViewUtils.getString2(R.string.none)
            frame.mirrored = true
            frame.backgroundColor = ViewUtils.getColor2(com.valmevik.lib_base.R.color.white)
        })

        // The three ExifFrame entries share white color, shadowSize 100 and cornerRadius 0. They
        // differ only in style, icon and label.
        frames.add(ExifFrame(FrameStyle.Exif1, R.drawable.icon_frame_exif1, ViewUtils.getColor2(com.valmevik.lib_base.R.color.white)).also {
            it.shadowSize = 100
            it.cornerRadius = 0
            it.label = "LL"
        })
        frames.add(ExifFrame(FrameStyle.Exif2, R.drawable.icon_frame_exif2, ViewUtils.getColor2(com.valmevik.lib_base.R.color.white)).also {
            it.shadowSize = 100
            it.cornerRadius = 0
            it.label = "ML"
        })
        frames.add(ExifFrame(FrameStyle.Exif3, R.drawable.icon_frame_exif3, ViewUtils.getColor2(com.valmevik.lib_base.R.color.white)).also {
            it.shadowSize = 100
            it.cornerRadius = 0
            it.label = "AL"
        })
        // Constructor arguments are positional. Swapping two of the same type, such as the two
        // colors or a resource pair, still compiles but changes the entry.
        frames.add(PhotoFrameModel(FrameStyle.Modern, R.drawable.frame_modern_thumb, "Modern", true, ViewUtils.getColor2(com.valmevik.lib_base.R.color.black_1E1E1E), 0, 0, false, Color.rgb(235, 235, 235), R.drawable.icon_frame_background_whitesubtle, R.drawable.icon_frame_background_whitesubtle_thumb).also {
            it.shadowSize = 65
            it.cornerRadius = 70
        })
        // Peace sets its four corner drawables one by one, and Thought below reuses the same
        // walnut corner set.
        frames.add(PhotoFrameModel(FrameStyle.Peace, R.drawable.icon_deep_walnut, "Peace", false, Color.rgb(127, 81, 66), R.drawable.icon_frame_material_walnut, R.drawable.icon_frame_material_walnut_thumb, false, Color.rgb(235, 235, 235), R.drawable.icon_frame_background_whitedot, R.drawable.icon_frame_background_whitedot_thumb).also {
            it.strokeWidth = 8f
            it.innerPadding = 0f
            it.isConcave = true
            it.cornerTopLeftRes = R.drawable.walnut_tl
            it.cornerBottomLeftRes = R.drawable.walnut_bl
            it.cornerTopRightRes = R.drawable.walnut_tr
            it.cornerBottomRightRes = R.drawable.walnut_br
            it.shadowSize = 50
            it.cornerRadius = 70
        })
        frames.add(PhotoFrameModel(FrameStyle.Remember, R.drawable.frame_remember_thumb, "Remember", false, Color.rgb(193, 153, 129), R.drawable.icon_frame_material_ash, R.drawable.icon_frame_material_ash_thumb, false, Color.rgb(235, 235, 235), R.drawable.icon_frame_background_whitesubtle, R.drawable.icon_frame_background_whitesubtle_thumb).also {
            it.shadowSize = 100
            it.cornerRadius = 60
        })
        frames.add(PhotoFrameModel(FrameStyle.Classic, R.drawable.frame_classic_thumb, "Classic", false, Color.rgb(127, 81, 66), R.drawable.icon_frame_material_walnut, R.drawable.icon_frame_material_walnut_thumb, false, Color.rgb(235, 235, 235), R.drawable.icon_frame_background_whitedot, R.drawable.icon_frame_background_whitedot_thumb).also {
            it.borderWidth2 = 8.4f
            it.shadowSize = 60
            it.cornerRadius = 70
        })
        // Boundless passes 0 for its color and material resource arguments. Alongside isFrameless
        // it zeroes borderWidth2, strokeWidth and innerPadding.
        frames.add(PhotoFrameModel(FrameStyle.Boundless, R.drawable.icon_frameless, "Boundless", false, 0, 0, 0, false, Color.rgb(235, 235, 235), R.drawable.icon_frame_background_whitesubtle, R.drawable.icon_frame_background_whitesubtle_thumb).also {
            it.isFrameless = true
            it.borderWidth2 = 0f
            it.strokeWidth = 0f
            it.innerPadding = 0f
            it.shadowSize = 100
        })


        // Dream and Love share the same slim corner drawables, widths and isLove flag. Love
        // differs by passing true as its eighth argument, 0 for both background resources, and a
        // cornerRadius of 90.
        frames.add(PhotoFrameModel(FrameStyle.Dream, R.drawable.slim_blue_thumb, "Dream", true, Color.parseColor("#00899b"), 0, 0, false, Color.parseColor("#00899b"), R.drawable.icon_frame_background_bluewall, R.drawable.icon_frame_background_bluewall_thumb).also {
            it.borderWidth2 = 3f
            it.strokeWidth = 0.8f
            it.innerPadding = 0f
            it.isLove = true
            it.cornerTopLeftRes = R.drawable.slim_coner_tl
            it.cornerBottomLeftRes = R.drawable.slim_coner_bl
            it.cornerTopRightRes = R.drawable.slim_coner_tr
            it.cornerBottomRightRes = R.drawable.slim_coner_br

            it.shadowSize = 65
        })

        frames.add(PhotoFrameModel(FrameStyle.Love, R.drawable.icon_frame3, "Love", true, Color.parseColor("#C81B44"), 0, 0, true, Color.parseColor("#C81B44"), 0, 0).also {
            it.borderWidth2 = 3f
            it.strokeWidth = 0.8f
            it.innerPadding = 0f
            it.isLove = true
            it.cornerTopLeftRes = R.drawable.slim_coner_tl
            it.cornerBottomLeftRes = R.drawable.slim_coner_bl
            it.cornerTopRightRes = R.drawable.slim_coner_tr
            it.cornerBottomRightRes = R.drawable.slim_coner_br

            it.shadowSize = 65
            it.cornerRadius = 90
        })

        frames.add(PhotoFrameModel(FrameStyle.Thought, R.drawable.icon_frame5, "Thought", true, Color.parseColor("#f7f7f7"), 0, 0, false, Color.rgb(255, 112, 74), R.drawable.icon_frame_background_orangewall, R.drawable.icon_frame_background_orangewall_thumb).also {
            it.strokeWidth = 8f
            it.innerPadding = 0f
            it.isConcave = true
            it.cornerTopLeftRes = R.drawable.walnut_tl
            it.cornerBottomLeftRes = R.drawable.walnut_bl
            it.cornerTopRightRes = R.drawable.walnut_tr
            it.cornerBottomRightRes = R.drawable.walnut_br
            it.shadowSize = 65
            it.cornerRadius = 70
        })
        // Vitality is the only entry that sets cornerAlpha.
        frames.add(PhotoFrameModel(FrameStyle.Vitality, R.drawable.icon_academie_white, "Vitality", true, Color.parseColor("#f7f7f7"), 0, 0, false, Color.rgb(255, 198, 72), R.drawable.icon_frame_background_yellowpaint, R.drawable.icon_frame_background_yellowpaint_thumb).also {
            it.borderWidth2 = 8f
            it.strokeWidth = 0f
            it.innerPadding = 0f
            it.cornerAlpha = 0.2f
            it.shadowSize = 40
            it.cornerRadius = 50
        })

        // This call comes last, so the logo list is already filled when the constructor returns.
        reloadLogos()
    }

    /**
     * Rebuilds the list in a set order: the built-in logo, then saved logo files, then a trailing
     * add entry. With an empty or missing Logos directory the list holds just those two fixed
     * entries.
     */
    fun reloadLogos() {
        logos.clear()
        logos.add(LogoSelection().also {
            it.logoPrefix = "Valmevik"
            it.index = R.drawable.logo_valmevik
            it.visible = true
        })

        // listFiles returns null when the directory is missing or cannot be read, and the safe
        // calls then add nothing. Names sort case-sensitively, so "B.png" comes before "a.png".
        FileUtils.getDirectory("Logos").listFiles()?.sortedBy(File::getName)?.forEach {
            // Each file entry carries its absolute path in logoSuffix and starts with visible set
            // to false, unlike the two fixed entries.
            logos.add(LogoSelection().also { logo ->
                logo.logoPrefix = ""
                logo.logoSuffix = it.absolutePath
                logo.visible = false
            })
        }

        // This entry stays last, after any file logos, with both visible and disabled set to true.
        logos.add(LogoSelection().also {
            it.logoPrefix = ""
            it.index = R.drawable.icon_add
            it.visible = true
            it.disabled = true
        })
    }

    /**
     * Each getter reads WatermarkAlign's table on every access. The unchecked cast does not check
     * the keys, so a key of another type fails only when it is used as the typed key.
     */
    companion object {
        /** The light-leak variant names of each type (WatermarkAlign's table; None has none). */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        val lightAssets: Map<LightLeakType, List<String>>
            get() = WatermarkAlign.lightLeakVariants as Map<LightLeakType, List<String>>

        /** The overlay texture variant names of each type (WatermarkAlign's table; none has none). */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        val textureAssets: Map<OverlayType, List<String>>
            get() = WatermarkAlign.overlayVariants as Map<OverlayType, List<String>>
    }
}
