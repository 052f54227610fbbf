/*
 * Three ordered size steps, Small through Big, with entries cached at class load.
 */
package app.filter2;

public enum SizeLevel {
    Small,
    Medium,
    Big;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return ENTRIES;
    }
}
