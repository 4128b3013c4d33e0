/*
 * A command with an id, a name and optional parameter definitions.
 */
package io.channel.plugin.android.model.api

data class Command(
    val id: String,
    val name: String,
    val paramDefinitions: List<ParamDefinition>?,
)
