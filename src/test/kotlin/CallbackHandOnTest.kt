import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.view.View
import android.widget.*
import androidx.concurrent.futures.CallbackToFutureAdapter.getFuture
import androidx.concurrent.futures.ResolvableFuture
import app.adapters.RepeatingRequestWaiter
import app.adapters.TaggedCallback
import camera.*
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.*
import com.google.android.gms.tasks.*
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.internal.*
import com.google.firebase.inappmessaging.model.TriggeredInAppMessage
import com.google.firebase.inject.Provider
import com.navercorp.nid.*
import com.zoyi.channel.plugin.android.activity.chat.dialog.ReactionsDialog
import com.zoyi.channel.plugin.android.activity.chat.model.UploadCountProgress
import com.zoyi.channel.plugin.android.activity.chat.view.viewholder.*
import com.zoyi.channel.plugin.android.activity.chat.viewholder.UploadStateHolder
import com.zoyi.channel.plugin.android.activity.common.powered_by.ChannelPoweredByView
import com.zoyi.channel.plugin.android.activity.lounge.view.lounge_media.LoungeMediaErrorCardView
import com.zoyi.channel.plugin.android.enumerate.ActionType
import com.zoyi.channel.plugin.android.open.option.Language
import inapp.CampaignFetchResponse
import io.channel.plugin.android.feature.chat.ChatPresenter
import io.channel.plugin.android.model.api.Channel
import io.channel.plugin.android.model.color.BubbleColorSet
import io.channel.plugin.android.view.base.ChProgressBar
import io.flutter.plugin.common.MethodChannel
import java.net.InetAddress
import java.util.Locale
import naverlogin.NaverLoginPlugin
import okhttp3.mockwebserver.*
import okio.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import position.PositionCallback
import processing.*
import settings.*
import transport.*

@RunWith(RobolectricTestRunner::class)
class CallbackHandOnTest {
    class Replies : MethodChannel.Result {
        val values = mutableListOf<Any?>()
        override fun success(result: Any?) { values += result }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { values += errorCode }
        override fun notImplemented() {}
    }

    private val context = RuntimeEnvironment.getApplication()

    private fun on(target: Any?, tag: Int = 0) = TaggedCallback(target, tag)

    @Test
    fun naverLoginAnswersThePendingCallOnce() {
        val plugin = NaverLoginPlugin()
        fun answers(vararg codes: Int) = Replies().also { replies ->
            plugin.pendingResult = replies
            codes.forEach { on(plugin).onActivityResult(androidx.activity.result.ActivityResult(it, null)) }
            ShadowLooper.idleMainLooper()
        }.values
        NaverIdLoginSDK.apply { accessToken = "t1"; lastErrorCode = NidOAuthErrorCode("c1"); lastErrorDescription = "d1" }
        val loggedIn = mapOf("status" to "loggedIn", "accessToken" to "t1")
        val cancelled = mapOf("status" to "error", "errorMessage" to "errorCode:c1, errorDesc:d1")
        assertEquals(listOf(loggedIn, null, cancelled), answers(-1) + answers(2) + answers(0, -1, 0))
    }

    @Test
    fun inAppMessagingHandOnsReachFirebase() {
        val message = TriggeredInAppMessage()
        assertSame(message, FirebaseInAppMessaging().also { on(it, 20).accept(message) }.displayedMessage)
        val events = AnalyticsEventsManager().also { on(it, 21).accept(CampaignFetchResponse(listOf("a"), false)) }
        assertEquals(setOf("a"), events.contextualTriggers)
        assertTrue(TestDeviceHelper().also { on(it, 5).accept(CampaignFetchResponse(listOf(), true)) }.isDeviceInTestMode)
        assertSame(events, ProxyAnalyticsConnector().also { on(it).handle(Provider { events }) }.connector)
    }

    @Test
    fun cameraCallbacksReachTheirTargets() {
        val image = object : CameraImage {
            var closed = false
            override fun close() { closed = true }
        }
        val reader = CameraAndViewGlueTest.Reader(image)
        val node = ImageReaderNode().also { on(it, 3).onImageAvailable(reader) }
        assertEquals(listOf(1, listOf(image)), listOf(node.imageCount, node.processedImages))
        on(node, 1).onImageAvailable(reader)
        assertTrue(image.closed)
        val outputs = mapOf(OutputConfig(180, true) to RotatableOutput(), OutputConfig(180, false) to RotatableOutput())
        on(outputs).updateRotations(RotationInfo(90))
        assertEquals(listOf(90, 270), outputs.values.map { it.rotationDegrees })
        val waiter = RepeatingRequestWaiter()
        val source = ResolvableFuture.create<Any?>()
        val surface = SettableSurface()
        val output = SurfaceOutputHandle()
        val futures = listOf(waiter to 0, source to 6, surface to 8, output to 2).map { getFuture(on(it.first, it.second)) }
        waiter.completer!!.set(1)
        source.set(2)
        surface.completer!!.set(3)
        output.closeCompleter!!.set(4)
        assertEquals(listOf(1, 2, 3, 4), futures.map { it.get() })
        assertSame(source, on(FutureHolder(source)).apply(null))
        val textViews = on(arrayOf<Class<*>>(TextView::class.java))
        assertEquals(listOf(true, false), listOf(Button(context), View(context)).map(textViews::run))
    }

