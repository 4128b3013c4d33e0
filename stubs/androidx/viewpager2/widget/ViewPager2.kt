// Stand-in for androidx.viewpager2's ViewPager2 (user-input flag M, internal page setter b).
package androidx.viewpager2.widget

import android.content.Context
import android.view.View

class ViewPager2(context: Context) : View(context) {
    @JvmField var currentItem = 0
    @JvmField var M = true

    fun b(item: Int) {
        currentItem = item
    }
}
