package app.ui.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * ViewModel whose failed requests are published on [exception]; the hosting BaseActivity shows
 * them. Subclasses release what they hold in [clear], which runs when the ViewModel is cleared.
 */
open class ErrorViewModel : ViewModel() {

    val exception = MutableLiveData<Throwable>()

    open fun clear() {
    }

    override fun onCleared() {
        super.onCleared()
        clear()
    }
}
