// Stand-in for androidx.coordinatorlayout's CoordinatorLayout with its last insets (x) and top-inset flag (y).
package androidx.coordinatorlayout.widget

import android.content.Context
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat

open class CoordinatorLayout(context: Context) : ViewGroup(context) {
    @JvmField var x: WindowInsetsCompat? = null
    @JvmField var y = false

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {}
}
