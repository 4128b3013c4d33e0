/*
 * Anything with a string id, the key that entity map states use.
 */
package io.channel.plugin.android.model.entity

interface Entity {
    val id: String
}
