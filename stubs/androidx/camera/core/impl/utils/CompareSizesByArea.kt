// Stands in for CameraX's size comparator: sizes ordered by their area.
package androidx.camera.core.impl.utils

import android.util.Size

class CompareSizesByArea : Comparator<Size> {
    override fun compare(first: Size, second: Size): Int =
        java.lang.Long.signum(first.width.toLong() * first.height - second.width.toLong() * second.height)
}
