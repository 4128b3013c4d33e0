// Stands in for CameraX's surface processing: output configs, rotatable outputs, settable surfaces.
package processing

import androidx.concurrent.futures.CallbackToFutureAdapter

class OutputConfig(val sensorOffset: Int, val mirrored: Boolean)

class RotatableOutput {
    var rotationDegrees = 0
        private set

    fun updateRotation(rotationDegrees: Int, targetRotation: Int) {
        this.rotationDegrees = rotationDegrees
    }
}

class SettableSurface {
    var completer: CallbackToFutureAdapter.Completer<Any?>? = null
}

class SurfaceOutputHandle {
    var closeCompleter: CallbackToFutureAdapter.Completer<Any?>? = null
}
