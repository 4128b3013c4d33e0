// Stands in for a camera library's surface hand-over: a producer that takes a new surface for its view.
package surface

import android.view.Surface
import android.view.View
import texture.SurfaceReleaseCallback

interface ChannelCallbackBase {
    fun attachSurface(surfaceProducer: FlutterSurfaceProducer?)
}

interface FlutterSurfaceProducer {
    val view: View

    fun setSurface(surface: Surface, id: Long, callback: SurfaceReleaseCallback)
}
