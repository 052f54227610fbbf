/*
 * Adapts Glide's typed asset fetcher factory so implementers build a fetcher of any data type
 * through buildAssetFetcher.
 */
package app.loader

import android.content.res.AssetManager
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.AssetUriLoader

/** Builds the fetcher for one asset path (Glide's AssetUriLoader.AssetFetcherFactory). */
interface AssetFetcherFactory : AssetUriLoader.AssetFetcherFactory<Any> {
    fun buildAssetFetcher(manager: AssetManager, path: String): DataFetcher<*>

    /**
     * The cast is unchecked, so a mismatched data type only fails where the data is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun buildFetcher(assetManager: AssetManager, assetPath: String): DataFetcher<Any> =
        buildAssetFetcher(assetManager, assetPath) as DataFetcher<Any>
}
