package app.loader

import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory

/** Glide's model loader, as the app's loader factories hand it out. */
typealias Loader = ModelLoader<Any, Any>

/** Glide's registry of loaders, from which a factory takes the loaders it builds on. */
typealias LoaderRegistry = MultiModelLoaderFactory

/** A Glide loader factory; nothing to release on teardown. */
interface LoaderFactory : ModelLoaderFactory<Any, Any> {
    override fun teardown() {}
}
