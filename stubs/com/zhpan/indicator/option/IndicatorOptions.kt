// Stands in for zhpan's IndicatorOptions (com.github.zhpan:viewpagerindicator, not served): the
// indicator settings a banner keeps; only the slider gap is set by the app.
package com.zhpan.indicator.option

class IndicatorOptions {
    /** Gap between indicator sliders, px. */
    @JvmField
    var gap: Int = 0
}
