package app.partner

import app.album.MediaItemAdapter

/** The adapter's pending delete action ([MediaItemAdapter.callback]) under the name PartnerRecord uses. */
internal var MediaItemAdapter.pendingDelete: (() -> Unit)?
    get() = callback
    set(value) {
        callback = value
    }
