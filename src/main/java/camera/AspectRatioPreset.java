/*
 * Lists the two aspect ratio presets that CameraMode.getAspectRatio turns into a numeric ratio.
 */
package camera;

public enum AspectRatioPreset {
    r133,
    r155;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
