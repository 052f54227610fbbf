/*
 * Three freestyle crop settings: disabled, enabled, or enabled with pass-through, with ENTRIES
 * caching the constants once in declaration order.
 */
package app.crop2;

public enum CropMode {
    FREESTYLE_CROP_MODE_DISABLE,
    FREESTYLE_CROP_MODE_ENABLE,
    FREESTYLE_CROP_MODE_ENABLE_WITH_PASS_THROUGH;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return ENTRIES;
    }
}
