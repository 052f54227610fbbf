/*
 * Runs one deferred task for CameraAlbumFragment2, chosen by the action code given at
 * construction, and returns its result as Any. Codes 1 and 2 redraw the last-media thumbnail, 0
 * yields the AlbumEvents view model, and any other code builds the two tab items.
 */
package app.camera.album

import androidx.lifecycle.ViewModelProvider
import app.camera.login.AlbumEvents
import app.exif.AlbumItem
import com.valmevik.camera.R

// ---------- Lambdas ----------
class CameraDeferredAction(private val action: Int, private val owner: CameraAlbumFragment2) : Function0<Any> {
    override fun invoke(): Any {
        when (action) {
            1 -> {
                // The thumbnail is held weakly, so nothing is drawn once its view is gone;
                // lastRefreshTime is the value CameraStateObserver stored.
                owner.mediaCallbackRef?.get()?.let { owner.showLastMedia(it, owner.lastRefreshTime) }
                return Unit
            }

            2 -> {
                owner.mediaCallbackRef?.get()?.let { owner.showLastMedia(it, owner.lastRefreshTime) }
                return Unit
            }

            // Scoped to the activity, so every caller sharing that activity gets the same
            // AlbumEvents instance.
            0 -> return ViewModelProvider(owner.requireActivity(), ViewModelProvider.NewInstanceFactory()).get(AlbumEvents::class.java)
            else -> return arrayListOf(AlbumItem().apply { title = owner.resources.getString(R.string.my_works) }, AlbumItem().apply {
                title = owner.resources.getString(
                    R.string.albums
                )
            })
        }
    }
}
