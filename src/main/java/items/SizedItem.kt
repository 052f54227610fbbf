package items

/** A cached resource that knows its size in bytes (Glide's Resource). */
typealias SizedItem = com.bumptech.glide.load.engine.Resource<*>
