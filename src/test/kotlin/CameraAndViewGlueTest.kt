import android.graphics.SurfaceTexture
import android.util.Size
import android.view.MenuItem
import android.view.Surface
import android.view.View
import androidx.appcompat.widget.*
import androidx.camera.core.impl.*
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.b0_2
import androidx.viewpager2.widget.ViewPager2
import app.adapters.TaggedDelegate
import app.callbacks.CallbackDispatcher
import camera.*
import capture.CaptureSessionBase
import com.google.android.gms.internal.mlkit_vision_barcode.*
import flags.ClientFlags
import futures.ListFuture
import imaging.ImageSource
import jobs.DeferredTask
import lifecycle.CameraProviderHolder
import menu.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.fakes.RoboMenuItem
import preview.*
import processing.*
import renderer.RenderThread
import support.*
import surface.ClosingSurface
import java.util.concurrent.*
import java.util.concurrent.atomic.AtomicReference

@RunWith(RobolectricTestRunner::class)
class CameraAndViewGlueTest {
    private val context get() = RuntimeEnvironment.getApplication()
    private val direct = CameraXExecutors.directExecutor()

    internal class Reader(private val image: CameraImage? = CameraImage {}) : ImageSource {
        var listener: ImageReaderProxy.OnImageAvailableListener? = null
        override fun close() {}
        override fun getWidth() = 640
        override fun getHeight() = 480
        override fun acquireLatestImage() = image
        override fun setOnImageAvailableListener(listener: ImageReaderProxy.OnImageAvailableListener, executor: Executor) { this.listener = listener }
        override fun acquireNextImage(): CameraImage? = null
        override fun getSurface() = Surface(SurfaceTexture(0))
        override fun getImageFormat() = 35
        override fun getMaxImages() = 4
        override fun clearOnImageAvailableListener() {}
    }

    private fun failure(future: Future<*>) = assertThrows(ExecutionException::class.java) { future.get() }.cause

    @Test
    fun barcodeEventAndSurfaceNodeCallbacks() {
        for (thick in listOf(true, false)) {
            ClientFlags.thick = thick
            assertEquals(if (thick) zzpi.TYPE_THICK else zzpi.TYPE_THIN, TaggedDelegate(zzpj(), 1).zza().event.type)
        }

        val node = SurfaceNode()
        var closed = 0
        val first = OutputSurface { closed++ }
        TaggedDelegate(ValueHolder(node), 1).onSuccess(first)
        node.released.set(true)
        TaggedDelegate(ValueHolder(node), 1).onSuccess(OutputSurface { closed++ })
        TaggedDelegate(CameraImage { closed += 10 }, 6).onFailure(Exception())
        assertEquals(listOf(first), node.outputs)
        assertEquals(11, closed)
    }

    @Test
    fun readerWrapperAndListFutureCompleter() {
        val reader = Reader()
        val wrapper = TaggedDelegate(reader, 1)
        var seen: ImageReaderProxy? = null
        wrapper.setOnImageAvailableListener({ seen = it }, direct)
        reader.listener!!.onImageAvailable(reader)
        val forwarded = listOf(seen, wrapper.getWidth(), wrapper.getHeight(), wrapper.getImageFormat(), wrapper.getMaxImages(), wrapper.acquireNextImage())
        assertEquals(listOf(wrapper, 640, 480, 35, 4, null), forwarded)
        assertThrows(IllegalStateException::class.java) { wrapper.acquireLatestImage() }

        val list = ListFuture()
        val (future, again) = List(2) { CallbackToFutureAdapter.getFuture(TaggedDelegate(list, 1)) }
        list.completer!!.set(1)
        assertEquals(1, future.get())
        assertTrue(failure(again) is IllegalStateException)
    }

