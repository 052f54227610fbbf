package video

import android.media.MediaExtractor
import android.media.MediaMetadataRetriever

/**
 * Points a metadata retriever or an extractor at one kind of video source (a ByteBuffer, an asset
 * descriptor, ...), as a video frame decoder needs for each source type it registers.
 */
interface SourceInitializer {
    fun setRetrieverDataSource(mediaMetadataRetriever: MediaMetadataRetriever, data: Any?)

    fun setExtractorDataSource(mediaExtractor: MediaExtractor, data: Any?)
}
