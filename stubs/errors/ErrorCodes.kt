// Stands in for Geolocator's error codes.
package errors

enum class ErrorCodes(private val code: String, private val description: String) {
    errorWhileAcquiringPosition("ERROR_WHILE_ACQUIRING_POSITION", "An error occurred while acquiring the device's position."),
    locationServicesDisabled("LOCATION_SERVICES_DISABLED", "Location services are disabled.");

    override fun toString() = code

    fun toDescription() = description
}
