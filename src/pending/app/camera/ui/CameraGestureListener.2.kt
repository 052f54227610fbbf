/*
 * The rest of CameraGestureListener: roles that are R8-merged copies of PhotoView's own code
 * (PhotoViewAttacher's gesture listener: kind 1 on ImageZoomHelper and kind 4 on GestureHelper, two
 * copies of the attacher; onFling returns false, onLongPress hands the image view to the long-click
 * listener); no project code creates them and the library holds the originals (PhotoView is not served
 * here; stubs/com/github/chrisbanes/photoview stands in for the view only). They wait here.
 */
package app.camera.ui

import gesture.GestureHelper
import zoom.ImageZoomHelper

// override fun onFling(...): Boolean { when (kind) {
            1 -> {
                with(param as ImageZoomHelper) {
                    // Returning false leaves the fling unhandled for this target.
                    return false
                }
            }

            4 -> {
                with(param as GestureHelper) {
                    return false
                }
            }

// } }

// override fun onLongPress(e: MotionEvent) { when (kind) {
            1 -> {
                with(param as ImageZoomHelper) {
                    longClickListener?.onLongClick(imageView)
                }
            }


            4 -> {
                with(param as GestureHelper) {
                    longClickListener?.onLongClick(imageView)
                }
            }

// } }
