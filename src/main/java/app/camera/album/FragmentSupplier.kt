/*
 * Supplies a value chosen by kind. Kind 0, and any kind other than 1 or 2, posts Pair(false, 1) to
 * the view model's pairResult, sets loadingFlag to true and returns Unit. Kind 1 returns the
 * activity-scoped AlbumEvents view model, and kind 2 builds a new MediaItemAdapter with
 * FragmentCallbacks for the fragment.
 */
package app.camera.album

import app.album.MediaItemAdapter
import app.camera.login.AlbumEvents
import androidx.lifecycle.ViewModelProvider
import ui.fab.FragmentCallbacks

class FragmentSupplier(fragment: CameraMyAlbumFragment, kind: Int) : () -> Any? {

    @JvmField
    val fragment = fragment

    @JvmField
    val kind = kind

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val viewModel = fragment.getViewModel()
                viewModel.pairResult.value = Pair(false, 1)
                fragment.getViewModel().loadingFlag.value = true
                Unit
            }

            1 -> {
                // Scoped to the activity, so every fragment of that activity gets the same
                // AlbumEvents instance.
                ViewModelProvider(
                    fragment.requireActivity(),
                    ViewModelProvider.NewInstanceFactory()
                )[AlbumEvents::class.java]
            }

            2 -> {
                MediaItemAdapter(
                    fragment.activity,
                    FragmentCallbacks(fragment)
                )
            }

            else -> {
                val viewModel = fragment.getViewModel()
                viewModel.pairResult.value = Pair(false, 1)
                fragment.getViewModel().loadingFlag.value = true
                Unit
            }
        }
    }
}
