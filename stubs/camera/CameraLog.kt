// Stands in for CameraX's Logger.
package camera

import android.util.Log

object CameraLog {
    @JvmStatic
    fun debug(tag: String, message: String) {
        // Logs every call, unlike CameraX's Logger, which first checks that its minimum log level
        // allows the message.
        Log.d(tag, message)
    }

    @JvmStatic
    fun w(tag: String, message: String) {
        Log.w(tag, message)
    }
}
