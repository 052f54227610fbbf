package app.text

import androidx.recyclerview.widget.RecyclerView

/**
 * The label RecyclerView adds to its failure messages (its own is not public): the view, its
 * adapter, layout manager and context.
 */
fun RecyclerView.exceptionLabel(): String =
    " " + toString() + ", adapter:" + adapter + ", layout:" + layoutManager + ", context:" + context
