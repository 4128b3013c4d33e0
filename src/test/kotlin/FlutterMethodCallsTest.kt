/*
 * Tests of MainActivity's Flutter method channel: each call is sent through the engine's binary
 * messenger, and the main looper is idled so handlers and replies finish before the assertions.
 * Every reply (success value, error code or "notImplemented") is added to one list that lasts for
 * the whole test, so tests check either the full history or its last entry. Other helpers read the
 * next started activity, search the log, and answer the activity's latest permission request. The
 * calls cover ChannelIO setup, opening intent URLs, settings and finishing, photo permissions, and
 * network status.
 */
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Looper
import android.provider.Settings
import com.zoyi.channel.plugin.android.ChannelIO
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kr.co.autostay.app.MainActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class FlutterMethodCallsTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val replies = mutableListOf<Any?>()

    /**
     * The helper returns the shared reply list, not just this call's reply, which is why later
     * assertions use `last()` or the whole list.
     */
    private fun call(method: String, arguments: Any? = null): List<Any?> {
        val result = object : MethodChannel.Result {
            override fun success(result: Any?) = replies.plusAssign(result)
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) = replies.plusAssign(errorCode)
            override fun notImplemented() = replies.plusAssign("notImplemented")
        }
        activity.flutterEngine.dartExecutor.binaryMessenger.send(MainActivity.CHANNEL, MethodCall(method, arguments), result)
        // Replies and the work they trigger run on the main looper, so without idling, the list
        // and the activity state would not be updated yet.
        shadowOf(Looper.getMainLooper()).idle()
        return replies
    }

    private fun url(method: String, url: String) = call(method, mapOf("url" to url))

    /**
     * Each read consumes the next started intent and gives null when none is left.
     */
    private fun started() = shadowOf(activity).nextStartedActivity

    private fun logged(text: String) = ShadowLog.getLogs().any { text in it.msg }

    private fun answerPermissions(vararg grants: Int) {
        val request = shadowOf(activity).lastRequestedPermission
        // The grants are fed back with the request code and permissions of the last request, as
        // the system would deliver them.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, grants)
    }

    @Test
    fun startInitialisesChatAndRegistersHandler() {
        assertSame(activity.applicationContext, ChannelIO.getAppContext())
        // The limited-photo check is false until the selected-media permission is granted.
        assertEquals(listOf(false), call("androidLimited"))
    }

    @Test
    fun chatControlHandsTokenOnBootsToSleepAndShutsDown() {
        call("setDeviceToken", mapOf("deviceToken" to "t1"))
        // A call with no token logs "Token is Null" and keeps the earlier "t1".
        call("setDeviceToken")
        assertTrue(ChannelIO.pushToken == "t1" && logged("Token is Null"))
        call("setChannelTalkBoot", mapOf("pluginKey" to "k", "memberId" to "m"))
        // A boot with a plugin key and member id leaves ChannelIO booted and sleeping.
        assertTrue(ChannelIO.isBooted() && ChannelIO.isSleeping)
        assertTrue(logged("BootStatus : SUCCESS") && logged("User : User(memberId=m)"))
        call("channelTalkShutdown")
        assertFalse(ChannelIO.isBooted())
    }

    @Test
    fun intentUrlsStartTheAppElseItsStorePageUnopenableUrlsToast() {
        val guard = ComponentName("com.example.guard", "Main")
        val filter = IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("vaccine")
        }
        // Registering an activity that handles the "vaccine" scheme makes the intent for this
        // package resolvable.
        with(shadowOf(activity.packageManager)) { addActivityIfNotPresent(guard); addIntentFilterForActivity(guard, filter) }
        val intentUrl = "intent://scan#Intent;scheme=vaccine;package=com.example."
        url("openIntentScheme", intentUrl + "guard;end")
        // When the target package can handle the intent, that app is started.
        assertEquals(guard.packageName, started().`package`)
        url("openAppGuard", intentUrl + "other;end")
        // For a package with no matching app, the store details URL for that package is opened
        // instead.
        assertEquals("market://details?id=com.example.other", started().dataString)
        url("openIntentScheme", "https://example.com")
        // A plain web URL is not opened by this call and shows the fixed toast text instead.
        assertEquals("요청 URL 정보를 처리 할 수 없습니다.", getTextOfLatestToast())
    }

    @Test
    fun missingValuesToastTheirOwnMessageWrongArgumentsAreLogged() {
        call("openIntentScheme")
        assertEquals("Intent 정보가 없습니다.", getTextOfLatestToast())
        call("openAppGuard")
        assertEquals("백신 앱 스키마 정보가 없습니다.", getTextOfLatestToast())
        url("openAppGuard", "vaccine://scan")
        // A URL without intent package information raises the missing-package toast.
        assertEquals("백신 앱 패키지 정보가 없습니다.", getTextOfLatestToast())
        // A malformed intent URI makes both methods log a URISyntaxException.
        listOf("openIntentScheme", "openAppGuard").forEach { url(it, "intent:#Intent;action=x") }
        call("channelTalkShutdown")
        // A list in place of the argument map logs "bootData Null" and leaves ChannelIO unbooted.
        call("setChannelTalkBoot", listOf("k"))
        assertTrue(logged("URISyntaxException") && logged("listener") && logged("bootData Null") && !ChannelIO.isBooted())
        assertNull(started())
    }

    @Test
    fun settingsFinishAndUnknownMethod() {
        call("deviceSettingOpen")
        // The call opens the wireless settings screen.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, started().action)
        call("appFinish")
        assertTrue(activity.isFinishing)
        assertEquals(listOf("notImplemented"), call("unknown"))
    }

    @Test
    fun addPhotoAosAnswersTheUsersChoiceOnce() {
        call("addPhotoAos")
        val asked = arrayOf(READ_MEDIA_IMAGES, READ_MEDIA_VISUAL_USER_SELECTED)
        assertArrayEquals(asked, shadowOf(activity).lastRequestedPermission.requestedPermissions)
        // Images granted gives "granted", regardless of the selected-media answer.
        answerPermissions(PERMISSION_GRANTED, PERMISSION_DENIED)
        call("addPhotoAos")
        answerPermissions(PERMISSION_DENIED, PERMISSION_GRANTED)
        // This second answer adds no reply, since the request made at 471 was already answered
        // with "limited".
        answerPermissions(PERMISSION_GRANTED, PERMISSION_GRANTED)
        call("addPhotoAos")
        // Both denied gives "denied", completing the three replies checked next.
        answerPermissions(PERMISSION_DENIED, PERMISSION_DENIED)
        assertEquals(listOf("granted", "limited", "denied"), replies)
        shadowOf(activity.application).grantPermissions(READ_MEDIA_VISUAL_USER_SELECTED)
        assertEquals(true, call("androidLimited").last())
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 32)
        // With SDK_INT set to 32 the call answers "denied"; the `finally` block restores the field
        // so later tests see the usual SDK.
        try { assertEquals("denied", call("addPhotoAos").last()) } finally { ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35) }
    }

    @Test
    fun networkStatusFollowsInternetCapability() {
        val manager = activity.getSystemService(ConnectivityManager::class.java)!!
        // Before any capabilities are set, the status reads "disconnected".
        assertEquals(listOf("disconnected"), call("getNetworkStatus"))
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Giving the active network the internet capability turns the status to "connected".
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        assertEquals("connected", call("getNetworkStatus").last())
    }
}
