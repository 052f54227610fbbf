package com.bumptech.glide.manager

/** The minified name of Glide's RequestManagerRetriever. */
typealias h_2 = RequestManagerRetriever
