// Stands in for CameraX's image reader interface.
package androidx.camera.core.impl

import android.view.Surface
import camera.CameraImage
import java.util.concurrent.Executor

interface ImageReaderProxy {
    fun close()
    fun getWidth(): Int
    fun getHeight(): Int
    fun acquireLatestImage(): CameraImage?
    fun setOnImageAvailableListener(listener: OnImageAvailableListener, executor: Executor)
    fun acquireNextImage(): CameraImage?
    fun getSurface(): Surface
    fun getImageFormat(): Int
    fun getMaxImages(): Int
    fun clearOnImageAvailableListener()

    fun interface OnImageAvailableListener {
        fun onImageAvailable(imageReader: ImageReaderProxy)
    }
}
