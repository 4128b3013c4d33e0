/*
 * Wraps a Flutter method-channel result so that only the first success or error reply reaches
 * Flutter, and posts that reply to the main looper through the shared handler; any later reply is
 * dropped without notice.
 */
package app.bridge

import android.os.Handler
import android.os.Looper

import dispatch.ActionRunnable

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * 安全地返回Flutter端，包装[MethodChannel.Result]，避免因回复两次导致的崩溃。
 */
class ResultHandler(val call: MethodCall, val result: MethodChannel.Result) {
    var replied = false

    init {
        mainHandler.hasMessages(0)
    }

    fun success(`object`: Any?) {
        if (replied) {
            return
        }
        // The flag is set before posting, so a second reply is dropped even if the first posted
        // reply has not run yet.
        replied = true
        mainHandler.post(ActionRunnable(15, result, `object`))
    }

    fun error(str: String, str2: String?, obj: Any?) {
        if (replied) {
            return
        }
        replied = true
        // A type 0 TaskRunnable calls result.error with the code, message and details in that
        // order.
        mainHandler.post(TaskRunnable(0, result, str, str2, obj))
    }

    companion object {
        @JvmField
        val mainHandler = Handler(Looper.getMainLooper())
    }
}
