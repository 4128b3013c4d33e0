/*
 * Data class for an app; equality compares only its name.
 */
package io.channel.plugin.android.model.api

data class App(val name: String)
