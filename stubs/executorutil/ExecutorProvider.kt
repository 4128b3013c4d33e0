// Stand-in for CameraX's executor helpers.
package executorutil

import java.util.concurrent.Executor

object ExecutorProvider {
    fun direct(): Executor = Executor { it.run() }
}
