// Stands in for CameraX's settable ListenableFuture.
package listenable

import androidx.concurrent.futures.AbstractResolvableFuture

class PendingFuture : AbstractResolvableFuture<Any?>() {
    public override fun set(value: Any?) = super.set(value)
}
