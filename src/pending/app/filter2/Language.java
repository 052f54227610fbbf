package app.filter2;

/**
 * FollowSystem comes first with ordinal 0; reordering shifts every later ordinal.
 */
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

    private static final sl.a ENTRIES = ed.b_2.h(values());

    public static sl.a getEntries() {
        return ENTRIES;
    }
}
