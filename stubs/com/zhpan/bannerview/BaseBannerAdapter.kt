// Stands in for zhpan's BaseBannerAdapter (com.github.zhpan:bannerview, not served): the items
// of a banner and how each page is laid out and bound.
package com.zhpan.bannerview

abstract class BaseBannerAdapter<T> {
    @JvmField
    var items: MutableList<T> = ArrayList()

    fun setData(list: List<T>) {
        items = ArrayList(list)
    }

    open fun getViewType(data: T): Int = 0

    abstract fun getLayoutId(viewType: Int): Int

    abstract fun bindData(holder: BannerViewHolder<T>, data: T, position: Int, pageSize: Int)
}
