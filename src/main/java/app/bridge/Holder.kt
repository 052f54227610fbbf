package app.bridge

/** The preview's name for common.ValueHolder (owner, value, kind, flag); kind 20 is the zoom view's listener. */
typealias Holder = common.ValueHolder