    @Test
    fun sendPostsGzipJsonAndMapsEachAnswer() {
        val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
        val url = server.url("/").url()
        fun send(body: Any? = mapOf("id" to 1)) = on(CctBackend(5000)).send(HttpRequest(url, body, "key1"))
        val gzip = Buffer().also { Okio.buffer(GzipSink(it)).use { it.writeUtf8("{\"nextRequestWaitMillis\":15}") } }
        server.enqueue(MockResponse().setHeader("Content-Encoding", "gzip").setBody(gzip))
        server.enqueue(MockResponse().setResponseCode(302).setHeader("Location", "${url}next"))
        server.enqueue(MockResponse().setResponseCode(503))
        assertEquals(15L, send().nextRequestMillis)
        val request = server.takeRequest()
        val headers = listOf("Content-Encoding", "Content-Type", "X-Goog-Api-Key").map(request::getHeader)
        assertEquals(listOf("POST", "gzip", "application/json", "key1"), listOf(request.method) + headers)
        assertEquals("{\"id\":1}", Okio.buffer(GzipSource(request.body)).readUtf8())
        assertEquals("302 ${url}next", send().run { "$code $redirectUrl" })
        assertEquals(listOf(503, 400), listOf(send().code, send(mapOf("rate" to Double.NaN)).code))
        server.shutdown()
        assertEquals(500, send().code)
    }

    @Test
    fun chatUiCallsReachWhatTheTagNames() {
        var picked: List<Any?>? = null
        on({ zone: Any?, times: Any?, holidays: Any? -> picked = listOf(zone, times, holidays) }, 1)
            .call(mapOf("timeZone" to "UTC", "operationTimes" to 1, "holidays" to null))
        assertEquals(listOf("UTC", 1, null), picked)
        val powered = ChannelPoweredByView(context).also { on(it, 13).call(Channel("#0000ff")) }
        assertEquals(Color.BLUE, (powered.background as ColorDrawable).color)
        assertEquals(Locale.KOREAN, LoungeMediaErrorCardView(context).also { on(it, 14).call(Language.KOREAN) }.textLocale)
        for ((view, tag) in listOf(SupportBotButtonView(context) to 25, UserMessageTextView(context) to 26)) {
            on(view, tag).call(BubbleColorSet(Color.BLUE, Color.WHITE))
            assertEquals(Color.WHITE, view.currentTextColor)
        }
        assertEquals(40, ChProgressBar(context).also { on(it, 27).call(40) }.progress)
        val upload = UploadStateHolder(ChProgressBar(context)).also { on(it, 28).call(UploadCountProgress(2, 5)) }
        assertEquals(listOf(2, 5), listOf(upload.progressBar.progress, upload.progressBar.max))
        assertEquals(ActionType.CLOSE, ChatPresenter().also { on(it, 99).call(ActionType.CLOSE) }.lastAction)
        val tabs = List(3) { View(context) }
        on(ReactionsDialog(context, tabs)).onTabChanged(2)
        assertEquals(listOf(8, 8, 0), tabs.map { it.visibility })
    }

    @Test
    fun locationResultsReachTheCaller() {
        fun check(task: Task<Any?>) = Replies().also { on(LocationServiceCheck(it)).onComplete(task) }.values
        val networkOnly = LocationSettingsStates(false, true, false, true, true, false)
        val usable = check(Tasks.forResult(LocationSettingsResponse(LocationSettingsResult(Status.RESULT_SUCCESS, networkOnly))))
        val failed = check(Tasks.forException(Exception())) + check(Tasks.forResult(null))
        assertEquals(listOf(true) + List(2) { "LOCATION_SERVICES_DISABLED" }, usable + failed)
        val replies = Replies()
        with(on(PositionCallback(replies))) { onSuccess(Location("").apply { latitude = 37.5 }); onFailure(Exception()) }
        assertEquals(listOf(mapOf("latitude" to 37.5, "longitude" to 0.0), "ERROR_WHILE_ACQUIRING_POSITION"), replies.values)
        val request = LocationRequest.Builder(1000).build()
        assertSame(request, LocationUpdater(request).also { on(it, 16).onSuccess(null) }.activeRequest)
    }
}
