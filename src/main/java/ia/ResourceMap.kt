package ia

/** Named caches, looked up by a request's source key. */
typealias ResourceMap = Map<String, *>
