// Stands in for the Naver login Flutter plugin: its pending Dart call, its scope and the token fetch.
package naverlogin

import android.os.Handler
import android.os.Looper
import com.navercorp.nid.NaverIdLoginSDK
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.Executor

class NaverLoginPlugin {
    var pendingResult: MethodChannel.Result? = null
    val scope = Executor { Handler(Looper.getMainLooper()).post(it) }
}

/** Answers the call that was pending when the task was created with the SDK's access token. */
class FetchTokenTask(plugin: NaverLoginPlugin, continuation: Any?) : Runnable {
    private val result = plugin.pendingResult

    override fun run() {
        result?.success(mapOf("status" to "loggedIn", "accessToken" to NaverIdLoginSDK.accessToken))
    }
}
