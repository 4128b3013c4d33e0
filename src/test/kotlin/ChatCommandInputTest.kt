/*
 * Robolectric tests for chat command input: how the overlay plugin filters app commands by the
 * typed slash text, how the command-list and parameter-chip adapters render inside real
 * RecyclerViews, and how the placeholder view shows hints, reaches its listeners and rejects
 * typing. One plugin holds three commands, registered in the order weatherB, weatherA, help, and
 * every test reads from it. `commands` unwraps the overlay state. `laidOut` measures and lays out
 * a list so its children exist before they are read. `placeholder` puts the view into the activity
 * before its edit text is used.
 */
import android.app.Activity
import android.view.KeyEvent
import android.view.View.MeasureSpec
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.zoyi.channel.plugin.android.R
import io.channel.plugin.android.feature.chat.command.input.*
import io.channel.plugin.android.feature.chat.command.overlay.command_list.*
import io.channel.plugin.android.feature.chat.command.overlay.parameter.*
import io.channel.plugin.android.feature.chat.overlay.CommandOverlayState
import io.channel.plugin.android.model.api.*
import io.channel.plugin.android.view.base.ChImageView
import java.util.concurrent.TimeUnit
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import rx.plugins.RxJavaHooks
import rx.schedulers.TestScheduler

@RunWith(RobolectricTestRunner::class)
class ChatCommandInputTest {
    /**
     * The activity is fully set up so views get a themed context, and so `setContentView` in
     * `placeholder` has a window to attach to.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val help = Command("1", "help", listOf(ParamDefinition("p2", "weather", false)))
    private val weatherA = Command("2", "weather", listOf(ParamDefinition("p1", "wear", true)))
    private val weatherB = Command("3", "weather", null)
    private val plugin = CommandOverlayPlugin().apply {
        // The registration order here differs from both expected results below, so the assertions
        // prove that the plugin reorders the commands rather than echoing the list.
        appCommands = listOf(AppCommand(App("b"), weatherB), AppCommand(App("a"), weatherA), AppCommand(App("a"), help))
    }

    /**
     * The safe cast keeps a null state, meaning no overlay, as null instead of failing, so callers
     * can assert on the list or on its absence.
     */
    private fun commands(text: String) = (plugin.getOverlayState(text) as CommandOverlayState?)?.commands

