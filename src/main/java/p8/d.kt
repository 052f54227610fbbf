package p8

/** Glide's ObjectKey (a request signature) under its minified name. */
typealias d = com.bumptech.glide.signature.ObjectKey
