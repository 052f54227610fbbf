package app.loader

import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import com.bumptech.glide.load.model.AssetUriLoader
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ResourceLoader

/**
 * A loader over packaged data: either file:///android_asset Uris read from the assets
 * (Glide's AssetUriLoader), or resource ids turned into android.resource Uris and read
 * through the Uri loader given (Glide's ResourceLoader).
 */
@Suppress("UNCHECKED_CAST")
class AssetBackedLoader private constructor(delegate: ModelLoader<*, *>) :
    ModelLoader<Any, Any> by (delegate as ModelLoader<Any, Any>) {

    /** Kind 0: asset Uris, each fetched by a fetcher from [factory]. */
    constructor(kind: Int, assets: AssetManager, factory: AssetUriLoader.AssetFetcherFactory<Any>) :
        this(AssetUriLoader(assets, factory)) {
        require(kind == 0) { "Unknown asset loader kind $kind" }
    }

    /** Resource ids, loaded through [uriLoader]. */
    constructor(resources: Resources, uriLoader: ModelLoader<Uri, AssetFileDescriptor>) :
        this(ResourceLoader(resources, uriLoader))
}
