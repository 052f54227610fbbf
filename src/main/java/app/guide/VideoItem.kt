package app.guide

import android.net.Uri

/** One guide video: where it plays from, its tab title and the event its "try it" button posts. */
data class VideoItem(val uri: Uri, val title: String, val eventKey: String)
