package layoutparams

import app.imagepicker.MarginLayoutUpdater

/**
 * Places a detail panel's 30 dp buttons with one [margin] for both orientations: [kind] 3 the
 * cancel button (left in portrait, top right in landscape), 4 the done button (bottom right),
 * 5 the revert button (centred), as MarginLayoutUpdater's modes 4, 6 and 5 lay them out.
 */
fun ImageFailOverlaySubscriber(margin: Int, kind: Int): MarginLayoutUpdater =
    MarginLayoutUpdater(margin, margin, when (kind) {
        3 -> 4
        5 -> 5
        else -> 6
    })
