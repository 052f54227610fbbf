package app.viewmodel

import androidx.lifecycle.ViewModel

/**
 * The photo editor's view model. It holds no data of its own: its viewModelScope runs the
 * editor's render work (GLRenderStep) and is cancelled when the editor is finished.
 */
class PhotoEditViewModel : ViewModel()
