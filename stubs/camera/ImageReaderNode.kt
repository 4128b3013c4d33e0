// Stands in for CameraX's capture internals: the image reader node, a future holder, rotation info.
package camera

import androidx.camera.core.impl.ImageReaderProxy
import com.google.common.util.concurrent.ListenableFuture

class ImageReaderNode {
    @JvmField val lock = Any()
    @JvmField var imageCount = 0
    val processedImages = mutableListOf<AutoCloseable>()

    fun processImage(reader: ImageReaderProxy) {
        reader.acquireLatestImage()?.let { processedImages.add(it) }
    }
}

class FutureHolder(val future: ListenableFuture<*>)

class ImageAcquireException(message: String, cause: Throwable?) : Exception(message, cause)

class RotationInfo(val rotationDegrees: Int)
