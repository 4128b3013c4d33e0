/*
 * Tests for the full-screen media list adapter in a horizontal RecyclerView with the item animator
 * off, so data changes show on the next layout without animation. `shown` scrolls to a position,
 * measures and lays out the list, and returns the view at that position, or null when there is
 * none. `state` reduces a media view to its message id, previewable item, activated flag and
 * volume flag. The test goes through setting the previewables, moving the active position,
 * changing the volume, clearing, and setting a single web page.
 */
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoyi.channel.plugin.android.model.rest.WebPage
import io.channel.plugin.android.presentation.common.message.adapter.FullScreenPopupContentMediaListAdapter
import io.channel.plugin.android.presentation.common.message.view.FullScreenMediaView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FullScreenMediaListTest {
    private var clicks = 0
    private val adapter = FullScreenPopupContentMediaListAdapter { clicks++ }
    private val list = RecyclerView(RuntimeEnvironment.getApplication()).apply {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        itemAnimator = null
        adapter = this@FullScreenMediaListTest.adapter
    }

    private fun shown(position: Int): FullScreenMediaView? {
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 320, 480)
        return list.findViewHolderForAdapterPosition(position)?.itemView as FullScreenMediaView?
    }

    private fun FullScreenMediaView.state() = listOf(messageId, previewable, isActivated, volumeOn)

    @Test
    fun bindsEachItemWithActiveFlagAndVolumeAndResetsOnRecycle() {
        val first = WebPage("https://a.test/1.png", 640, 480)
        val second = WebPage("https://a.test/2.png", 800, 600)
        adapter.setPreviewables("m1", listOf(first, second))
        // After `setPreviewables`, position 0 is active with the volume off.
        assertEquals(listOf("m1", first, true, false), shown(0)!!.state())
        shown(0)!!.performClick()
        assertEquals(1, clicks)

        // Moving to position 1 activates that item, and the volume change shows on the next bind.
        adapter.changePosition(1)
        adapter.changeVolume(true)
        val view = shown(1)!!
        assertEquals(listOf("m1", second, true, true), view.state())
        adapter.clear()
        // After `clear` there is no item to show at position 0.
        assertNull(shown(0))
        // The view held from before is reset to null values and false flags when it is recycled.
        assertEquals(listOf(null, null, false, false), view.state())

        val page = WebPage("https://a.test", 1200, 630)
        // A single web page becomes item 0, active, with the volume off.
        adapter.setWebPage("m2", page)
        assertEquals(listOf("m2", page, true, false), shown(0)!!.state())
    }
}
