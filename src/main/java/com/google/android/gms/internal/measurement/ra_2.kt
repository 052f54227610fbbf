package com.google.android.gms.internal.measurement

/** Level of a measurement log line; the ordinal order is the one logMessage maps. */
enum class ra_2 {
    DEBUG,
    ERROR,
    INFO,
    VERBOSE,
    WARN
}
