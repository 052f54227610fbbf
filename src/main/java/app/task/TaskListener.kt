package app.task

/** Maps an element name in a namespace to another name; null keeps the name as it is. */
interface TaskListener {
    fun resolveName(name: String?, namespace: String?): String?
}
