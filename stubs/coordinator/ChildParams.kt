// Stand-in for CoordinatorLayout's child layout params and child behavior.
package coordinator

import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat

class ChildParams(@JvmField val behavior: Behavior?) : ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)

open class Behavior {
    open fun onApplyWindowInsets(parent: ViewGroup, child: View, insets: WindowInsetsCompat): WindowInsetsCompat = insets
}
