package viewmodel

import app.ui.base.ErrorViewModel

/** The view model of the text-signature page (CameraSettingSignatureActivity). */
class SignatureViewModel : ErrorViewModel()
