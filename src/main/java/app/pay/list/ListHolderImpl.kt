package app.pay.list

/** The pay popup's banner adapter under ViewFactory's (kind 6) name. */
typealias ListHolderImpl = pay.ListHolderImpl
