// Stand-in for androidx.viewpager2's ViewPager2 (its user-input flag and internal page setter).
package androidx.viewpager2.widget

import android.content.Context
import android.view.View

class ViewPager2(context: Context) : View(context) {
    @JvmField var currentItem = 0
    @JvmField var isUserInputEnabled = true

    /**
     * Only stores the index, while ViewPager2 also scrolls to that page and notifies its
     * callbacks.
     */
    fun setCurrentItemInternal(item: Int) {
        currentItem = item
    }
}
