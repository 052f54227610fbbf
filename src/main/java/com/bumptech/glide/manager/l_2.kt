package com.bumptech.glide.manager

/**
 * The minified app's own role type in Glide's package that PhotoFeatureHelper takes on: the size
 * in bytes a cache charges for an item (for a Glide resource, its own size).
 */
interface l_2 {
    fun getItemSize(item: Any?): Int
}
