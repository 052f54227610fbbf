/*
 * Three brush sizes in the order Small, Middle, Big, with the entries list built once.
 */
package signature.ui;

public enum BrushSize {
    Small,
    Middle,
    Big;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return ENTRIES;
    }
}
