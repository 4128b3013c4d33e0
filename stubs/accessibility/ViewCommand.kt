// Stand-in for an accessibility view command (the action performed on a view).
package accessibility

import android.view.View

fun interface ViewCommand {
    fun perform(view: View): Boolean
}
