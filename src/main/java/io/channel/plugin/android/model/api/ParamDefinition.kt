/*
 * One command parameter: its id, its name and whether it must be given.
 */
package io.channel.plugin.android.model.api

data class ParamDefinition(
    val id: String,
    val name: String,
    val required: Boolean,
)
