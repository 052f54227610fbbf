/*
 * Integer id of the single activity_main layout resource.
 */
package com.brabemex.valmevik;

public final class R$layout {
    public static final int activity_main = 2131558453;

    private R$layout() {
    }
}
