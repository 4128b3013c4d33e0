// Stand-in for a library's tagged runnable: kind 15 sends a Flutter success reply.
package dispatch

import io.flutter.plugin.common.MethodChannel

class ActionRunnable(private val kind: Int, private val receiver: Any?, private val argument: Any?) : Runnable {
    override fun run() {
        when (kind) {
            15 -> (receiver as MethodChannel.Result).success(argument)
        }
    }
}
