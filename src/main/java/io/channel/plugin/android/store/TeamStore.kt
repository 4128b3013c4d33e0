/*
 * Keeps teams in an entity map, reached statically through the base Store's getInstance by class;
 * reset clears that map.
 */
package io.channel.plugin.android.store

import com.zoyi.channel.plugin.android.store.base.Store
import com.zoyi.channel.plugin.android.store.state.EntityMapState

import io.channel.plugin.android.model.api.Team

class TeamStore : Store() {
    val teams = EntityMapState<Team>()

    override fun reset() {
        teams.clear()
    }

    companion object {
        @JvmStatic
        fun get(): TeamStore = getInstance(TeamStore::class.java)
    }
}
