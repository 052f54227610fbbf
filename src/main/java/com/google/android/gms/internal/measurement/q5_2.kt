package com.google.android.gms.internal.measurement

import java.io.IOException

/** A file at [path] stands where something else was expected (or could not be removed). */
class q5_2(path: String) : IOException(path)
