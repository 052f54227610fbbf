package tracking

/** Receives an id taken from a [base.IdSource] (TaskRunnable kind 19). */
fun interface IdCallback {
    fun onId(id: Int)
}
