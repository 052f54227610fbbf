package gallery

/** The album's load request (filter in context, title in callback) under TaskRunnable's (kind 20) name. */
typealias MediaQuery = app.filter2.SignatureClickHandler
