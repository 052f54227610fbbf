/*
 * A suspend lambda that publishes the held list of category LiveData holders through
 * FilterStorageManager.categoryLiveData and then logs that the update was sent; the scope argument
 * is not used.
 */
package app.filter2

import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.c_2
import kotlinx.coroutines.CoroutineScope

class CategoryListUpdater(private val categories: MutableList<MutableLiveData<LutFilterCategory>>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        FilterStorageManager.filters
        // postValue can be called off the main thread, and observers receive the list on the main
        // thread; if several posts happen before delivery, only the last list is seen.
        FilterStorageManager.categoryLiveData.postValue(this.categories)
        val message = "FilterStorageManager - categoryList update send"
        c_2.b()
        c_2.a_4.C(3, message)
    }
}
