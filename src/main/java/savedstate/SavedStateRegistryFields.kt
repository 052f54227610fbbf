package savedstate

import androidx.savedstate.SavedStateRegistry

/** SavedStateRegistry.isAllowingSavingState under its minified name. */
var SavedStateRegistry.f: Boolean
    get() = SavedStateRegistryAccess.isAllowingSavingState(this)
    set(value) = SavedStateRegistryAccess.setAllowingSavingState(this, value)
