package app.camera.ui

/** The preview's name for FunctionObserver (its three-argument form wraps a view callback). */
typealias ObserverAdapter<T> = FunctionObserver<T>
