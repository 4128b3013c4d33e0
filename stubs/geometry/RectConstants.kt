// Stands in for CameraX's rectangle constants.
package geometry

import android.graphics.RectF

object RectConstants {
    @JvmField val DEFAULT_RECT = RectF()
}