    @Test
    fun coordinatorInsetsAndPagerCommand() {
        val layout = CoordinatorLayout(context)
        val top = WindowInsetsCompat.Builder().setSystemWindowInsets(Insets.of(0, 24, 0, 0)).build()
        layout.layout(0, 0, 1, 1)
        val seen = ArrayList<WindowInsetsCompat>()
        repeat(2) { layout.addView(View(context).apply { fitsSystemWindows = true }, CoordinatorLayout.LayoutParams(object : CoordinatorLayout.Behavior() {
            override fun onApplyWindowInsets(coordinatorLayout: CoordinatorLayout, child: View, insets: WindowInsetsCompat) = WindowInsetsCompat.CONSUMED.also { seen.add(insets) }
        })) }
        TaggedDelegate(layout, 1).onApplyWindowInsets(layout, top)
        assertTrue(layout.lastInsets == top && layout.drawStatusBarBackground && !layout.willNotDraw() && layout.isLayoutRequested)
        assertEquals(listOf(top), seen)
        TaggedDelegate(layout, 1).onApplyWindowInsets(layout, WindowInsetsCompat.CONSUMED)
        assertTrue(!layout.drawStatusBarBackground && layout.willNotDraw())

        val pager = ViewPager2(context).apply { currentItem = 3 }
        val command = TaggedDelegate(PagerAction(pager), 1)
        assertTrue(command.perform(pager, null))
        pager.isUserInputEnabled = false
        assertTrue(command.perform(pager, null))
        assertEquals(2, pager.currentItem)
    }

    @Test
    fun toolbarMenuCallbacks() {
        val toolbar = Toolbar()
        val heard = ArrayList<Any>()
        val menu = MenuModel()
        toolbar.w0.b.add(b0_2 { heard += "provider" })
        toolbar.E0 = object : MenuPrepareListener {
            override fun t(menu: MenuModel) { heard += "callback" }
            override fun onMenuItemSelected(menu: MenuModel, item: MenuItem) = heard.add(item)
        }
        TaggedDelegate(toolbar, 1).onMenuModeChange(menu)
        toolbar.a.j0 = androidx.appcompat.widget.k_2().apply { overflowShowing = true }
        TaggedDelegate(toolbar, 1).onMenuModeChange(menu)
        val presenter = TaggedDelegate(androidx.appcompat.widget.k_2().apply { c = menu }, 1)
        (presenter.delegate as androidx.appcompat.widget.k_2).e = object : MenuCallback {
            override fun onOpenSubMenu(menu: MenuModel) = heard.add(menu)
            override fun onCloseMenu(menu: MenuModel, closeAll: Boolean) {}
        }
        val sub = SubMenuModel(menu, RoboMenuItem())
        assertEquals(listOf(false, true), listOf(menu, sub).map { presenter.onOpenSubMenu(it) })
        presenter.onCloseMenu(sub, true)
        assertTrue(menu.closed)
        assertTrue(TaggedDelegate(toolbar, 1).onMenuItemSelected(menu, sub.menuItem!!))
        assertEquals(listOf("provider", "callback", "callback", sub, sub.menuItem), heard)
    }

    @Test
    fun sessionSurfacesAndPreviewSurface() {
        val deferred = arrayListOf(ClosingSurface(), ClosingSurface())
        val session = CallbackDispatcher(1, CaptureSessionBase(), deferred)
        assertEquals(listOf("a"), session.apply(listOf("a")).get())
        assertSame(deferred[1], (failure(session.apply(listOf("a", null))) as ClosingSurface.SurfaceClosedException).surface)
        assertTrue(failure(session.apply(listOf<Any>())) is IllegalArgumentException)

        val request = FlutterSurfaceProducer(Size(640, 480))
        val texture = TextureEntry(SurfaceTexture(0))
        CallbackDispatcher(1, CameraPreview(null, null, texture), direct).onSurfaceRequested(request)
        assertNull(request.surface)
        CallbackDispatcher(1, CameraPreview(Any(), null, texture), direct).onSurfaceRequested(request)
        assertNotNull(request.surface)
    }

    @Test
    fun completerStartersCompleteTheirFutures() {
        fun start(kind: Int, target: Any?, payload: Any?) =
            CallbackToFutureAdapter.getFuture(CallbackDispatcher(kind, target, payload))
        val ref = AtomicReference<CallbackToFutureAdapter.Completer<Any?>>()
        val surface = start(6, FlutterSurfaceProducer(Size(1, 1)), ref)
        ref.get().set("s")
        val job = DeferredTask()
        val deferred = start(8, job, "job")
        job.complete(5)
        val thread = RenderThread(direct)
        val init = start(9, thread, OutputFormat())
        val camera = start(4, CameraInitializer(direct), context)
        val provider = start(0, CameraProviderHolder(), CameraInitializer(direct))
        assertEquals(listOf("s", 5, null, null, null), listOf(surface, deferred, init, camera, provider).map { it.get() })
    }
}
