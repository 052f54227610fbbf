package popup

import com.lxj.xpopup.core.ImageViewerPopupView

/** Holds the image viewer an animation listener works on. */
class PopupViewHolder(@JvmField val popupView: ImageViewerPopupView)
