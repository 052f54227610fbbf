package app.activity

/** The extra data a listener event carries along (CompositeListener passes it on untouched). */
interface ActivityCallback
