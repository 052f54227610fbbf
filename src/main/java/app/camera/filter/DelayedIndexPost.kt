/*
 * Posts an index to selectedIndex after a 100 ms delay.
 */
package app.camera.filter

import kotlinx.coroutines.delay

suspend fun delayedIndexPost(viewModel: CameraFilterViewModel, index: Int) {
    delay(100)
    viewModel.selectedIndex.postValue(index)
}
