/*
 * Media item identity: id, content uri and an optional display name.
 */
package app.preview

import android.net.Uri

data class ImageBean(val id: Long, val uri: Uri, val displayName: String = "")
