/*
 * Integer id of the Theme_Test style, the only style listed.
 */
package com.brabemex.valmevik;

public final class R$style {
    public static final int Theme_Test = 2132017943;

    private R$style() {
    }
}
