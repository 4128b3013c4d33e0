/*
 * Unit tests for the singleton stores and for AuthTokenEntity's id and expiry checks. The entity
 * helper builds a token whose access and refresh expiries are offsets from TimeUtils' current
 * timestamp, tied to "a1". The stores are process-wide, so the first test begins by expecting
 * LIGHT and sets LIGHT back when it ends.
 */
import io.channel.plugin.android.model.api.*
import io.channel.plugin.android.open.model.Appearance
import io.channel.plugin.android.store.*
import io.channel.plugin.android.store.model.AuthTokenEntity
import io.channel.plugin.android.util.TimeUtils
import org.junit.Assert.*
import org.junit.Test

class StoresTest {
    private fun entity(scope: List<String>, accessIn: Long, refreshIn: Long): AuthTokenEntity {
        val now = TimeUtils.getCurrentTimestamp()
        return AuthTokenEntity.of(AuthToken(scope, "access", now + accessIn, "refresh", now + refreshIn), "a1")
    }

    @Test
    fun storesKeepEntitiesByIdUntilResetAndTheAppearanceSurvives() {
        assertEquals(Appearance.LIGHT, AppearanceStore.getCurrentAppearance())
        AppearanceStore.get().appearance.set(Appearance.DARK)
        val auth = entity(listOf("user-u1", "channel-c1"), 60_000, 60_000)
        AuthTokenStore.get().authTokens.upsert(auth)
        TeamStore.get().teams.upsert(Team("t1"))
        // The id joins the ids from the "channel-" and "user-" scopes with the trailing "a1".
        // Channel comes first, giving c1-u1-a1.
        assertSame(auth, AuthTokenStore.get().authTokens.get("c1-u1-a1"))
        assertEquals(Team("t1"), TeamStore.get().teams.get("t1"))

        // reset empties the entity maps but, as the asserts below show, keeps the current
        // appearance.
        listOf(AppearanceStore.get(), AuthTokenStore.get(), TeamStore.get()).forEach { it.reset() }
        assertNull(AuthTokenStore.get().authTokens.get("c1-u1-a1"))
        assertNull(TeamStore.get().teams.get("t1"))
        assertEquals(Appearance.DARK, AppearanceStore.getCurrentAppearance())
        AppearanceStore.get().appearance.set(Appearance.LIGHT)
    }

    @Test
    fun tokensExpireByTheClockAndMissingScopesGiveEmptyIds() {
        val accessExpired = entity(listOf("channel"), -1_000, 60_000)
        val refreshExpired = entity(emptyList(), 60_000, -1_000)
        // A bare "channel" scope yields empty channel and user parts, which leaves "--a1".
        assertEquals("--a1", accessExpired.id)
        // A negative offset lies in the past. Read per entity as (access expired, refresh
        // expired), the pairs are true,false and false,true.
        assertEquals(
            listOf(true, false, false, true),
            listOf(accessExpired, refreshExpired).flatMap { listOf(it.isAccessTokenExpired(), it.isRefreshTokenExpired()) },
        )
    }
}
