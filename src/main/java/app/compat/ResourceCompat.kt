package app.compat

/** Resource lookups with a context (getColor, getDrawable ...): androidx's ContextCompat. */
typealias ResourceCompat = androidx.core.content.ContextCompat
