// Stand-in for CameraX's Futures helpers.
package futures

import androidx.concurrent.futures.ResolvableFuture
import camerautil.TaggedFunction
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

class FutureUtils {
    companion object {
        @JvmStatic
        fun <T> immediate(value: T): ImmediateResult<T> = ImmediateResult(value, 0)

        @JvmStatic
        fun transform(input: FutureChain, function: TaggedFunction, executor: Executor): ListenableFuture<Any?> {
            val result = ResolvableFuture.create<Any?>()
            input.future.addListener({
                // If the input future was cancelled, get() throws out of this listener and result
                // never completes, unlike CameraX's transformAsync, which cancels its output.
                try {
                    result.setFuture(function.apply(input.future.get()))
                } catch (e: ExecutionException) {
                    result.setException(e.cause ?: e)
                }
            }, executor)
            return result
        }

        /** A future that completes as [future] does; cancelling it leaves [future] running. */
        @JvmStatic
        fun <V> wrap(future: ListenableFuture<V>): ListenableFuture<V> {
            val wrapped = ResolvableFuture.create<V>()
            future.addListener({ wrapped.setFuture(future) }, Runnable::run)
            return wrapped
        }
    }
}
