package app.filter

/** Holds the state of a filter preset row (0 = idle); the row's view hides when it resets. */
open class FilterPresetHolder {
    private var state = 0

    fun getState(): Int = state

    fun setState(state: Int) {
        this.state = state
    }
}
