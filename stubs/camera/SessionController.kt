// Stand-in for the camera's session owner (CameraX's Camera2CameraImpl): pending sessions and their release.
package camera

import androidx.concurrent.futures.CallbackToFutureAdapter

import com.google.common.util.concurrent.ListenableFuture

import java.util.concurrent.Executor

class SessionController(private val cameraExecutor: Executor) {
    @JvmField
    val pendingSessions: MutableSet<RequestKey> = HashSet()

    /** Releases the session on the camera executor; the future completes once it is released. */
    fun release(key: RequestKey): ListenableFuture<Void?> = CallbackToFutureAdapter.getFuture { completer ->
        cameraExecutor.execute { completer.set(null) }
        "release $key"
    }
}
