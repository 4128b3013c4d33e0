/*
 * A team entity, keyed by its id in entity map states.
 */
package io.channel.plugin.android.model.api

import io.channel.plugin.android.model.entity.Entity

data class Team(override val id: String) : Entity
