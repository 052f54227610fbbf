/*
 * A Function0 bound to a CameraTabFragment: type 0 hides the camera container and returns Unit,
 * and any other type returns the activity-scoped AlbumEvents view model.
 */
package camera.ui

import androidx.lifecycle.ViewModelProvider
import app.camera.login.AlbumEvents

class CameraTabAction(private val owner: CameraTabFragment, private val actionType: Int) :
    Function0<Any?> {

    override fun invoke(): Any? {
        return when (actionType) {
            0 -> {
                owner.getCameraContainerView2().onCameraHide()
                Unit
            }
            else -> {
                ViewModelProvider(owner.requireActivity(), ViewModelProvider.NewInstanceFactory())
                    .get(AlbumEvents::class.java)
            }
        }
    }
}
