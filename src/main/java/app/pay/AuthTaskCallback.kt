package app.pay

/** The Alipay auth task's completion callback role: runs the task's follow-up. */
interface AuthTaskCallback {
    fun onAuthEvent()
}
