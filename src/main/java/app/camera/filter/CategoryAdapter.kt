package app.camera.filter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.filter2.FilterStorageManager
import app.filter2.LutFilterCategory

/** View model of the category list screen: the store's live category list. */
class CategoryAdapter : ViewModel() {
    val categories: MutableLiveData<MutableList<MutableLiveData<LutFilterCategory>>> =
        FilterStorageManager.categoryLiveData
}
