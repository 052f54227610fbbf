package filter

/** Holds the kind of input the current creation uses (see CreationType). */
class InputDepositor {
    @Volatile
    var inputType: CreationType = CreationType.Camera

    companion object {
        private val instance = InputDepositor()

        @JvmStatic
        fun get(): InputDepositor = instance
    }
}
