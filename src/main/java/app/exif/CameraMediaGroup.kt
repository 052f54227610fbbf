/*
 * Groups media items under a title and a path as a Serializable value, with equality over its
 * title, items and first item id.
 */
package app.exif

import java.io.Serializable

class CameraMediaGroup(
    val title: String,
    val path: String,
    items: ArrayList<MediaItem>
) : Serializable
{
    val items: List<MediaItem> = items
    // Taken from the first item; an empty list gives 0.
    val latestId: Long = if (items.isEmpty()) 0L else items[0].id

    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as CameraMediaGroup
        // path is left out of equals and hashCode, so groups differing only in path are equal.
        return latestId == other.latestId && title == other.title && items == other.items
    }

    override fun hashCode(): Int
    {
        var result = title.hashCode()
        result = 31 * result + items.hashCode()
        result = 31 * result + latestId.hashCode()
        return result
    }
}
