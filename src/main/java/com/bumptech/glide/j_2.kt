package com.bumptech.glide

/** RequestBuilder under its minified name (DEPS §4 GLIDE.j_2; C(ImageView) = into). */
typealias j_2 = RequestBuilder<*>
