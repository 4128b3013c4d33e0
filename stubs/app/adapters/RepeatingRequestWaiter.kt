// Stands in for CameraX's wait for a repeating capture request to start.
package app.adapters

import androidx.concurrent.futures.CallbackToFutureAdapter

class RepeatingRequestWaiter {
    var completer: CallbackToFutureAdapter.Completer<Any?>? = null
}
