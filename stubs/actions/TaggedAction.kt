// Stand-in for CameraX's fallback action that closes an output surface the node did not take.
package actions

import processing.OutputSurface

class TaggedAction(private val target: Any?, tag: Int) : Runnable {
    override fun run() {
        (target as OutputSurface).close()
    }
}
