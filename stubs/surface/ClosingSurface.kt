// Stand-in for CameraX's DeferrableSurface: a camera surface closed on request.
package surface

import androidx.concurrent.futures.ResolvableFuture

import com.google.common.util.concurrent.ListenableFuture

class ClosingSurface {
    private val closed = ResolvableFuture.create<Void?>()

    /** Completes when the surface is closed. */
    @JvmField
    val terminationFuture: ListenableFuture<Void?> = closed

    fun close() {
        // This completes at once, while CameraX also waits for a zero use count.
        closed.set(null)
    }

    class SurfaceClosedException(@JvmField val surface: ClosingSurface, message: String) : Exception(message)
}
