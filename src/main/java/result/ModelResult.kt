package result

/** What a model run returns: the shared result base. */
typealias ModelResult = app.util2.CommonUtils
