/*
 * Integer identifiers for color resources, each a public constant, with a private constructor so
 * the class is never instantiated. Only names and ids live here; the ids are looked up in the
 * resource table at run time to get the actual colors.
 */
package com.brabemex.valmevik;

public final class R$color {
    public static final int black = 2131099715;
    public static final int black_333 = 2131099725;
    public static final int black_666 = 2131099734;
    public static final int green = 2131099851;
    public static final int main_blue = 2131100291;
    public static final int purple_200 = 2131100607;
    public static final int purple_500 = 2131100608;
    public static final int purple_700 = 2131100609;
    public static final int red = 2131100610;
    public static final int teal_200 = 2131100632;
    public static final int teal_700 = 2131100633;
    public static final int transe_main_blue = 2131100637;
    public static final int transparent = 2131100638;
    public static final int white = 2131100641;
    public static final int white_999 = 2131100655;
    public static final int white_f8 = 2131100664;

    private R$color() {
    }
}
