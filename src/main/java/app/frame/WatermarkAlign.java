/*
 * Static lookup tables for texture variants: light-leak and overlay types each map to a list of
 * variant names, and each variant name maps to a JPEG asset file. The pick methods choose one
 * variant of a type at random and return an empty string when the type has no list. Every name
 * listed in the two variant maps has an entry in assetFiles, 36 in all.
 */
package app.frame;

import java.util.HashMap;
import kotlin.Pair;
import app.util6.AppUtils;
import app.util6.MiscUtils;

public abstract class WatermarkAlign {

    public static final HashMap lightLeakVariants;

    public static final HashMap overlayVariants;

    public static final HashMap assetFiles;

    static {
        // The keys are LightLeakType constants other than None, so looking up None yields null;
        // list sizes run from two to five.
        lightLeakVariants = MiscUtils.hashMapOf(new Pair(LightLeakType.Golden, AppUtils.newArrayList(new String[]{"golden1", "golden2", "golden3"})), new Pair(LightLeakType.Klein, AppUtils.newArrayList(new String[]{"klein_1", "klein_2"})), new Pair(LightLeakType.Neon, AppUtils.newArrayList(new String[]{"neon_1", "neon_2", "neon_3", "neon_4", "neon_5"})), new Pair(LightLeakType.Rainbow, AppUtils.newArrayList(new String[]{"rainbow_1", "rainbow_2", "rainbow_3"})), new Pair(LightLeakType.Redleak, AppUtils.newArrayList(new String[]{"redleak_1", "redleak_2", "redleak_3", "redleak_4"})), new Pair(LightLeakType.RedLensBlur, AppUtils.newArrayList(new String[]{"redlensblur_1", "redlensblur_2", "redlensblur_3", "redlensblur_4", "redlensblur_5"})), new Pair(LightLeakType.Rose, AppUtils.newArrayList(new String[]{"rose_1", "rose_2", "rose_3", "rose_4"})));
        // Only scratch and folder have entries; scratch has no scratch_2 variant, so its list
        // holds five names with a gap in the numbering.
        overlayVariants = MiscUtils.hashMapOf(new Pair(OverlayType.scratch, AppUtils.newArrayList(new String[]{"scratch_1", "scratch_3", "scratch_4", "scratch_5", "scratch_6"})), new Pair(OverlayType.folder, AppUtils.newArrayList(new String[]{"folder_1", "folder_2", "folder_3", "folder_4", "folder_5"})));
        // textureFileNames below is this same map object, and it sees the map only because it is
        // declared after this block; if it were moved above the block, it would capture null.
        assetFiles = MiscUtils.hashMapOf(new Pair("golden1", "Golden1.jpg"), new Pair("golden2", "Golden2.jpg"), new Pair("golden3", "Golden3.jpg"), new Pair("klein_1", "klein_1_B.jpg"), new Pair("klein_2", "klein_2_B.jpg"), new Pair("neon_1", "neon_1_B.jpg"), new Pair("neon_2", "neon_2_B.jpg"), new Pair("neon_3", "neon_3_B.jpg"), new Pair("neon_4", "neon_4_B.jpg"), new Pair("neon_5", "neon_5_B.jpg"), new Pair("rainbow_1", "rainbow_1_B.jpg"), new Pair("rainbow_2", "rainbow_2_A.jpg"), new Pair("rainbow_3", "rainbow_3_A.jpg"), new Pair("redleak_1", "redleak_1_B.jpg"), new Pair("redleak_2", "redleak_2_B.jpg"), new Pair("redleak_3", "redleak_3_B.jpg"), new Pair("redleak_4", "redleak_4_B.jpg"), new Pair("redlensblur_1", "redlensblur_1_B.jpg"), new Pair("redlensblur_2", "redlensblur_2_B.jpg"), new Pair("redlensblur_3", "redlensblur_3_B.jpg"), new Pair("redlensblur_4", "redlensblur_4_B.jpg"), new Pair("redlensblur_5", "redlensblur_5_B.jpg"), new Pair("rose_1", "rose_1_B.jpg"), new Pair("rose_2", "rose_2_B.jpg"), new Pair("rose_3", "rose_3_B.jpg"), new Pair("rose_4", "rose_4_B.jpg"), new Pair("scratch_1", "scratch_1_A.jpg"), new Pair("scratch_3", "scratch_3_A.jpg"), new Pair("scratch_4", "scratch_4_B.jpg"), new Pair("scratch_5", "scratch_5_A.jpg"), new Pair("scratch_6", "scratch_6_B.jpg"), new Pair("folder_1", "folder_1_B.jpg"), new Pair("folder_2", "folder_2_A.jpg"), new Pair("folder_3", "folder_3_B.jpg"), new Pair("folder_4", "folder_4_A.jpg"), new Pair("folder_5", "folder_5_B.jpg"));
    }

    /** The asset file of each variant name (the overlay texture filter looks names up here). */
    public static final HashMap textureFileNames = assetFiles;

    /** A variant name of the light-leak type, picked at random; "" for None. */
    public static final String pickRandomLight(LightLeakType type) {
        return pickRandom(lightLeakVariants, type);
    }

    /** A variant name of the overlay (scratch/folder) type, picked at random; "" for none. */
    public static final String pickRandomTexture(OverlayType type) {
        return pickRandom(overlayVariants, type);
    }

    private static String pickRandom(HashMap variants, Object type) {
        java.util.List list = (java.util.List) variants.get(type);
        // A missing key returns null from get, which is why types without variants end up here
        // instead of failing.
        if (list == null || list.isEmpty()) {
            return "";
        }
        // Math.random() is in [0, 1), so the index runs from 0 to size-1; with 3 names, 0.7 gives
        // 2.1, which truncates to index 2.
        return (String) list.get((int) (Math.random() * list.size()));
    }
}
