package loader

/** The native-library loader EditorUtils.initNativeLoader takes (TransactionHandler's System.loadLibrary role). */
typealias LibraryLoader = app.editor.NativeLoaderDelegate
