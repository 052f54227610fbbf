/*
 * Integer ids for drawable resources: tag backgrounds in normal and selected forms, the launcher
 * icon layers, and the main screen background and tab indicator.
 */
package com.brabemex.valmevik;

public final class R$drawable {
    public static final int bg_tag = 2131230975;
    public static final int bg_tag_selected = 2131230976;
    public static final int ic_launcher_background = 2131231322;
    public static final int ic_launcher_foreground = 2131231323;
    public static final int main_article_background = 2131231734;
    public static final int main_tab_indicator = 2131231735;

    private R$drawable() {
    }
}
