// Stand-in for androidx.coordinatorlayout's CoordinatorLayout with its last insets, status-bar background flag, child layout params and child behavior.
package androidx.coordinatorlayout.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat

open class CoordinatorLayout(context: Context) : ViewGroup(context) {
    @JvmField var lastInsets: WindowInsetsCompat? = null
    @JvmField var drawStatusBarBackground = false

    /**
     * Lays out nothing, unlike CoordinatorLayout, which positions each child itself or through its
     * Behavior.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {}

    class LayoutParams(@JvmField val behavior: Behavior?) : ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)

    open class Behavior {
        open fun onApplyWindowInsets(coordinatorLayout: CoordinatorLayout, child: View, insets: WindowInsetsCompat): WindowInsetsCompat = insets
    }
}
