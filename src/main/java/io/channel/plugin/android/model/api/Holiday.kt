/*
 * A holiday given only by its date string.
 */
package io.channel.plugin.android.model.api

data class Holiday(val date: String)
