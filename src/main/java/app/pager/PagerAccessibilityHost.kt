package app.pager

import androidx.viewpager2.widget.ViewPager2

/** The accessibility provider of a pager: page actions work on [viewPager]. */
open class PagerAccessibilityHost(val viewPager: ViewPager2)
