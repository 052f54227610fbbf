package app.camera.album

import app.camera.login.AlbumEvents

/**
 * The names the trash screen and its follow-ups use for AlbumEvents' events: pairResult is the
 * (select mode, which child: 0 folder, 1 trash) pair, loadingFlag asks for the trash count again.
 */
val AlbumEvents.pairResult get() = changeSelectModeEvent

val AlbumEvents.loadingFlag get() = refreshDeletedCountEvent

/** The trash's select button: flips select mode and tells the observers it came from the trash. */
fun AlbumEvents.changeSelectMode() {
    selectMode = !selectMode
    changeSelectModeEvent.value = selectMode to 1
}
