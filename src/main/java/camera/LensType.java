/*
 * Lens choices read by CameraMode.getAspectRatio; only Anamorphic lets the ratio preset change the
 * result.
 */
package camera;

public enum LensType {
    Default,
    Anamorphic;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
