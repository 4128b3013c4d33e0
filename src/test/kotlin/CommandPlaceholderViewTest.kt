import android.app.Activity
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.zoyi.channel.plugin.android.R
import io.channel.plugin.android.feature.chat.command.input.CommandPlaceHolderView
import io.channel.plugin.android.feature.chat.command.input.CommandPlaceholderType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import rx.plugins.RxJavaHooks
import rx.schedulers.TestScheduler
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CommandPlaceholderViewTest {
    private val clock = TestScheduler()
    private lateinit var view: CommandPlaceHolderView
    private lateinit var edit: EditText

    @Before
    fun showInActivity() {
        RxJavaHooks.setOnComputationScheduler { clock }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        view = CommandPlaceHolderView(activity)
        activity.setContentView(LinearLayout(activity).apply {
            addView(Button(activity))
            addView(view)
        })
        edit = view.findViewById(R.id.ch_edit_command_placeholder)!!
    }

    @After
    fun resetClock() = RxJavaHooks.reset()

    @Test
    fun showsHintPerStateAndReachesItsListeners() {
        mapOf(
            CommandPlaceholderType.ExistRequired to "Add the required parameters",
            CommandPlaceholderType.ExistParameter to "Add optional parameters",
            CommandPlaceholderType.ExecuteDirectly to "Run it with the button",
        ).forEach { (state, hint) ->
            view.setState(state)
            assertEquals(hint, edit.hint)
        }
        val calls = mutableListOf<String>()
        view.onPlaceholderFocusedListener = { calls += "focus" }
        view.onBackspacePressListener = { calls += "del" }
        view.onDoneClick = { calls += "done" }
        view.requestPlaceholderFocus()
        edit.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertTrue(edit.isFocused)
        assertEquals(listOf("focus", "del", "done"), calls)
    }

    @Test
    fun typedTextIsClearedAndToastedOncePerThreeSeconds() {
        edit.setText("a")
        edit.setText("b")
        assertEquals("", edit.text.toString())
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals("Typing is not allowed here.", ShadowToast.getTextOfLatestToast())
        clock.advanceTimeBy(3, TimeUnit.SECONDS)
        edit.setText("c")
        assertEquals(2, ShadowToast.shownToastCount())
    }
}
