package com.bumptech.glide.load.data

import android.content.ContentResolver
import android.net.Uri

/**
 * Fetches one local Uri through the content resolver: kind 0 as an InputStream, kind 1 as a
 * ParcelFileDescriptor, kind 2 as an AssetFileDescriptor (Glide's LocalUriFetcher subclasses).
 */
@Suppress("UNCHECKED_CAST")
class n_2(kind: Int, uri: Uri, resolver: ContentResolver) : DataFetcher<Any> by (
    when (kind) {
        0 -> StreamLocalUriFetcher(resolver, uri)
        1 -> FileDescriptorLocalUriFetcher(resolver, uri)
        2 -> AssetFileDescriptorLocalUriFetcher(resolver, uri)
        else -> throw IllegalArgumentException("Unknown uri fetcher kind $kind")
    } as DataFetcher<Any>)
