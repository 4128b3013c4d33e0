// Stands in for CameraX's direct executor.
package util

import java.util.concurrent.Executor

object ChannelRandom {
    @JvmStatic
    fun directExecutor(): Executor = Executor { it.run() }
}
