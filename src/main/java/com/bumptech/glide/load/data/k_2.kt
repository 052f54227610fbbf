package com.bumptech.glide.load.data

import android.content.res.AssetManager

/**
 * Fetches one asset path: kind 0 as an InputStream (StreamAssetPathFetcher), kind 1 as a
 * ParcelFileDescriptor (FileDescriptorAssetPathFetcher).
 */
@Suppress("UNCHECKED_CAST")
class k_2(manager: AssetManager, path: String, kind: Int) : DataFetcher<Any> by (
    when (kind) {
        0 -> StreamAssetPathFetcher(manager, path)
        1 -> FileDescriptorAssetPathFetcher(manager, path)
        else -> throw IllegalArgumentException("Unknown asset fetcher kind $kind")
    } as DataFetcher<Any>)
