// Stands in for Flutter's ViewUtils: view-tree visits and their per-view tests.
package io.flutter.util

import android.view.View

object ViewUtils {

    interface ViewVisitor {
        fun run(view: View): Boolean
    }

    /** The focus test of a child-has-focus visit. */
    @JvmStatic
    fun a(view: View): Boolean = view.hasFocus()
}
