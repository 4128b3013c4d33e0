/*
 * Shows an upload count on a progress bar, with the total as max and the uploaded count as
 * progress.
 */
package com.zoyi.channel.plugin.android.activity.chat.viewholder

import com.zoyi.channel.plugin.android.activity.chat.model.UploadCountProgress
import io.channel.plugin.android.view.base.ChProgressBar

class UploadStateHolder(val progressBar: ChProgressBar) {
    companion object {
        @JvmStatic
        fun setProgress(holder: UploadStateHolder, progress: UploadCountProgress) {
            // Max is set first, so progress is read against the new total; 3 of 5 gives max 5 and
            // progress 3.
            holder.progressBar.max = progress.total
            holder.progressBar.progress = progress.uploaded
        }
    }
}
