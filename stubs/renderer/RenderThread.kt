// Stand-in for CameraX's GL render thread and its renderer initialisation (no GL here).
package renderer

import androidx.concurrent.futures.CallbackToFutureAdapter
import camera.OutputFormat
import java.util.concurrent.Executor

class RenderThread(private val executor: Executor) {
    @JvmField var released = false
    @JvmField var format: OutputFormat? = null

    fun post(task: Runnable, fallback: Runnable) {
        executor.execute { if (released) fallback.run() else task.run() }
    }
}

class RendererInitTask(
    private val thread: RenderThread,
    private val format: OutputFormat?,
    private val completer: CallbackToFutureAdapter.Completer<Any?>,
    kind: Int
) : Runnable {
    override fun run() {
        thread.format = format
        completer.set(null)
    }
}
