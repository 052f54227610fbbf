package savedstate;

import androidx.savedstate.SavedStateRegistry;

/**
 * Reaches SavedStateRegistry.isAllowingSavingState, which the library keeps module-internal:
 * Kotlin outside the library can't name it, Java calls its accessors by their JVM names.
 */
final class SavedStateRegistryAccess {
    private SavedStateRegistryAccess() {
    }

    static boolean isAllowingSavingState(SavedStateRegistry registry) {
        return registry.isAllowingSavingState$savedstate_release();
    }

    static void setAllowingSavingState(SavedStateRegistry registry, boolean allowing) {
        registry.setAllowingSavingState$savedstate_release(allowing);
    }
}
