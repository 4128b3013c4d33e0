// Stand-in for CameraX's node task that hands an output surface to its node.
package tasks

import processing.OutputSurface
import processing.SurfaceNode

class TaggedTask(kind: Int, private val node: Any?, private val output: Any?) : Runnable {
    override fun run() {
        (node as SurfaceNode).outputs.add(output as OutputSurface)
    }
}
