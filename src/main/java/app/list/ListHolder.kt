package app.list

/** The pay popup's banner adapter as ViewFactory (kind 6) types it. */
typealias ListHolder = pay.ListHolderImpl
