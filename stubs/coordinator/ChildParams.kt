// Stand-in for CoordinatorLayout's child layout params.
package coordinator

import android.view.ViewGroup

class ChildParams(@JvmField val behavior: Any?) : ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
