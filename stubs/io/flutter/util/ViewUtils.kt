// Stands in for Flutter's ViewUtils: view-tree visits and their per-view focus and type tests.
package io.flutter.util

import android.view.View

object ViewUtils {

    interface ViewVisitor {
        fun run(view: View): Boolean
    }

    /** The focus test of a child-has-focus visit. */
    @JvmStatic
    fun hasFocus(view: View): Boolean = view.hasFocus()

    /** The type test of a visit that looks for a view of one of [types]. */
    @JvmStatic
    fun isInstanceOfAny(types: Array<Class<*>>, view: View): Boolean = types.any { it.isInstance(view) }
}
