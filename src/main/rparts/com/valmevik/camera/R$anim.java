/*
 * Maps animation resource names to int ids through constants; the final class with its private
 * constructor serves only as a namespace.
 */
package com.valmevik.camera;

public final class R$anim {
    public static final int photo_edit_activity_start = 2130772036;
    public static final int slide_in_bottom = 2130772039;
    public static final int slide_in_right = 2130772040;
    public static final int slide_out_right = 2130772041;
    public static final int slide_out_top = 2130772042;
    public static final int stay = 2130772043;

    private R$anim() {
    }
}
