// Stand-in for androidx.core's window insets, insets listener and menu provider types.
package viewcompat

import android.view.View
import java.util.WeakHashMap

fun interface InsetsListener {
    fun onApplyInsets(view: View, insets: InsetsState): InsetsState
}

data class InsetsState(private val top: Int, val impl: InsetsImpl) {
    fun topInset(): Int = top
}

data class InsetsImpl(private val consumed: Boolean) {
    fun isConsumed(): Boolean = consumed
}

interface MenuSource

object ViewRegistry {
    val views = WeakHashMap<View, Any>()
}
