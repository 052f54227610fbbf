package app.session

/** What a finished or progressing request reports to its listeners (CompositeListener passes it on untouched). */
interface CaptureSessionWrapper
