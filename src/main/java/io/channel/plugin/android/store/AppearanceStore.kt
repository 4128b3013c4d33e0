/*
 * Holds the current appearance in a state starting at LIGHT and gives Java callers static access
 * to the store and its value.
 */
package io.channel.plugin.android.store

import com.zoyi.channel.plugin.android.store.base.Store
import com.zoyi.channel.plugin.android.store.state.State

import io.channel.plugin.android.extension.orElse
import io.channel.plugin.android.open.model.Appearance

class AppearanceStore : Store() {

    val appearance = State<Appearance>(Appearance.LIGHT)

    override fun reset() {
    }

    companion object {
        @JvmStatic
        fun get(): AppearanceStore {
            return getInstance(AppearanceStore::class.java)
        }

        @JvmStatic
        fun getCurrentAppearance(): Appearance {
            // Passes LIGHT to orElse as the default for the state's value.
            return get().appearance.get().orElse(Appearance.LIGHT)
        }
    }
}
