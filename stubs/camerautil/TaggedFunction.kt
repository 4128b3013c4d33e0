// Stand-in for CameraX's init step that starts the camera initialiser once the previous stage is done.
package camerautil

import android.os.SystemClock
import androidx.concurrent.futures.CallbackToFutureAdapter
import camera.CameraInitializer
import camera.InitTask
import com.google.common.util.concurrent.ListenableFuture

class TaggedFunction(private val target: CameraInitializer?, kind: Int) {
    fun apply(input: Any?): ListenableFuture<Any?> = CallbackToFutureAdapter.getFuture { completer ->
        val executor = target!!.executor
        executor.execute(InitTask(target, null, executor, completer, SystemClock.elapsedRealtime(), 0))
        "CameraX initInternal"
    }
}
