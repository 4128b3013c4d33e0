// Stand-in for androidx.viewbinding's ViewBinding, which no served package holds.
package androidx.viewbinding

import android.view.View

interface ViewBinding {
    fun getRoot(): View
}
