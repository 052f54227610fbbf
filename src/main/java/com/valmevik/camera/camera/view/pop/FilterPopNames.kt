package com.valmevik.camera.camera.view.pop

import app.camera.ui.CameraUiCallbacks
import com.valmevik.camera.camera.view.ShotButton
import com.valmevik.camera.edit.activity.PhotoEditActivity

/** The shot button's listener under the filter popup's name. */
var ShotButton.onShotClick: CameraUiCallbacks?
    get() = shotButtonListener
    set(value) {
        shotButtonListener = value
    }

/*
 * The heights of the preset detail editor's advanced pages in portrait, which the filter popup's
 * panel grows by (showingAdvancedAdjustPanel; its when reads the AdjustModeSwitchMap order:
 * 1 = split tone, 2 = HSL, 3 = curve). They are the editor's own panel sizes: the split-tone panel
 * slides in by PANEL_WIDTH_LARGE, the HSL panel is PANEL_HEIGHT_MEDIUM high, and the curve page takes
 * DEFAULT_PANEL_HEIGHT (the preset detail page's defaultPanelHeight).
 */

/** Case 1 of the popup's when: the split-tone page. */
val PhotoEditActivity.Companion.BASE_HEIGHT_DP_CURVE: Int get() = PANEL_WIDTH_LARGE

/** Case 2: the HSL page. */
val PhotoEditActivity.Companion.BASE_HEIGHT_DP_HSL: Int get() = PANEL_HEIGHT_MEDIUM

/** Case 3: the curve page. */
val PhotoEditActivity.Companion.BASE_HEIGHT_DP_SPLIT: Int get() = DEFAULT_PANEL_HEIGHT
