// Stands in for Firebase datatransport's logging.
package logging

import android.util.Log

object TransportLog {
    @JvmStatic
    fun d(tag: String, format: String, arg: Any?) {
        // Skips datatransport's Log.isLoggable check.
        Log.d("TRuntime.$tag", String.format(format, arg))
    }

    @JvmStatic
    fun e(tag: String, message: String, t: Throwable) {
        Log.e("TRuntime.$tag", message, t)
    }
}
