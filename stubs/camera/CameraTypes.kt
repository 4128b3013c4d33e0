// Stand-in for CameraX's images, surface requests and initialisation (a camera device is not rebuilt).
package camera

import android.content.Context
import android.graphics.Rect
import android.util.Log
import android.util.Size
import android.view.Surface
import androidx.camera.core.impl.ImageReaderProxy
import androidx.concurrent.futures.CallbackToFutureAdapter
import preview.SurfaceReleaseListener
import java.util.concurrent.Executor

fun interface CameraImage : AutoCloseable {
    override fun close()
}

object CameraLogger {
    fun log(tag: String, message: String, t: Throwable) {
        Log.e(tag, message, t)
    }
}

data class FrameGeometry(val size: Size, val rect: Rect, val rotation: Int)

class CameraInitializer(@JvmField val executor: Executor)

class InitTask(
    initializer: CameraInitializer,
    context: Context?,
    executor: Executor,
    private val completer: CallbackToFutureAdapter.Completer<Any?>,
    startTimeMillis: Long,
    attempt: Int
) : Runnable {
    override fun run() {
        // Completes at once, unlike CameraX initialisation, which first builds the camera factory
        // and surface manager and retries on failure.
        completer.set(null)
    }
}

interface CameraObserver : ImageReaderProxy

interface ChannelCallbackBase {
    fun onSurfaceRequested(request: FlutterSurfaceProducer)
}

class FlutterSurfaceProducer(@JvmField val resolution: Size) {
    @JvmField var surface: Surface? = null

    fun provideSurface(surface: Surface, executor: Executor, listener: SurfaceReleaseListener) {
        this.surface = surface
    }
}

class OutputFormat
