/*
 * One test drives `CallbackDispatcher`, built from an integer kind, a receiver and a bound
 * argument, and checks that each kind forwards its call to the right presenter, selector, view
 * holder or view. Results from actions and functions are appended to `got` in call order, so the
 * final comparison checks both the values and their order. The same kind number acts differently
 * for different receiver types: kind 0 reads maps for `UserChat` and `ChatInteractionBinder` but
 * forwards clicks for the holder. Later steps check side effects on holders, a state map, a video
 * player and a text view.
 */
import android.view.View
import app.callbacks.CallbackDispatcher
import com.zoyi.channel.plugin.android.activity.chat.binder.ChatInteractionBinder
import com.zoyi.channel.plugin.android.activity.chat.model.*
import com.zoyi.channel.plugin.android.activity.chat.view.viewholder.AbsMessageTextView
import com.zoyi.channel.plugin.android.activity.chat.viewholder.*
import com.zoyi.channel.plugin.android.manager.VideoSignal
import com.zoyi.channel.plugin.android.model.etc.TranslationInfo
import com.zoyi.channel.plugin.android.model.rest.*
import com.zoyi.channel.plugin.android.store.state.ExpirableEntityMapState
import com.zoyi.channel.plugin.android.view.video_player.AbsVideoPlayerView
import io.channel.plugin.android.feature.chat.ChatPresenter
import io.channel.plugin.android.feature.chat.viewholder.HandlingButtonHolder
import io.channel.plugin.android.feature.lounge.screens.chats.ChatsScreenPresenter
import io.channel.plugin.android.model.api.*
import io.channel.plugin.android.model.entity.Entity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rx.functions.Action1

@RunWith(RobolectricTestRunner::class)
class ChatHandOnTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun eachKindReachesItsPresenterSelectorHolderOrView() {
        val chat = ChatPresenter()
        val chats = ChatsScreenPresenter()
        val item = SendTextItem()
        // Kind 20 sends the bound item through the chat presenter, which records it in
        // `sentItems`.
        CallbackDispatcher(20, chat, item).call()
        // Kind 3 makes the chats presenter open the chat whose id is bound, here "c1".
        CallbackDispatcher(3, chats, "c1").call()
        val got = arrayListOf<Any?>(chat.sentItems, chats.openedChatId)
        val action = Action1<Any?> { got += it }
        val function = { v: Any? -> got += v }
        val entry = WorkflowEntry()
        // Kind 2 passes the bound list to the action and ignores the null call argument.
        CallbackDispatcher(2, listOf("row"), action).call(null)
        // Kind 12 looks up the bound key in the given map, so "k" yields "v".
        CallbackDispatcher(12, action, "k").call(mapOf("k" to "v"))
        // For a `UserChat` with id "c", kind 0 reads "c" from both maps and gives the pair 1 to 2.
        CallbackDispatcher(0, UserChat("c"), function).call(mapOf("c" to 1), mapOf("c" to 2))
        // Kind 1 turns the channel's "#102030" colour text into an opaque colour int, 0xFF102030.
        CallbackDispatcher(1, context, function).call(Channel("#102030"), null)
        // For a binder, kind 0 collects the looked-up value, the null, the workflow entry and the
        // 7L into a single list.
        CallbackDispatcher(0, ChatInteractionBinder("c"), action).call(mapOf("c" to 1), null, entry, 7L)
        val button = WorkflowButton()
        val message = ChatMessageItem()
        val holder = HandlingButtonHolder(View(context)) { i, b, p -> got.add(listOf(i, b, p)) }
        // The holder's lambda receives the message, the bound button and position 2, in that
        // order.
        CallbackDispatcher(0, holder, button).onSupportBotActionButtonClick(message, 2)
        val selected = listOf(listOf("row"), "v", 1 to 2, 0xFF102030.toInt(), listOf(1, null, entry, 7L))
        assertEquals(listOf(listOf(item), "c1") + selected + listOf(listOf(message, button, 2)), got)

        val host = HostMessageHolder(View(context), "m1")
        val user = UserMessageHolder(View(context), "m1")
        val page = WebPage("u", 1, 1)
        // Kind 15 replaces the host holder's blocks with the translated text, so "b" gives way to
        // "t".
        CallbackDispatcher(15, host, listOf("b")).call(TranslationInfo(listOf("t")))
        CallbackDispatcher(16, host, "m1").accept(page)
        // Kinds 16 and 17 both hand the same page to the host and user holders bound to message
        // "m1".
        CallbackDispatcher(17, user, "m1").accept(page)
        assertTrue(host.blocks == listOf("t") && host.webPage === page && user.webPage === page)

        val state = ExpirableEntityMapState()
        val entity = object : Entity { override val id = "e" }
        state.entities["e"] = entity
        // Kind 18, called with time 0L, removes the bound entity from the map state, leaving it
        // empty.
        CallbackDispatcher(18, state, entity).call(0L)
        val player = object : AbsVideoPlayerView(context) {}
        // The player starts playing only for a signal whose id matches the bound "v1".
        CallbackDispatcher(3, player, "v1").call(VideoSignal("v1"))
        val text = object : AbsMessageTextView(context) {}
        // Kind 14 adds one child view for the button to the message text view.
        CallbackDispatcher(14, text, "m1").accept(Button("Yes"))
        assertTrue(state.entities.isEmpty() && player.playing && text.childCount == 1)
    }
}
