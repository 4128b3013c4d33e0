import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoyi.channel.plugin.android.model.rest.WebPage
import io.channel.plugin.android.presentation.common.message.adapter.FullScreenPopupContentMediaListAdapter
import io.channel.plugin.android.presentation.common.message.view.FullScreenMediaView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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

    @Test
    fun bindsEachItemWithActiveFlagAndVolumeAndResetsOnRecycle() {
        val first = WebPage("https://a.test/1.png", 640, 480)
        val second = WebPage("https://a.test/2.png", 800, 600)
        adapter.setPreviewables("m1", listOf(first, second))
        shown(0)!!.let {
            assertEquals("m1", it.messageId)
            assertEquals(first, it.previewable)
            assertTrue(it.isActivated)
            assertFalse(it.volumeOn)
            it.performClick()
        }
        assertEquals(1, clicks)

        adapter.changePosition(1)
        adapter.changeVolume(true)
        val view = shown(1)!!
        assertEquals(second, view.previewable)
        assertTrue(view.isActivated)
        assertTrue(view.volumeOn)

        adapter.clear()
        assertNull(shown(0))
        assertNull(view.previewable)
        assertFalse(view.isActivated)

        val page = WebPage("https://a.test", 1200, 630)
        adapter.setWebPage("m2", page)
        shown(0)!!.let {
            assertEquals("m2", it.messageId)
            assertEquals(page, it.previewable)
            assertTrue(it.isActivated)
            assertFalse(it.volumeOn)
        }
    }
}
