import com.zoyi.channel.plugin.android.ChannelIO
import io.channel.plugin.android.network.ApiService
import io.channel.plugin.android.util.TimeUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.http.HttpDate
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetAddress
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    @Test
    fun sharedClientSetsSdkHostAppAndLanguageHeadersAndReadsServerTime() {
        ChannelIO.initialize(RuntimeEnvironment.getApplication())
        val client = ApiService::class.java.getDeclaredField("client").apply { isAccessible = true }.get(null) as OkHttpClient
        val hourAhead = System.currentTimeMillis() + 3_600_000
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setHeader("Date", HttpDate.format(Date(hourAhead))))
            server.start(InetAddress.getByName("127.0.0.1"), 0)
            client.newCall(Request.Builder().url(server.url("/")).build()).execute().close()
            val request = server.takeRequest()
            assertEquals("android/12.0.0", request.getHeader("x-channel-sdk"))
            assertEquals("kr.co.autostay.app/1.0.0", request.getHeader("x-host-app"))
            assertEquals(Locale.getDefault().toLanguageTag(), request.getHeader("Accept-Language"))
            assertEquals("application/json", request.getHeader("Accept"))
        }
        assertEquals(hourAhead.toDouble(), TimeUtils.getCurrentTimestamp().toDouble(), 2_000.0)
        TimeUtils.setServerTime(System.currentTimeMillis())
    }
}
