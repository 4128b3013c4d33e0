// Stand-in for a coroutine job and a deferred value.
package jobs

interface JobHandle {
    fun addCompletionHandler(handler: (Throwable?) -> Unit): Any?
}

class DeferredTask : JobHandle {
    private val handlers = ArrayList<(Throwable?) -> Unit>()
    private var done = false
    private var failure: Throwable? = null
    @JvmField var result: Any? = null

    /**
     * Reruns the handlers on every call; a Deferred completes only once.
     */
    fun complete(value: Any?, cause: Throwable? = null) {
        result = value
        failure = cause
        done = true
        handlers.forEach { it(cause) }
    }

    override fun addCompletionHandler(handler: (Throwable?) -> Unit): Any? {
        if (done) handler(failure) else handlers += handler
        return null
    }
}
