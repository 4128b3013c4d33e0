// Stand-in for CameraX's callback that completes the provider's init completer with the chain's outcome.
package shared

import androidx.concurrent.futures.j_2
import camera.CameraInitializer
import futures.ResultCallback

class TaggedFutureCallback(kind: Int, private val completer: j_2<Any?>, target: CameraInitializer?) : ResultCallback {
    override fun onSuccess(o: Any?) {
        completer.set(null)
    }

    override fun onFailure(t: Throwable) {
        completer.setException(t)
    }
}
