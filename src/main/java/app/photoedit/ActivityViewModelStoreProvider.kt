/*
 * Returns the activity's ViewModel store when t is 0, otherwise its default creation extras.
 */
package app.photoedit

import androidx.activity.ComponentActivity

class ActivityViewModelStoreProvider(private val activity: ComponentActivity, private val t: Int) : Function0<Any> {
    override fun invoke(): Any {
        return if (t == 0) activity.viewModelStore else activity.defaultViewModelCreationExtras
    }
}
