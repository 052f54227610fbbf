package rg

/** Firebase's LibraryVersion: a library's name and its version, as the user agent lists them. */
class a(@JvmField val libraryName: String, @JvmField val version: String)
