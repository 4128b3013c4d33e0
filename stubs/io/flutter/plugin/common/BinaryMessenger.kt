// Stands in for Flutter's BinaryMessenger: delivers the Dart side's method calls to the handler of their channel.
package io.flutter.plugin.common

import android.util.Log

class BinaryMessenger {
    private val handlers = HashMap<String, MethodChannel.MethodCallHandler>()

    fun setMethodCallHandler(channel: String, handler: MethodChannel.MethodCallHandler?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }

    /**
     * Sends a call as Dart would; a channel without a handler answers not-implemented. As in the
     * engine, a handler's runtime exception is logged and answered as an error, any other is logged
     * and answered empty.
     */
    fun send(channel: String, call: MethodCall, result: MethodChannel.Result) {
        val handler = handlers[channel] ?: return result.notImplemented()
        try {
            handler.onMethodCall(call, result)
        } catch (e: RuntimeException) {
            Log.e("MethodChannel#$channel", "Failed to handle method call", e)
            result.error("error", e.message, null)
        } catch (e: Exception) {
            Log.e("DartMessenger", "Uncaught exception in binary message listener", e)
            result.notImplemented()
        }
    }
}
