package app.fragment

/** Turns what a fragment saved into a log line (DismissAction is the one in use). */
interface FragmentFormatter
