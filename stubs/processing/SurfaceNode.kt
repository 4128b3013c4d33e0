// Stand-in for CameraX's surface-processor node and its output surfaces.
package processing

import java.util.concurrent.atomic.AtomicBoolean

fun interface OutputSurface {
    fun close()
}

class SurfaceNode {
    @JvmField val released = AtomicBoolean()
    @JvmField val outputs = ArrayList<OutputSurface>()

    fun post(task: Runnable, fallback: Runnable) {
        if (released.get()) fallback.run() else task.run()
    }
}
