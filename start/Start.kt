/*
 * A command-line harness that starts MainActivity under Robolectric and drives it from stdin. main
 * runs StartSession through JUnitCore so that RobolectricTestRunner sets up the Android
 * environment before run() starts. Each input line is handled, and then report() idles the main
 * looper and prints only what changed since the last report, using the counters and last-seen
 * values kept as fields. A permission request noticed by report() waits in pendingRequest until a
 * later permissions line answers it.
 */
import android.content.pm.PackageManager
import android.os.Looper
import com.zoyi.channel.plugin.android.ChannelIO
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlin.system.exitProcess
import kr.co.autostay.app.MainActivity
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/**
 * Starts MainActivity and plays the Dart side: each stdin line `<method> [JSON arguments]` is sent on
 * the method channel, and `permissions <name>=<true|false> …` answers the pending permission request.
 * Each reply and what the app did are printed.
 */
@RunWith(RobolectricTestRunner::class)
class StartSession {
    private lateinit var activity: MainActivity
    /**
     * Holds the request still waiting for an answer. It is cleared when answered.
     */
    private var pendingRequest: ShadowActivity.PermissionsRequest? = null
    /**
     * Holds the last request already announced. It is compared by identity, so each request is
     * printed once.
     */
    private var seenRequest: ShadowActivity.PermissionsRequest? = null
    /**
     * These last observed values let report print only changes: toasts and logs are tracked by
     * count, the chat state and the finishing flag by value.
     */
    private var finishing = false
    private var toastsSeen = 0
    private var logsSeen = 0
    private var chatState = ""

    @Test
    fun run() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idling runs whatever the activity posted while starting, before the chat state is first
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        println("started MainActivity")
        // Recording a baseline here means a chat line is printed only after a command changes the
        // state.
        chatState = "booted=${ChannelIO.isBooted()} sleeping=${ChannelIO.isSleeping} push token=${ChannelIO.pushToken}"
        // readLine returns null at end of input, which ends the sequence. Blank lines are skipped.
        generateSequence(::readLine).map { it.trim() }.filter { it.isNotEmpty() }.forEach { line ->
            println("> $line")
            try {
                if (line.startsWith("permissions")) answerPermissions(line.split(Regex("\\s+")).drop(1)) else call(line)
            } catch (e: Exception) {
                // A failing line is printed and the loop goes on, and report still runs for it.
                println("  failed: $e")
            }
            report()
        }
    }

    private fun call(line: String) {
        // For 'boot {"a":1}' the method is "boot" and the arguments are the map {a=1}. A line with
        // no space is all method and has no arguments.
        val method = line.substringBefore(' ')
        val json = line.substringAfter(' ', "").trim()
        val arguments = if (json.isEmpty()) null else decode(JSONTokener(json).nextValue())
        // Any of the three result callbacks sets replied. A handler that answers only later is
        // reported as having no reply yet.
        var replied = false
        val result = object : MethodChannel.Result {
            override fun success(result: Any?) = reply("$method -> success: $result")

            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) =
                reply("$method -> error: $errorCode $errorMessage $errorDetails")

            override fun notImplemented() = reply("$method -> not implemented")

            private fun reply(text: String) {
                replied = true
                println(text)
            }
        }
        activity.flutterEngine.dartExecutor.binaryMessenger.send(MainActivity.CHANNEL, MethodCall(method, arguments), result)
        // Idling lets a handler that posts its reply to the main looper answer before replied is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        if (!replied) println("$method -> no reply yet")
    }

    private fun answerPermissions(answers: List<String>) {
        // With nothing pending, the line is only reported.
        val request = pendingRequest ?: return println("no permission request is pending")
        // The request is cleared first, so each one is answered at most once.
        pendingRequest = null
        // "CAMERA=true" maps CAMERA to true. A missing name, or any value other than "true" in any
        // case, counts as denied.
        val granted = answers.associate { it.substringBefore('=') to it.substringAfter('=').toBoolean() }
        val app = shadowOf(activity.application)
        // Results follow requestedPermissions order, because onRequestPermissionsResult pairs the
        // two arrays by index. The shadow application's grant state is set to match.
        val results = request.requestedPermissions.map { name ->
            if (granted[name] == true) app.grantPermissions(name) else app.denyPermissions(name)
            if (granted[name] == true) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results.toIntArray())
    }

    private fun report() {
        shadowOf(Looper.getMainLooper()).idle()
        val shadow = shadowOf(activity)
        // nextStartedActivity consumes each intent and gives null when none are left, so each
        // start is printed once. Permission-request intents are skipped because they are announced
        // below.
        generateSequence { shadow.nextStartedActivity }.filter { it.action != PackageManager.ACTION_REQUEST_PERMISSIONS }
            .forEach { println("  started activity: ${it.toUri(0)}") }
        // The toast count only grows, so a higher count means something new. Only the latest text
        // is printed, even if several toasts appeared.
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount()
            println("  toast: ${ShadowToast.getTextOfLatestToast()}")
        }
        val logs = ShadowLog.getLogs()
        // Only entries after logsSeen are new, and of those only tags in appLogTags are printed.
        logs.drop(logsSeen).filter { it.tag in appLogTags }.forEach { println("  log ${it.tag}: ${it.msg}") }
        logsSeen = logs.size
        val chat = "booted=${ChannelIO.isBooted()} sleeping=${ChannelIO.isSleeping} push token=${ChannelIO.pushToken}"
        if (chat != chatState) println("  chat: $chat")
        chatState = chat
        val request = shadow.lastRequestedPermission
        // lastRequestedPermission keeps returning the same object. Without this identity check,
        // that request would be announced and made pending again after every line.
        if (request != null && request !== seenRequest) {
            seenRequest = request
            pendingRequest = request
            println("  permissions asked: ${request.requestedPermissions.joinToString()}")
        }
        // This prints once, when isFinishing first turns true.
        if (activity.isFinishing && !finishing) println("  activity finishing")
        finishing = activity.isFinishing
    }

    /**
     * Both spellings of the boot tag are listed, so logs under either one are shown.
     */
    private val appLogTags = setOf("OpenIntentScheme", "SetChannelTalkBoot", "setChannelTalkBoot", "channelTalk", "channelTalkToken")

    /**
     * Turns org.json values into plain maps, lists and nulls. For example, '[1,{"x":null}]'
     * becomes [1, {x=null}].
     */
    private fun decode(value: Any?): Any? = when (value) {
        is JSONObject -> value.keys().asSequence().associateWith { decode(value.get(it)) }
        is JSONArray -> (0 until value.length()).map { decode(value.get(it)) }
        // JSONObject.NULL is a sentinel object rather than null, so it is mapped explicitly.
        JSONObject.NULL -> null
        else -> value
    }
}

fun main() {
    val result = JUnitCore().run(StartSession::class.java)
    // Failure traces are printed first. The exit code is 0 only when the run succeeded.
    result.failures.forEach { println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}
