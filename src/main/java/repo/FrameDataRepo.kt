/*
 * Holds four fixed lists the frame colour panel picks from: two lists of colour ints and two
 * material lists that pair a full drawable with its thumbnail. Each list is built once per
 * instance, at construction, and kind and flag are only stored, never read here. The lists are
 * mutable, so a caller that adds or removes entries changes what that instance offers.
 */
package repo

import android.graphics.Color
import app.frame.TitledIntPair
import app.frame.TitledResId
import app.viewutil.ViewUtils
import com.valmevik.camera.R

/**
 * The photo frame colour panel's choices (PhotoEditFrameColorView builds it as kind 13): frame and
 * background colours (the colours the frame catalogue's frames use) and the wood and wall
 * materials (drawable, thumbnail, name).
 */
class FrameDataRepo(val kind: Int, val flag: Boolean) {

    /**
     * Frame colours are resolved to colour ints when the instance is built; the dark entry comes
     * from the base library's colour resource, not a literal.
     */
    val frameColors: MutableList<TitledResId> = mutableListOf(
        TitledResId(Color.WHITE),
        TitledResId(Color.parseColor("#f7f7f7")),
        TitledResId(ViewUtils.getColor2(com.valmevik.lib_base.R.color.black_1E1E1E)),
        TitledResId(Color.rgb(127, 81, 66)),
        TitledResId(Color.rgb(193, 153, 129)),
        TitledResId(Color.parseColor("#00899b")),
        TitledResId(Color.parseColor("#C81B44")),
    )

    /**
     * Each material pairs its full drawable with a thumbnail and a name string looked up when the
     * instance is built.
     */
    val frameMaterials: MutableList<TitledIntPair> = mutableListOf(
        TitledIntPair(R.drawable.icon_frame_material_walnut, R.drawable.icon_frame_material_walnut_thumb, ViewUtils.getString(R.string.walnut)),
        TitledIntPair(R.drawable.icon_frame_material_ash, R.drawable.icon_frame_material_ash_thumb, ViewUtils.getString(R.string.ash)),
        TitledIntPair(R.drawable.icon_frame_material_beech, R.drawable.icon_frame_material_beech_thumb, ViewUtils.getString(R.string.beech)),
        TitledIntPair(R.drawable.icon_frame_material_maple, R.drawable.icon_frame_material_maple_thumb, ViewUtils.getString(R.string.maple)),
        TitledIntPair(R.drawable.icon_frame_material_oak, R.drawable.icon_frame_material_oka_thumb, ViewUtils.getString(R.string.oak)),
        TitledIntPair(R.drawable.icon_frame_material_pine, R.drawable.icon_frame_material_pine_thumb, ViewUtils.getString(R.string.pine)),
    )

    /**
     * Some entries repeat frameColors, but they are separate objects in a separate list, so
     * changing one list leaves the other alone.
     */
    val backgroundColors: MutableList<TitledResId> = mutableListOf(
        TitledResId(Color.WHITE),
        TitledResId(Color.rgb(235, 235, 235)),
        TitledResId(ViewUtils.getColor2(com.valmevik.lib_base.R.color.black_1E1E1E)),
        TitledResId(Color.parseColor("#00899b")),
        TitledResId(Color.parseColor("#C81B44")),
        TitledResId(Color.rgb(255, 112, 74)),
        TitledResId(Color.rgb(255, 198, 72)),
    )

    /**
     * Unlike frameMaterials, background materials get only a drawable and a thumbnail, with no
     * name.
     */
    val backgroundMaterials: MutableList<TitledIntPair> = mutableListOf(
        TitledIntPair(R.drawable.icon_frame_background_whitesubtle, R.drawable.icon_frame_background_whitesubtle_thumb),
        TitledIntPair(R.drawable.icon_frame_background_whitedot, R.drawable.icon_frame_background_whitedot_thumb),
        TitledIntPair(R.drawable.icon_frame_background_concrete, R.drawable.icon_frame_background_concrete_thumb),
        TitledIntPair(R.drawable.icon_frame_background_bluewall, R.drawable.icon_frame_background_bluewall_thumb),
        TitledIntPair(R.drawable.icon_frame_background_orangewall, R.drawable.icon_frame_background_orangewall_thumb),
        TitledIntPair(R.drawable.icon_frame_background_yellowpaint, R.drawable.icon_frame_background_yellowpaint_thumb),
    )
}
