/*
 * Passes the caller's Intent through unchanged and wraps the returned code and data in an
 * ActivityResult, so one launcher can start any intent and read its raw result.
 */
package app.activity

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

class IntentResultContract() : ActivityResultContract<Intent, ActivityResult>() {
    // The variant index is accepted but not used.
    @Suppress("UNUSED_PARAMETER")
    constructor(variant: Int) : this()

    override fun createIntent(context: Context, input: Intent): Intent {
        return input
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(resultCode, intent)
    }

}
