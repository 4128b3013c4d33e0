// Stand-in for the camera preview use case and the Flutter texture it draws into.
package preview

import android.graphics.SurfaceTexture

class CameraPreview(
    @JvmField val primaryOutput: Any?,
    @JvmField val secondaryOutput: Any?,
    @JvmField val textureEntry: TextureEntry?
)

class TextureEntry(private val texture: SurfaceTexture) {
    fun surfaceTexture(): SurfaceTexture = texture
}

class SurfaceReleaseListener
