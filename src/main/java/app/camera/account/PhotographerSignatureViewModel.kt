package app.camera.account

import app.ui.base.ErrorViewModel

/** The view model of the photographer signature page (CameraPhotographerSignatureActivity). */
class PhotographerSignatureViewModel : ErrorViewModel()
