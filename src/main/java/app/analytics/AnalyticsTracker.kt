package app.analytics

/** The purchase analytics hook GooglePayUtil keeps (none is set in this build). */
interface AnalyticsTracker
