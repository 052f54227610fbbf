package app.preview

import android.widget.ImageView
import com.lxj.xpopup.util.f_2

/** The preview's snapshot loader (XPopup's image loader). */
typealias ImageLoader = f_2

/** Shows url in the snapshot view, starting from the source view's picture. */
fun ImageLoader.loadSnapshot(url: Any?, snapshot: ImageView, srcView: ImageView?) = a(url, snapshot, srcView)
