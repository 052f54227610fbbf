package app.loader

import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.UriLoader

/** Loads file, content and android.resource Uris with fetchers from [factory] (Glide's UriLoader). */
@Suppress("UNCHECKED_CAST")
class ContentUriLoader(factory: UriLoader.LocalUriFetcherFactory<Any>) :
    ModelLoader<Any, Any> by (UriLoader(factory) as ModelLoader<Any, Any>)
