package com.bumptech.glide

/** The app logger c_2 under the name some callers import. */
typealias Logger = c_2
