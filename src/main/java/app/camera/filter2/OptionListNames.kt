package app.camera.filter2

import android.view.View
import android.widget.ImageView

/*
 * The frame-type list adapter's names for members its receivers hold under other names.
 */

/** A frame-type cell's icon. */
var PlaceholderViewHolder.iconImageView: ImageView
    get() = imageView
    set(value) {
        imageView = value
    }

/** A frame-type cell's selection border. */
var PlaceholderViewHolder.selectedBorder: View
    get() = contentView
    set(value) {
        contentView = value
    }
