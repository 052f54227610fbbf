// Stands in for zhpan's BannerViewPager (com.github.zhpan:bannerview, not served): a ViewPager2
// showing one page per item of create(list), with the reveal widths, page scale, loop and auto
// play its options hold. Only the members the app calls, under the names it calls them by.
package com.zhpan.bannerview

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.zhpan.indicator.option.IndicatorOptions

open class BannerViewPager<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /** The banner manager (its options and the indicator's). */
    @JvmField
    val g = BannerManager()

    /** The page adapter (setAdapter). */
    @JvmField
    var i: BaseBannerAdapter<T>? = null

    private val pager = ViewPager2(context)
    private val handler = Handler(Looper.getMainLooper())
    private val autoPlay = object : Runnable {
        override fun run() {
            val count = pager.adapter?.itemCount ?: 0
            if (count > 1) {
                pager.currentItem = (pager.currentItem + 1) % count
                handler.postDelayed(this, g.d().a.toLong())
            }
        }
    }

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** create(list): hands the items to the adapter and applies the options. */
    fun b(list: List<T>) {
        val adapter = i ?: throw NullPointerException("You must set adapter for BannerViewPager")
        adapter.setData(list)
        val options = g.d()
        pager.offscreenPageLimit = 1
        val inner = pager.getChildAt(0) as RecyclerView
        // Reveal widths show the neighbour pages at the sides (MULTI_PAGE styles).
        if (options.h != 0) {
            inner.setPadding(options.f, 0, options.g, 0)
            inner.clipToPadding = false
            pager.setPageTransformer { page, position ->
                if (options.i < 1f) {
                    val scale = options.i + (1f - options.i) * (1f - Math.min(1f, Math.abs(position)))
                    page.scaleY = scale
                }
            }
        }
        pager.adapter = PagerAdapter(adapter)
        handler.removeCallbacks(autoPlay)
        if (options.c && list.size > 1) {
            handler.postDelayed(autoPlay, options.a.toLong())
        }
    }

    override fun onDetachedFromWindow() {
        handler.removeCallbacks(autoPlay)
        super.onDetachedFromWindow()
    }

    private class PagerAdapter<T>(val banner: BaseBannerAdapter<T>) : RecyclerView.Adapter<BannerViewHolder<T>>() {
        override fun getItemCount(): Int = banner.items.size

        override fun getItemViewType(position: Int): Int = banner.getViewType(banner.items[position])

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder<T> {
            val view = View.inflate(parent.context, banner.getLayoutId(viewType), null)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return BannerViewHolder(view)
        }

        override fun onBindViewHolder(holder: BannerViewHolder<T>, position: Int) {
            banner.bindData(holder, banner.items[position], position, banner.items.size)
        }
    }
}

/** BannerManager: the options the banner is built with. */
class BannerManager {
    /** The indicator's options. */
    @JvmField
    val a: Any = IndicatorOptions()

    private val options = BannerOptions()

    /** getBannerOptions() */
    fun d(): BannerOptions = options
}

/** BannerOptions, under their minified field names. */
class BannerOptions {
    /** Auto-play interval in ms. */
    @JvmField var a: Int = 3000
    /** canLoop */
    @JvmField var b: Boolean = true
    /** autoPlay */
    @JvmField var c: Boolean = false
    /** leftRevealWidth (px) */
    @JvmField var f: Int = 0
    /** rightRevealWidth (px) */
    @JvmField var g: Int = 0
    /** pageStyle (0 normal, 2 multi page, 4 overlap, 8 scale) */
    @JvmField var h: Int = 0
    /** pageScale */
    @JvmField var i: Float = 1f
    /** indicator visibility (View.VISIBLE / GONE) */
    @JvmField var j: Int = View.VISIBLE
}
