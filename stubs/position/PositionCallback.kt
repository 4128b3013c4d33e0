// Stands in for Geolocator's position callbacks: they answer the Dart call with a position or an error.
package position

import android.location.Location
import errors.ErrorCodes
import io.flutter.plugin.common.MethodChannel

class PositionCallback(private val result: MethodChannel.Result) {
    fun onPosition(location: Location) {
        // Geolocator's map also carries accuracy, altitude, speed and timestamp.
        result.success(mapOf("latitude" to location.latitude, "longitude" to location.longitude))
    }

    fun onError(code: ErrorCodes) {
        result.error(code.toString(), code.toDescription(), null)
    }
}
