package com.bumptech.glide

import android.content.Context
import com.bumptech.glide.manager.RequestManagerRetriever

/** Glide's statics under their minified name (DEPS §4 GLIDE.b_2); callers add theirs. */
object b_2 {
    /** The retriever Glide.with(context) goes through (its .get(context) gives the RequestManager). */
    @JvmStatic
    fun b(context: Context): RequestManagerRetriever = Glide.get(context).requestManagerRetriever

    /** Glide.with(context): the RequestManager of the context. */
    @JvmStatic
    fun e(context: Context): RequestManager = Glide.with(context)
}
