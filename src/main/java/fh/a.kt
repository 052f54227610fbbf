package fh

/** Marker supertype of c_2. */
interface a
