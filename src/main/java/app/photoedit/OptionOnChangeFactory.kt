package app.photoedit

/**
 * Default change callback of an edit option (an R8-merged lambda class; id 18 is the option's
 * "no callback given" default): it takes the new value and does nothing with it.
 */
class OptionOnChangeFactory(private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
    }
}
