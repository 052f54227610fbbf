package callback

/**
 * A one-argument callback, such as the error handler AliasLiveData hands to each ObserverWrapper.
 */
typealias Callback<P, R> = (P) -> R
