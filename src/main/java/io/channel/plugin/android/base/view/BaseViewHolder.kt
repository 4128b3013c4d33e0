/*
 * Base RecyclerView holder whose row view is its binding's root, with an empty recycle hook for
 * subclasses to override.
 */
package io.channel.plugin.android.base.view

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseViewHolder<B : ViewBinding>(
    protected val binding: B
) : RecyclerView.ViewHolder(binding.getRoot()) {

    open fun onRecycled() {}
}
