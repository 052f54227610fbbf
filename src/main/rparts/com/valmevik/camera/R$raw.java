/*
 * Int ids for raw resources, one per name. Short names such as da, fld, mc, ss and vr are used as
 * they stand, and each keeps its own value.
 */
package com.valmevik.camera;

public final class R$raw {
    /**
     * Like any raw id, these can be passed to Resources.openRawResource or MediaPlayer.create,
     * which read the bytes from the packaged resource table.
     */
    public static final int burst_take = 2131886080;
    public static final int da = 2131886083;
    public static final int fld = 2131886085;
    public static final int focus = 2131886086;
    public static final int iphone_shutter = 2131886087;
    public static final int mc = 2131886088;
    public static final int record_end = 2131886089;
    public static final int record_start = 2131886090;
    public static final int shutter_c1 = 2131886091;
    public static final int shutter_f1 = 2131886092;
    public static final int shutter_l1 = 2131886093;
    public static final int shutter_l2 = 2131886094;
    public static final int shutter_l3 = 2131886095;
    public static final int shutter_n1 = 2131886096;
    public static final int shutter_s1 = 2131886097;
    public static final int ss = 2131886098;
    public static final int vr = 2131886099;

    private R$raw() {
    }
}
