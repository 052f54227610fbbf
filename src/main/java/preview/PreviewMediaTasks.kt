package preview

import app.exif.MediaItem
import app.photoedit.EditMode
import app.preview.DetectImageFormatTask
import app.preview.DetectVideoFormatTask
import app.preview.LoadPreviewImageTask
import com.valmevik.camera.preview.PopPreViewView
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The viewer's launch block for a photo: reads its format (raw, jpeg, ...) into the view's format event. */
class ImageMediaTask(
    private val media: MediaItem,
    private val view: PopPreViewView,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = DetectImageFormatTask(media, view).run()
}

/** The viewer's launch block for a video: reads its format into the view's format event. */
class VideoMediaTask(
    private val media: MediaItem,
    private val view: PopPreViewView,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = DetectVideoFormatTask(media, view).run()
}

/** The viewer's edit buttons' launch block: decodes a preview of the media and opens the editor on it. */
class OpenEditorTask(
    private val media: MediaItem?,
    private val view: PopPreViewView,
    private val mode: EditMode,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = LoadPreviewImageTask(media, view, mode).run()
}
