// Stand-in for material's BottomSheetBehavior: holds the sheet's height cap.
package com.google.android.material.bottomsheet

import android.view.View

open class BottomSheetBehavior<V : View> {
    /** Largest height in px the sheet may take; -1 for none. */
    var maxHeight: Int = -1
}
