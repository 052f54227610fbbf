// Stands in for Fresco's ImageRequest (not served here): the members the disk-cache choice reads,
// cacheChoice (resizeMode) and diskCacheId (sourceKey).
package rb

import android.net.Uri

class ImageRequest(
    val sourceUri: Uri,
    val resizeMode: ResizeMode = ResizeMode.DEFAULT,
    val sourceKey: String? = null
)
