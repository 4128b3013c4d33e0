import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.os.Looper
import androidx.work.impl.WorkDatabase
import app.bridge.ResultHandler
import app.bridge.TaskRunnable
import camera.CaptureCallbackHolder
import camera.RequestKey
import camera.SessionController
import com.google.android.gms.tasks.TaskCompletionSource
import com.zoyi.com.google.android.exoplayer2.source.MediaSource.MediaPeriodId
import com.zoyi.com.google.android.exoplayer2.source.MediaSourceEventListener
import com.zoyi.com.google.android.exoplayer2.source.MediaSourceEventListener.MediaLoadData
import config.WorkConfig
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore.PigeonFirebaseOptions
import model.WorkId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import runner.CleanupTask
import scheduling.WorkItem
import surface.ClosingSurface
import sun.misc.Unsafe

@RunWith(RobolectricTestRunner::class)
class BridgeRepliesAndTasksTest {
    private val log = ArrayList<Any?>()

    private fun replyFromWorker(vararg replies: (ResultHandler) -> Unit) {
        val handler = ResultHandler(MethodCall("addPhotoAos", null), object : MethodChannel.Result {
            override fun success(result: Any?) = reply("success $result")
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) = reply("error $errorCode $errorMessage $errorDetails")
            override fun notImplemented() = reply("notImplemented")
        })
        Thread { replies.forEach { it(handler) } }.apply { start() }.join()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun reply(text: String) {
        assertEquals(Looper.getMainLooper(), Looper.myLooper())
        log += text
    }

    /** A camera2 value that only a camera device could build. */
    private fun blank(type: Class<*>): Any =
        (Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe).allocateInstance(type)

    @Test
    fun firstReplyIsDeliveredOnceOnTheMainLooper() {
        replyFromWorker({ it.success("granted") }, { it.success("denied") }, { it.error("E", null, null) })
        replyFromWorker({ it.error("PERMISSION", "denied", 3) }, { it.success("granted") })
        assertEquals(listOf("success granted", "error PERMISSION denied 3"), log)
    }

    @Test
    fun mediaEventReachesItsListenerWithTheDispatchersWindow() {
        val event = listOf(2, MediaPeriodId(), MediaLoadData())
        TaskRunnable(1, MediaSourceEventListener.EventDispatcher(2), object : MediaSourceEventListener {
            override fun onDownstreamFormatChanged(windowIndex: Int, mediaPeriodId: MediaPeriodId?, mediaLoadData: MediaLoadData?) {
                log.addAll(listOf(windowIndex, mediaPeriodId, mediaLoadData))
            }
        }, event[1], event[2]).run()
        assertEquals(event, log)
    }

    @Test
    fun firebaseAppIsInitialisedAndTheTaskCompletedWithItsName() {
        val plugin = FlutterFirebaseCorePlugin()
        val options = PigeonFirebaseOptions()
        val source = TaskCompletionSource<String?>()
        TaskRunnable(plugin, options, "secondary", source).run()
        assertEquals(options, plugin.apps["secondary"])
        assertEquals("secondary", source.task.result)
    }

    @Test
    fun everyWorkItemIsCancelledBeforeTheEnqueuedWorkIsScheduledOnTheSameList() {
        val items = listOf("a", "b").map { name ->
            object : WorkItem {
                override fun cancel(id: String) { log += "$name cancel $id" }
                override fun schedule(ids: List<String>) { log += "$name schedule $ids" }
            }
        }
        TaskRunnable(3, items, WorkId("w1"), WorkConfig(), WorkDatabase().apply { enqueued += "w2" }).run()
        assertEquals(listOf("a cancel w1", "b cancel w1", "a schedule [w2]", "b schedule [w2]"), log)
    }

    @Test
    fun sessionCleanupRunsOnlyWhenReleaseAndSurfaceCloseAreDone() {
        val cameraQueue = ArrayList<Runnable>()
        val controller = SessionController { cameraQueue += it }
        val key = RequestKey().also { controller.pendingSessions += it }
        val surface = ClosingSurface()
        TaskRunnable(4, controller, key, surface, CleanupTask { log += "cleanup" }).run()
        assertTrue(controller.pendingSessions.isEmpty() && surface.terminationFuture.isDone && log.isEmpty())
        cameraQueue.forEach(Runnable::run)
        assertEquals(listOf("cleanup"), log)
    }

    @Test
    fun captureCallbacksAreForwardedToTheHeldCallback() {
        val holder = CaptureCallbackHolder(object : CameraCaptureSession.CaptureCallback() {
            override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) { log += result }
            override fun onCaptureProgressed(session: CameraCaptureSession, request: CaptureRequest, partialResult: CaptureResult) { log += partialResult }
            override fun onCaptureFailed(session: CameraCaptureSession, request: CaptureRequest, failure: CaptureFailure) { log += failure }
        })
        val session = blank(Class.forName("android.hardware.camera2.impl.CameraCaptureSessionImpl"))
        val request = blank(CaptureRequest::class.java)
        val values = listOf(TotalCaptureResult::class.java, CaptureResult::class.java, CaptureFailure::class.java).map(::blank)
        listOf(5, 6, 9).forEachIndexed { i, type -> TaskRunnable(type, holder, session, request, values[i]).run() }
        assertEquals(values, log)
    }
}
