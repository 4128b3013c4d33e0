/*
 * Builds a bottom-anchored dialog whose content views go into a FrameLayout sheet that caps its
 * own measured height at behavior.maxHeight. onCreate makes that sheet the content, full width and
 * wrapping its height, at the window's bottom.
 */
package com.zoyi.channel.plugin.android.view.dialog.bottom_sheet

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * A dialog at the bottom of the screen whose content sits in a sheet no higher than
 * behavior.maxHeight.
 */
open class BaseBottomSheetDialog(context: Context) : Dialog(context) {

    val behavior = BottomSheetBehavior<FrameLayout>()

    private val sheet = object : FrameLayout(context) {
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val maxHeight = behavior.maxHeight
            val mode = MeasureSpec.getMode(heightMeasureSpec)
            // For example, EXACTLY 1000 with maxHeight 600 becomes EXACTLY 600, and AT_MOST 400
            // stays AT_MOST 400.
            val capped = when {
                // A negative maxHeight leaves the height spec untouched.
                maxHeight < 0 -> heightMeasureSpec
                // UNSPECIFIED sets no limit, so it becomes AT_MOST maxHeight to keep the cap.
                mode == MeasureSpec.UNSPECIFIED -> MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                else -> MeasureSpec.makeMeasureSpec(minOf(MeasureSpec.getSize(heightMeasureSpec), maxHeight), mode)
            }
            super.onMeasure(widthMeasureSpec, capped)
        }
    }

    /**
     * The sheet exists from construction, so views can be added before onCreate runs.
     */
    fun addContentView(view: View) {
        sheet.addView(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(sheet)
        // A wrap-content height lets the window shrink to the capped sheet, which the bottom
        // gravity then pins to the bottom edge.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.BOTTOM)
    }
}
