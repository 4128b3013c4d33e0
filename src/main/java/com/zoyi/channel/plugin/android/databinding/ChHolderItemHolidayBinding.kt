/*
 * Wraps one holiday row layout and its text view.
 */
package com.zoyi.channel.plugin.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.zoyi.channel.plugin.android.R

class ChHolderItemHolidayBinding private constructor(
    @JvmField val root: View,
    @JvmField val chTextHoliday: TextView,
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ChHolderItemHolidayBinding {
            // The row is inflated unattached, with layout params from parent, and added to it only
            // when attachToParent is true; if parent is null, nothing is added.
            val root = inflater.inflate(R.layout.ch_holder_item_holiday, parent, false)
            if (attachToParent) {
                parent?.addView(root)
            }
            // requireViewById throws IllegalArgumentException if the layout has no ch_text_holiday
            // view.
            return ChHolderItemHolidayBinding(
                root,
                ViewCompat.requireViewById(root, R.id.ch_text_holiday),
            )
        }
    }
}
