import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.zoyi.channel.plugin.android.R
import io.channel.plugin.android.feature.chat.command.overlay.command_list.AppCommand
import io.channel.plugin.android.feature.chat.command.overlay.command_list.CommandOverlayAdapter
import io.channel.plugin.android.feature.chat.command.overlay.command_list.CommandOverlayPlugin
import io.channel.plugin.android.feature.chat.command.overlay.parameter.CommandParameterOverlayAdapter
import io.channel.plugin.android.feature.chat.command.overlay.parameter.CommandParameterOverlayItemDecoration
import io.channel.plugin.android.feature.chat.overlay.CommandOverlayState
import io.channel.plugin.android.model.api.App
import io.channel.plugin.android.model.api.Command
import io.channel.plugin.android.model.api.ParamDefinition
import io.channel.plugin.android.view.base.ChImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommandOverlayTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val help = Command("1", "help", null)
    private val weatherA = Command("2", "weather", listOf(ParamDefinition("p1", "city", true)))
    private val weatherB = Command("3", "weather", null)
    private val sweat = Command("4", "sweat", null)
    private val plugin = CommandOverlayPlugin().apply {
        appCommands = listOf(
            AppCommand(App("b"), weatherB), AppCommand(App("c"), sweat),
            AppCommand(App("a"), weatherA), AppCommand(App("a"), help),
        )
    }

    private fun commands(text: String) = (plugin.getOverlayState(text) as CommandOverlayState?)?.commands

    private fun laidOut(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>, decoration: RecyclerView.ItemDecoration? = null) =
        RecyclerView(context).apply {
            this.layoutManager = layoutManager
            this.adapter = adapter
            decoration?.let { addItemDecoration(it) }
            measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY))
            layout(0, 0, 320, 480)
        }

    @Test
    fun slashAloneListsEveryCommandAndTheListHandsBackTheTappedOne() {
        val all = commands("/")!!
        assertEquals(listOf(help, sweat, weatherA, weatherB), all)
        var tapped: Command? = null
        val list = laidOut(LinearLayoutManager(context), CommandOverlayAdapter { tapped = it }.apply { submitList(all) })
        assertEquals(listOf("/help", "/sweat", "/weather", "/weather"), (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })
        list.getChildAt(3).performClick()
        assertSame(weatherB, tapped)
    }

    @Test
    fun keywordMatchesNamesEarliestMatchFirst() {
        assertEquals(listOf(weatherB, weatherA, sweat), commands("/WEA"))
        assertEquals(listOf(weatherB, weatherA), commands("/weather city"))
    }

    @Test
    fun noCommandsNoMatchOrNoSlashGiveNoOverlay() {
        assertNull(CommandOverlayPlugin().getOverlayState("/"))
        assertNull(plugin.getOverlayState("/xyz"))
        assertNull(plugin.getOverlayState("help"))
    }

    @Test
    fun parameterChipsShowRequirementAndNameSpacedAndHandBackTheTappedOne() {
        val required = ParamDefinition("p1", "city", true)
        val optional = ParamDefinition("p2", "unit", false)
        var tapped: ParamDefinition? = null
        val adapter = CommandParameterOverlayAdapter { tapped = it }.apply { submitList(listOf(required, optional)) }
        val list = laidOut(FlexboxLayoutManager(context), adapter, CommandParameterOverlayItemDecoration(context))
        listOf(
            Triple("city", R.drawable.ch_icon_asterisk_small, R.color.ch_bgtxt_orange_normal),
            Triple("unit", R.drawable.ch_icon_plus_bold, R.color.ch_txt_black_dark),
        ).forEachIndexed { i, (name, icon, color) ->
            val chip = list.getChildAt(i)
            val image = chip.findViewById<ChImageView>(R.id.ch_image_command_parameter_overlay_item_requirement)
            assertEquals(icon, shadowOf(image.drawable).createdFromResId)
            assertEquals(context.getColor(color), image.imageTintList!!.defaultColor)
            assertEquals(name, chip.findViewById<TextView>(R.id.ch_image_command_parameter_overlay_item_name).text.toString())
        }
        assertEquals(6, list.getChildAt(1).left - list.getChildAt(0).right)
        list.getChildAt(1).performClick()
        assertSame(optional, tapped)
    }
}