    private fun laidOut(manager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>) = RecyclerView(activity).apply {
        layoutManager = manager
        this.adapter = adapter
        if (manager is FlexboxLayoutManager) addItemDecoration(CommandParameterOverlayItemDecoration(activity))
        // A RecyclerView creates child views only during layout, so without this fixed 320x480
        // pass `getChildAt` would return null.
        measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY))
        layout(0, 0, 320, 480)
    }

    private fun placeholder(): Pair<CommandPlaceHolderView, EditText> {
        val view = CommandPlaceHolderView(activity)
        // A Button sits ahead of the placeholder, so the placeholder's edit text is not the only
        // focusable view in the content.
        activity.setContentView(LinearLayout(activity).apply { addView(Button(activity)); addView(view) })
        // The non-null assertion fails at once if the inflated layout lacks the placeholder edit
        // text id.
        return view to view.findViewById(R.id.ch_edit_command_placeholder)!!
    }

    @Test
    fun slashAloneListsEveryCommandAndTheListHandsBackTheTappedOne() {
        val all = commands("/")!!
        // A bare slash returns all three sorted by name, and the two "weather" entries come out as
        // weatherA before weatherB, the reverse of their registration order.
        assertEquals(listOf(help, weatherA, weatherB), all)
        var tapped: Command? = null
        val list = laidOut(LinearLayoutManager(activity), CommandOverlayAdapter { tapped = it }.apply { submitList(all) })
        // Each row shows the name after a slash, and duplicate names stay as separate rows.
        assertEquals(listOf("/help", "/weather", "/weather"), (0..2).map { (list.getChildAt(it) as TextView).text.toString() })
        list.getChildAt(2).performClick()
        // `assertSame` shows the click hands back the bound instance itself, here the third row's
        // weatherB.
        assertSame(weatherB, tapped)
    }

    @Test
    fun keywordMatchesNamesThenParametersAndNothingMatchedGivesNoOverlay() {
        // Name matches come first in registration order (weatherB, then weatherA), then help,
        // which matches "wea" only through its parameter named "weather".
        assertEquals(listOf(weatherB, weatherA, help), commands("/wea"))
        // A plugin with no app commands gives no overlay even for a bare slash.
        assertNull(CommandOverlayPlugin().getOverlayState("/"))
        assertNull(plugin.getOverlayState("/xyz"))
        // Text without a leading slash never opens the overlay, even when it is an exact command
        // name.
        assertNull(plugin.getOverlayState("help"))
    }

    @Test
    fun parameterChipsShowRequirementAndNameSpacedAndHandBackTheTappedOne() {
        val optional = ParamDefinition("p2", "unit", false)
        var tapped: ParamDefinition? = null
        val adapter = CommandParameterOverlayAdapter { tapped = it }
        // The required parameter comes first and the optional one second, which fixes the order of
        // the expected triples below.
        adapter.submitList(listOf(ParamDefinition("p1", "city", true), optional))
        val list = laidOut(FlexboxLayoutManager(activity), adapter)
        val chips = (0..1).map { list.getChildAt(it) }.map {
            val icon = it.findViewById<ChImageView>(R.id.ch_image_command_parameter_overlay_item_requirement)!!
            val name = it.findViewById<TextView>(R.id.ch_image_command_parameter_overlay_item_name)!!.text.toString()
            // Each chip becomes its name, the drawable resource id that Robolectric records for
            // the requirement icon, and the icon's tint colour.
            Triple(name, shadowOf(icon.drawable).createdFromResId, icon.imageTintList!!.defaultColor)
        }
        assertEquals(listOf(
            Triple("city", R.drawable.ch_icon_asterisk_small, activity.getColor(R.color.ch_bgtxt_orange_normal)),
            Triple("unit", R.drawable.ch_icon_plus_bold, activity.getColor(R.color.ch_txt_black_dark)),
        ), chips)
        // A 6 px gap between adjacent chips comes from the item decoration that `laidOut` adds
        // only for flexbox layouts.
        assertEquals(6, list.getChildAt(1).left - list.getChildAt(0).right)
        list.getChildAt(1).performClick()
        assertSame(optional, tapped)
    }

    @Test
    fun placeholderShowsHintPerStateAndReachesItsListeners() {
        val (view, edit) = placeholder()
        assertEquals(
            listOf("Add the required parameters", "Add optional parameters", "Run it with the button"),
            CommandPlaceholderType.values().map { view.setState(it); edit.hint.toString() },
        )
        val calls = mutableListOf<String>()
        view.onPlaceholderFocusedListener = { calls += "focus" }
        view.onBackspacePressListener = { calls += "del" }
        view.onDoneClick = { calls += "done" }
        view.requestPlaceholderFocus()
        edit.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // Focus, a delete key press and the IME done action each fire exactly one listener, in
        // that order, with no extra calls.
        assertEquals(listOf("focus", "del", "done"), calls)
    }

    @Test
    fun typedTextIsClearedAndToastedOncePerThreeSeconds() {
        val clock = TestScheduler()
        // The computation-scheduler hook must be in place while the view is built; it is reset
        // before any typing, yet the throttle below still follows this clock.
        RxJavaHooks.setOnComputationScheduler { clock }
        val edit = placeholder().second
        RxJavaHooks.reset()
        edit.setText("a")
        edit.setText("b")
        // Both quick inputs are cleared at once, but only the first one raises a toast.
        assertEquals("", edit.text.toString())
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals("Typing is not allowed here.", ShadowToast.getTextOfLatestToast())
        // Three seconds of virtual time end the throttle window, so the next input shows a second
        // toast.
        clock.advanceTimeBy(3, TimeUnit.SECONDS)
        edit.setText("c")
        assertEquals(2, ShadowToast.shownToastCount())
    }
}
