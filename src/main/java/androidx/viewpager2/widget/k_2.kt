package androidx.viewpager2.widget

/**
 * App code the minifier left under the library's package: ViewPager2.OnPageChangeCallback with
 * its three callbacks under the short names its subclasses override (a = scroll state changed,
 * b = scrolled, c = selected).
 */
abstract class k_2 : ViewPager2.OnPageChangeCallback() {
    open fun a(state: Int) {}

    open fun b(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    open fun c(position: Int) {}

    final override fun onPageScrollStateChanged(state: Int) = a(state)

    final override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) =
        b(position, positionOffset, positionOffsetPixels)

    final override fun onPageSelected(position: Int) = c(position)
}
