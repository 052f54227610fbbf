package app.album

import android.content.Context
import com.drakeet.multitype.MultiTypeAdapter

/** The album folder grid's list adapter (the folder rows register on it as AlbumFolderAdapter). */
typealias FolderAdapter = MultiTypeAdapter

/** The folder grid's adapter as AlbumLazyInitializer builds it; the context is not needed. */
fun FolderAdapter(context: Context?): FolderAdapter = MultiTypeAdapter()
