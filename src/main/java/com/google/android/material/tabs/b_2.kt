package com.google.android.material.tabs

/** The minified name of TabLayout.Tab (ClickDispatcher case 27 selects one). */
typealias b_2 = TabLayout.Tab

/** TabLayout.Tab.select() under its minified name. */
fun TabLayout.Tab.a() = select()
