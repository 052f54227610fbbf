package camera.ui

import com.google.android.material.tabs.TabLayout
import com.valmevik.camera.camera.view.CameraContainerView

/*
 * The camera tab's names for members their receivers hold under other names (CameraTabAction,
 * CameraTabEventHandler, CameraDeferredTask); no receiver is edited.
 */

/** The camera slides in (the tab's "show camera" event). */
fun CameraContainerView.onCameraShow() = show()

/** The camera slides out (the drag-down dismissal, the tab's "hide camera" event). */
fun CameraContainerView.onCameraHide() = dismiss()

/** The camera page is rebuilt (a new language or UI setting takes effect on its views). */
fun CameraContainerView.refreshUIConfig() = resetCameraFragment()

/** TabLayout.getTabAt under its minified name. */
internal fun TabLayout.h(index: Int): TabLayout.Tab? = getTabAt(index)

/** The handwriting pad hands its current drawing to its listener while shown (its debounced step). */
fun com.valmevik.camera.common.views.SignatureHandwritingView.Companion.notifyImageChanged(
    view: com.valmevik.camera.common.views.SignatureHandwritingView
) = view.debounceRunnable.run()
