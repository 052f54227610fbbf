/*
 * Initializes a source from a file descriptor. Both SourceInitializer calls pass their arguments
 * unchanged to the descriptor methods, so an implementer supplies only setDataSourceFromDescriptor
 * and setExtractorSource.
 */
package focus

import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import video.SourceInitializer

/** A video source initializer for file descriptors (PhotoFeatureHelper's asset-descriptor role 4). */
interface FocusTask : SourceInitializer {
    fun setDataSourceFromDescriptor(retriever: MediaMetadataRetriever, descriptor: Any?)

    fun setExtractorSource(extractor: MediaExtractor, descriptor: Any?)

    override fun setRetrieverDataSource(mediaMetadataRetriever: MediaMetadataRetriever, data: Any?) =
        setDataSourceFromDescriptor(mediaMetadataRetriever, data)

    override fun setExtractorDataSource(mediaExtractor: MediaExtractor, data: Any?) =
        setExtractorSource(mediaExtractor, data)
}
