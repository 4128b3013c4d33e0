// Stands in for kotlinx.coroutines' launch: runs the block on the scope's executor.
package coroutines

import java.util.concurrent.Executor

object CoroutineLauncher {
    @JvmStatic
    fun launch(scope: Executor, block: Runnable) = scope.execute(block)
}
