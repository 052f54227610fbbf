package core

/** The row holder of HeaderFooterAdapter under the name the popup list adapters use. */
typealias ItemViewHolder = ViewHolder
