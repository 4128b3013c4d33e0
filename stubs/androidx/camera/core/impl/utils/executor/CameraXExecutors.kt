// Stands in for CameraX's executor helpers: the direct executor.
package androidx.camera.core.impl.utils.executor

import java.util.concurrent.Executor

object CameraXExecutors {
    private val direct = Executor { it.run() }

    @JvmStatic
    fun directExecutor(): Executor = direct
}
