/*
 * Integer ids for the square and round launcher icon mipmaps.
 */
package com.brabemex.valmevik;

public final class R$mipmap {
    public static final int ic_launcher = 2131755008;
    public static final int ic_launcher_round = 2131755009;

    private R$mipmap() {
    }
}
