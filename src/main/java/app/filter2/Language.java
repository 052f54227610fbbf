/*
 * Languages the app can be switched to, with FollowSystem first; declaration order fixes each
 * ordinal, so inserting a constant shifts every later one.
 */
package app.filter2;

public enum Language {
    FollowSystem,
    English,
    ChineseSimplified,
    ChineseTraditional,
    Japanese,
    German,
    Spanish,
    Russian,
    Vietnamese,
    French,
    Turkish,
    Indonesian,
    Portuguese,
    Thai,
    Italian,
    Korean;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return ENTRIES;
    }
}
