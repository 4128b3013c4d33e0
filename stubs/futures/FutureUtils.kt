// Stand-in for CameraX's Futures helpers.
package futures

import androidx.concurrent.futures.ResolvableFuture

import com.google.common.util.concurrent.ListenableFuture

class FutureUtils {
    companion object {
        /** A future that completes as [future] does; cancelling it leaves [future] running. */
        @JvmStatic
        fun <V> wrap(future: ListenableFuture<V>): ListenableFuture<V> {
            val wrapped = ResolvableFuture.create<V>()
            future.addListener({ wrapped.setFuture(future) }, Runnable::run)
            return wrapped
        }
    }
}
