/*
 * Exposes the application Context through BaseApp.contextHolder's delegate.
 */
package app.ui.base

import android.content.Context
import com.brabemex.lib_base.base.BaseApp

class AppContextHolder {
    val appContext: Context by BaseApp.contextHolder
}
