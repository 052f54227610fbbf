package results

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/** The callback of a launcher whose result nobody reads (the kind tells the launchers apart). */
class EmptyResultCallback(val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
    }
}
