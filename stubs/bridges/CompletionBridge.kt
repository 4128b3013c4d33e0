// Stand-in for the coroutine-to-future bridge that completes a completer when its job ends.
package bridges

import androidx.concurrent.futures.CallbackToFutureAdapter
import jobs.DeferredTask
import jobs.JobHandle
import java.util.concurrent.CancellationException

class CompletionBridge(kind: Int, private val completer: CallbackToFutureAdapter.Completer<Any?>, private val job: JobHandle) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        when (cause) {
            null -> completer.set((job as DeferredTask).result)
            is CancellationException -> completer.setCancelled()
            else -> completer.setException(cause)
        }
    }
}
