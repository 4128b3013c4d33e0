// Stand-in for CameraX's callback that completes the provider's init completer with the chain's outcome.
package shared

import androidx.concurrent.futures.CallbackToFutureAdapter
import camera.CameraInitializer
import futures.ResultCallback

class TaggedFutureCallback(kind: Int, private val completer: CallbackToFutureAdapter.Completer<Any?>, target: CameraInitializer?) : ResultCallback {
    override fun onSuccess(o: Any?) {
        completer.set(null)
    }

    override fun onFailure(t: Throwable) {
        completer.setException(t)
    }
}
