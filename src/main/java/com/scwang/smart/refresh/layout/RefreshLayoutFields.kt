package com.scwang.smart.refresh.layout

/**
 * SmartRefreshLayout's protected mLastOpenTime (when the header last opened) under the name the
 * minified app reads it by. Declared in the layout's package, where the protected field is visible.
 */
val SmartRefreshLayout.W0: Long
    get() = mLastOpenTime
