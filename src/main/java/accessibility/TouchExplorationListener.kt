package accessibility

import android.view.accessibility.AccessibilityManager

/** Told when touch exploration is switched on or off: the platform's listener. */
typealias TouchExplorationListener = AccessibilityManager.TouchExplorationStateChangeListener
