package app.camera.delegate

/**
 * The lens-edit panel's listener (CameraLensEditView.listener): the filter pop's presenter, which
 * LensEditClickListener hands the picked anamorphic ratio to.
 */
interface FocusTask

/** The name the lens-edit view declares its listener by. */
typealias LensEditListener = FocusTask
