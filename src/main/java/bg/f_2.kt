package bg

/** Firebase's ComponentFactory: d builds the component from the container. */
fun interface f_2 {
    fun d(container: s8.o0_2): Any?
}
