/*
 * Forwards LiveData values to an AlbumFolderFragment, chosen by mode: 0 casts the value to a
 * CameraMediaGroup list for updateFolders, and any other mode casts it to Boolean and calls
 * refreshFolders, so a value that is not a List or Boolean throws ClassCastException.
 */
package app.camera.album

import androidx.lifecycle.Observer

class AlbumChangeObserver(
    private val owner: AlbumFolderFragment,
    private val mode: Int
 ) : Observer<Any?> {
     override fun onChanged(value: Any?) {
         when (mode) {
             0 -> {
                 val list = value as List<app.exif.CameraMediaGroup>
                 owner.updateFolders(list)
                 return
             }
             else -> {
                 val changed = value as Boolean
                 owner.refreshFolders()
                 return
             }
         }
     }
 }
