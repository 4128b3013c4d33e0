// Stands in for CameraX's image reader interface.
package androidx.camera.core.impl

interface ImageReaderProxy {
    fun acquireLatestImage(): AutoCloseable?

    interface OnImageAvailableListener {
        fun onImageAvailable(imageReader: ImageReaderProxy)
    }
}
