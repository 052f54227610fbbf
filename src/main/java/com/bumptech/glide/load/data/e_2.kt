package com.bumptech.glide.load.data

/** The app's name for Glide's DataFetcher. */
typealias e_2<T> = DataFetcher<T>
