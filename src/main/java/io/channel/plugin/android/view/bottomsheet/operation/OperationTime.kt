/*
 * Row data for the operation-times list: a day label and time-range text, both shown verbatim.
 */
package io.channel.plugin.android.view.bottomsheet.operation

data class OperationTime(
    val dayOfWeeks: String,
    val timeRange: String,
)
