/*
 * Keeps a set of library versions as one joined string, together with a ByteHolder source.
 */
package version.library;

import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionInfo {
    public final String versionString;
    public final ByteHolder source;

    public LibraryVersionInfo(Set set, ByteHolder source) {
        // Joined once here, so later changes to the set do not change versionString.
        this.versionString = joinVersions(set);
        this.source = source;
    }

    /**
     * Writes name/version for each entry in the set's iteration order, separated by single spaces
     * with none at the end. For example, a at 1.0 and b at 2 give "a/1.0 b/2", and an empty set
     * gives an empty string.
     */
    public static String joinVersions(Set set) {
        StringBuilder sb = new StringBuilder();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion libraryVersion = (LibraryVersion) it.next();
            sb.append(libraryVersion.libraryName);
            sb.append('/');
            sb.append(libraryVersion.version);
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }
}
