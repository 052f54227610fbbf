/*
 * Returns a version string for display, read with the given Android Context.
 */
package version.library;

import android.content.Context;

public interface VersionProvider {
    String getDisplayVersion(Context context);
}
