// Stand-in for CameraX's executor helpers: the direct executor.
package executors

import java.util.concurrent.Executor

class ChannelRandom {
    companion object {
        private val direct = Executor { it.run() }

        @JvmStatic
        fun executor(): Executor = direct
    }
}
