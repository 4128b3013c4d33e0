import io.channel.plugin.android.model.api.AuthToken
import io.channel.plugin.android.model.api.ChannelOperation
import io.channel.plugin.android.model.api.Team
import io.channel.plugin.android.open.model.Appearance
import io.channel.plugin.android.store.AppearanceStore
import io.channel.plugin.android.store.AuthTokenStore
import io.channel.plugin.android.store.ChannelOperationStore
import io.channel.plugin.android.store.TeamStore
import io.channel.plugin.android.store.model.AuthTokenEntity
import io.channel.plugin.android.util.TimeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class StoresTest {
    private fun token(scope: List<String>, accessIn: Long, refreshIn: Long): AuthToken {
        val now = TimeUtils.getCurrentTimestamp()
        return AuthToken(scope, "access", now + accessIn, "refresh", now + refreshIn)
    }

    @Test
    fun storesKeepEntitiesByIdUntilResetAndTheAppearanceSurvives() {
        assertEquals(Appearance.LIGHT, AppearanceStore.getCurrentAppearance())
        AppearanceStore.get().appearance.set(Appearance.DARK)
        val auth = AuthTokenEntity.of(token(listOf("user-u1", "channel-c1"), 60_000, 60_000), "a1")
        assertEquals("c1-u1-a1", auth.id)
        AuthTokenStore.get().authTokens.upsert(auth)
        ChannelOperationStore.get().channelOperations.upsert(ChannelOperation("op1"))
        TeamStore.get().teams.upsert(Team("t1"))
        assertSame(auth, AuthTokenStore.get().authTokens.get("c1-u1-a1"))
        assertEquals(ChannelOperation("op1"), ChannelOperationStore.get().channelOperations.get("op1"))
        assertEquals(Team("t1"), TeamStore.get().teams.get("t1"))

        listOf(AppearanceStore.get(), AuthTokenStore.get(), ChannelOperationStore.get(), TeamStore.get()).forEach { it.reset() }
        assertNull(AuthTokenStore.get().authTokens.get("c1-u1-a1"))
        assertNull(ChannelOperationStore.get().channelOperations.get("op1"))
        assertNull(TeamStore.get().teams.get("t1"))
        assertEquals(Appearance.DARK, AppearanceStore.getCurrentAppearance())
        AppearanceStore.get().appearance.set(null)
        assertEquals(Appearance.LIGHT, AppearanceStore.getCurrentAppearance())
    }

    @Test
    fun tokensExpireByTheClockAndMissingScopesGiveEmptyIds() {
        val entity = AuthTokenEntity.of(token(listOf("channel"), -1_000, 60_000), "a1")
        assertEquals("--a1", entity.id)
        assertTrue(entity.isAccessTokenExpired())
        assertFalse(entity.isRefreshTokenExpired())
        assertFalse(AuthTokenEntity.of(token(emptyList(), 60_000, -1_000), "a1").isAccessTokenExpired())
        assertTrue(AuthTokenEntity.of(token(emptyList(), 60_000, -1_000), "a1").isRefreshTokenExpired())
    }
}
