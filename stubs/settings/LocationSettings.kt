// Stands in for Geolocator's location-service check and location updater.
package settings

import com.google.android.gms.location.LocationRequest
import io.flutter.plugin.common.MethodChannel

class LocationServiceCheck(val result: MethodChannel.Result)

class LocationUpdater(val locationRequest: LocationRequest) {
    var activeRequest: LocationRequest? = null
        private set

    fun requestUpdates(request: LocationRequest) {
        activeRequest = request
    }
}
