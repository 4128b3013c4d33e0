// Stands in for CameraX's main-thread assertion.
package capture

import android.os.Looper

object MainThreadCheck {
    @JvmStatic
    fun verify() = check(Looper.myLooper() == Looper.getMainLooper()) { "Not in application's main thread" }
}
