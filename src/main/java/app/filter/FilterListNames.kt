package app.filter

import app.bridge.ActionHandler
import app.camera.filter.CameraFilterViewModel
import app.filter2.LutFilter
import com.brabemex.lib_base.data.LoginContent

// The names the filter manager's lists read their receivers under.

/** The signed-in user's LoginContent (AppUtil.userInfo keeps it in secondary). */
internal val ActionHandler.loginContent: LoginContent?
    get() = secondary as LoginContent?

/** Whether the pro membership is still running (LoginContent.isProNotExpired()). */
internal val LoginContent.isProNotExpired: Boolean
    get() = isProNotExpired()

/** The favourite toggle (CameraFilterViewModel.toggleFavorite) called through the fragment's view model. */
internal fun CameraFilterViewModel.toggleFavorite(filter: LutFilter) = CameraFilterViewModel.toggleFavorite(filter)
