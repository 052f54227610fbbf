/*
 * A RecyclerView adapter that places header views first, then items, then footer views. Headers
 * and footers are kept in SparseArrays keyed by view type. Items get view type 0 from the single
 * delegate registered in init, and are bound through its onBindItem with a header-adjusted index.
 * The adapter also forces header and footer rows to full width in grid and staggered layouts.
 */
package core

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import ui.fab.o_2

abstract class HeaderFooterAdapter<D2 : core.ViewHolder>(
    @LayoutRes val layoutRes: Int, val items: List<Any>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Header and footer views, keyed by their view type.
     */
    val headerViews = SparseArray<Any>()
    /**
     * Keys must not be 0 or collide with header keys: onCreateViewHolder checks headers first,
     * then footers, before the item delegates.
     */
    val footerViews = SparseArray<Any>()
    /**
     * The delegate map is stored in delegateHolder.a and cast back on every read.
     */
    val delegateHolder = o_2()
    var itemClickListener: IndexListener? = null

    init {
        val delegates = SparseArray<Holder<D2>>()
        delegateHolder.a = delegates
        // The map is empty here, so the Holder wrapping this adapter goes in under key 0.
        delegates.put(delegates.size(), Holder(this))
    }

    abstract fun onBindItem(holder: D2, item: Any?, position: Int)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as D2
        when {
            position < headerViews.size() || isFooterPosition(position) -> {
            }
            else -> {
                // Converts the list position to an item index: with 2 headers, position 5 binds
                // items[3]. Header and footer rows are not rebound.
                bindItem(viewHolder, items[position - headerViews.size()], null)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>){
        val viewHolder = holder as D2
        when {
            position < headerViews.size() || isFooterPosition(position) -> {}
            else -> {
                // Payloads are passed on, but bindItem handles them the same way as a full bind.
                bindItem(viewHolder, items[position - headerViews.size()], payloads)
            }
        }
    }

    fun bindItem(holder: D2, item: Any?, payloads: MutableList<Any>?){
        // Takes the position from the holder rather than from the caller; an unplaced holder
        // (adapterPosition -1) yields a negative index.
        val position = holder.adapterPosition - headerViews.size()
        val delegates = delegateHolder.a as SparseArray<Holder<D2>>
        if (delegates.size() > 0) {
            val delegate = delegates.valueAt(0)
            val adapter = delegate.delegate
            if (payloads != null && payloads.isNotEmpty()) {
                // Both branches call onBindItem identically, so a partial update rebinds the whole
                // item.
                adapter.onBindItem(holder, item, position)
            } else {
                adapter.onBindItem(holder, item, position)
            }
        }
    }

    /**
     * Reduces to position >= headers + items.size. With 2 headers, 10 items and 1 footer, only
     * position 12 counts as a footer.
     */
    fun isFooterPosition(position: Int) =
        position >= itemCount - headerViews.size() - footerViews.size() + headerViews.size()

    override fun getItemCount() = headerViews.size() + footerViews.size() + items.size

    override fun getItemViewType(position: Int): Int = when {
        position < headerViews.size() -> headerViews.keyAt(position)
        // The index is position − headers − items.size; in the example above, position 12 maps to
        // footer index 0.
        isFooterPosition(position) -> footerViews.keyAt(position - headerViews.size() -
                (itemCount - headerViews.size() - footerViews.size()))
        else -> {
            val delegates = delegateHolder.a as SparseArray<Holder<D2>>
            if (delegates.size() > 0) {
                val index = position - headerViews.size()
                // Reading the item throws IndexOutOfBoundsException if the position is past the
                // items.
                items[index]
                // Every delegate accepts every item, so the last registered one wins.
                val last = delegates.size() - 1
                if (last >= 0) delegates.keyAt(last) else 0
            } else super.getItemViewType(position)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val spanSizeFunction = SpanSizeFunction(this)
        // Header and footer rows take the whole grid width.
        val manager = recyclerView.layoutManager
        if (manager is GridLayoutManager) {
            // Wraps whatever lookup is already set so item rows keep their span. Attaching again
            // wraps the wrapper, which gives the same spans.
            manager.spanSizeLookup = SpanSizeLookupWrapper(spanSizeFunction, manager, manager.spanSizeLookup)
            manager.spanCount = manager.spanCount
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            this.headerViews.get(viewType) != null -> {
                val type = 0
                // The stored header view itself becomes the holder's view, so each header type can
                // back only one holder at a time.
                core.ViewHolder(this.headerViews.get(viewType) as View)
            }
            this.footerViews.get(viewType) != null -> {
                val type = 0
                core.ViewHolder(this.footerViews.get(viewType) as View)
            }
            else -> {
                val delegates = this.delegateHolder.a as SparseArray<Holder<D2>>
                // Throws NullPointerException for a view type that is neither a header, a footer
                // nor a registered delegate key.
                val delegate = delegates.get(viewType)!!
                val adapter = delegate.delegate
                val layout = adapter.layoutRes
                val type = 0
                val viewHolder = core.ViewHolder(
                    LayoutInflater.from(parent.context).inflate(layout, parent, false)
                )
                viewHolder.root.setOnClickListener { v ->
                    val position = viewHolder.adapterPosition - headerViews.size()
                    itemClickListener?.onItemClick(v, viewHolder, position)
                }
                val rootView = viewHolder.root
                rootView.setOnLongClickListener { v ->
                    val position = viewHolder.adapterPosition - headerViews.size()
                    // Without a listener it returns false, so the long press is not consumed.
                    itemClickListener?.onItemLongClick(v, viewHolder, position) ?: false
                }
                viewHolder
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as core.ViewHolder
        super.onViewAttachedToWindow(viewHolder)
        val layoutPosition = viewHolder.layoutPosition
        // Item rows are left as laid out; only header and footer rows are changed.
        if (layoutPosition >= this.headerViews.size() && !this.isFooterPosition(layoutPosition)) {
        } else {
            // Header and footer rows span all columns of a staggered grid.
            val lp = viewHolder.itemView.layoutParams ?: return
            if (lp is StaggeredGridLayoutManager.LayoutParams) {
                lp.isFullSpan = true
            }
        }
    }

}
