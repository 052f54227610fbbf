/*
 * Integer view ids for the content and fl_container views.
 */
package com.brabemex.valmevik;

public final class R$id {
    public static final int content = 2131362178;
    public static final int fl_container = 2131362480;

    private R$id() {
    }
}
