/*
 * Holds the single integer id for the fab_margin dimension resource.
 */
package com.brabemex.valmevik;

public final class R$dimen {
    public static final int fab_margin = 2131165458;

    private R$dimen() {
    }
}
