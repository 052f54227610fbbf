package app.measurement

/** The consent kinds of the measurement service, in storage order. */
enum class ConsentType(val storageKey: String) {
    AD_STORAGE("ad_storage"),
    ANALYTICS_STORAGE("analytics_storage"),
    AD_USER_DATA("ad_user_data"),
    AD_PERSONALIZATION("ad_personalization")
}

/** Where a consent value came from; [code] is its character in a serialized consent string. */
enum class ConsentState(val code: Char) {
    UNSET('0'),
    REMOTE_DEFAULT('1'),
    REMOTE_DELEGATION('2'),
    MANIFEST('3'),
    INITIALIZATION('4'),
    API('5'),
    CHILD_ACCOUNT('6'),
    TCF('7'),
    REMOTE_ENFORCED_DEFAULT('8'),
    FAILSAFE('9');

    companion object {
        @JvmStatic
        fun codeOf(state: ConsentState): Char = state.code

        @JvmStatic
        fun fromCode(code: Char): ConsentState = values().firstOrNull { it.code == code } ?: UNSET
    }
}
