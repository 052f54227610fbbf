package app.loader

import android.net.Uri
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.UriLoader

/** Builds the fetcher for one content Uri (Glide's UriLoader.LocalUriFetcherFactory). */
interface UriFetcherFactory : UriLoader.LocalUriFetcherFactory<Any> {
    fun buildUriFetcher(uri: Uri): DataFetcher<*>

    @Suppress("UNCHECKED_CAST")
    override fun build(uri: Uri): DataFetcher<Any> = buildUriFetcher(uri) as DataFetcher<Any>
}
