package com.google.android.material.button

/** A Material button callback role (u: called with the object it reports on). */
interface a {
    fun u(o: Any?)
}
