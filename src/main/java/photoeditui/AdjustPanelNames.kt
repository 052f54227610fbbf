package photoeditui

import app.photoedit.SignatureMaskCallbacks
import app.photoedit.ui.MaskConfigState

/*
 * The editor's adjust control panel (PhotoEditAdjustControlPanelView) under its own names.
 */

/** The panel's listener: the editor sets SignatureMaskCallbacks(activity), and each tab's factory casts it back to that. */
typealias AdjustPanelListener = SignatureMaskCallbacks

/** One top tab: its label and the action run when it is picked (MaskConfigState's label/callback). */
typealias TabModel = MaskConfigState

/** The tab's action (MaskConfigState.callback) under the panel's name. */
var MaskConfigState.factory: Function0<*>?
    get() = callback
    set(value) {
        callback = value
    }
