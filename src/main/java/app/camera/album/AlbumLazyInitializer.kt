/*
 * Builds one of three objects for an AlbumFolderFragment, chosen by mode: 0 gives the
 * activity-scoped AlbumEvents ViewModel, 1 gives an AlbumFolderAdapter tied to the fragment
 * through VideoEncodeCallbacks, and any other value gives a FolderAdapter. Because it is a plain
 * () -> Any? function, each caller must cast the result to the type its mode yields.
 */
package app.camera.album

import androidx.lifecycle.ViewModelProvider
import app.album.AlbumFolderAdapter
import app.album.FolderAdapter
import app.camera.login.AlbumEvents

class AlbumLazyInitializer(
  private val owner: AlbumFolderFragment,
  private val mode: Int
 ) : () -> Any? {
     override fun invoke(): Any? {
         val thisFragment = owner
         when (mode) {
             0 -> {
                 val fragment = thisFragment
                 // Keying the provider on the activity hands every fragment of that activity the
                 // same AlbumEvents instance, so their events are shared.
                 return ViewModelProvider(
                     fragment.requireActivity(),
                     ViewModelProvider.NewInstanceFactory()
                 ).get(AlbumEvents::class.java)
             }
             1 -> {
                 val adapterOwner = thisFragment
                 // The context is read when invoke runs, and it is null if the fragment is not yet
                 // attached.
                 val context = adapterOwner.context
                 val albumFolderFragment = adapterOwner
                 return AlbumFolderAdapter(context, VideoEncodeCallbacks(albumFolderFragment))
             }
             else -> {
                 val folderOwner = thisFragment
                 return FolderAdapter(folderOwner.context)
             }
         }
     }
 }
