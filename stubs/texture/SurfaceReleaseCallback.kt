// Stands in for a camera library's release callback: holds a handed-over surface and its texture.
package texture

import android.graphics.SurfaceTexture
import android.view.Surface

class SurfaceReleaseCallback(val kind: Int, val surface: Surface, val texture: SurfaceTexture)
