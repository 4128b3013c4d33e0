/*
 * Answers Flutter method-channel calls on the Android side. onMethodCall switches on the method
 * name and does one of several things: it drives the ChannelIO chat SDK, launches intents built
 * from URLs passed from Dart, opens settings, finishes the activity, or reports permission and
 * network state through MethodChannel.Result. Photo permission is asynchronous: the handler starts
 * the activity's permission launcher, parks the Result in activity.pendingResult, and
 * onPermissionsResult later turns the granted map into a status string and answers that stored
 * Result. URLs from Dart pass through parseIntentScheme before any launch.
 */
package app.channel

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.widget.Toast

import com.zoyi.channel.plugin.android.ChannelIO

import permission.PermissionResultCallback

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.net.URISyntaxException

import kr.co.autostay.app.MainActivity

/**
 * Launches, toasts, permission checks, system services and the pending Result slot all go through
 * this activity.
 */
class ChannelMethodHandler(
    val activity: MainActivity
) : MethodChannel.MethodCallHandler, PermissionResultCallback {

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {

            "setDeviceToken" -> {
                // A missing deviceToken only logs, and ChannelIO gets no token.
                call.argument<String>("deviceToken")?.let { deviceToken ->
                    ChannelIO.initPushToken(deviceToken)
                } ?: Log.i("channelTalkToken", "Token is Null")
            }

            "setChannelTalkBoot" -> {
                try {
                    // The whole argument map is forwarded. If the arguments are null or not a map,
                    // as? yields null and the branch logs and returns from onMethodCall.
                    val bootData = call.arguments as? Map<*, *>
                    if (bootData == null) {
                        Log.i("setChannelTalkBoot", "bootData Null")
                        return
                    }

                    Log.i("channelTalk", "bootData: $bootData")
                    MainActivity.bootChannelTalk(bootData)

                } catch (e: URISyntaxException) {
                    Log.i("SetChannelTalkBoot", "URISyntaxException $e")
                } catch (e: ActivityNotFoundException) {
                    Log.i("SetChannelTalkBoot", "ActivityNotFoundException $e")
                }
            }

            "channelTalkShutdown" -> {
                ChannelIO.shutdown()
            }

            "openIntentScheme" -> {
                // Order of decisions: if the URL names a package, it is launched when some
                // activity resolves it, and otherwise that package's store page opens. A URL
                // without a package opens as a VIEW+BROWSABLE link, or a toast appears when
                // nothing handles it.
                try {
                    val url = call.argument<String>("url")
                    if (url != null) {
                        val intent = parseIntentScheme(url)
                        val packageName = intent.`package`
                        if (packageName != null) {
                            val activityResolver = intent.resolveActivity(activity.packageManager)
                            if (activityResolver != null) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                activity.startActivity(intent)
                            } else {
                                // The store URI is plain concatenation of marketUrlPrefix and the
                                // package name, so the prefix must end exactly where the package
                                // name begins.
                                val uri = Uri.parse(activity.marketUrlPrefix + packageName)
                                val marketIntent = Intent(Intent.ACTION_VIEW, uri)
                                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                activity.startActivity(marketIntent)
                            }
                        } else {
                            val uri = Uri.parse(url)
                            val openIntent = Intent(Intent.ACTION_VIEW, uri)
                            openIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                            openIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                            // Resolving first means an unhandled URL shows a toast rather than
                            // startActivity throwing ActivityNotFoundException.
                            if (openIntent.resolveActivity(activity.packageManager) != null) {
                                activity.startActivity(openIntent)
                            } else {
                                Toast.makeText(activity, "요청 URL 정보를 처리 할 수 없습니다.", Toast.LENGTH_LONG).show()
                            }
                        }
                    } else {
                        Toast.makeText(activity, "Intent 정보가 없습니다.", Toast.LENGTH_LONG).show()
                    }
                } catch (e: URISyntaxException) {
                    // Malformed intent: URLs rejected by Intent.parseUri end up here and are only
                    // logged.
                    Log.i("OpenIntentScheme", "URISyntaxException $e")
                } catch (e: ActivityNotFoundException) {
                    Log.i("OpenIntentScheme", "ActivityNotFoundException $e")
                }
            }

            "openAppGuard" -> {
                // Uses the same resolve-or-store logic as openIntentScheme. A URL without a
                // package only shows a toast, and there is no try/catch, so a URISyntaxException
                // from parseIntentScheme propagates out of onMethodCall.
                call.argument<String>("url")?.let { url ->
                    val intent = parseIntentScheme(url)
                    val packageName = intent.`package`
                    if (packageName != null) {
                        if (intent.resolveActivity(activity.packageManager) != null) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            activity.startActivity(intent)
                        } else {
                            val uri = Uri.parse(activity.marketUrlPrefix + packageName)
                            val marketIntent = Intent(Intent.ACTION_VIEW, uri)
                            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            activity.startActivity(marketIntent)
                        }
                    } else {
                        Toast.makeText(activity, "백신 앱 패키지 정보가 없습니다.", Toast.LENGTH_LONG).show()
                    }
                } ?: run {
                    Toast.makeText(activity, "백신 앱 스키마 정보가 없습니다.", Toast.LENGTH_LONG).show()
                }
            }

            "deviceSettingOpen" -> {
                val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(intent)
            }

            "appFinish" -> {
                activity.finish()
            }

            "addPhotoAos" -> {
                // API 34 and above asks for full image access plus the user-selected subset. API
                // 33 asks only for READ_MEDIA_IMAGES. The answer is read later in
                // onPermissionsResult via pendingResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    activity.requestPermissionsLauncher.launch(
                        arrayOf(
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                        )
                    ) // 33버전 부터만 동작
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    activity.requestPermissionsLauncher.launch(
                        arrayOf(
                            Manifest.permission.READ_MEDIA_IMAGES
                        )
                    ) // 33버전 부터만 동작
                }
                // Storing the Result replaces any earlier pending one.
                activity.pendingResult = result
                // Below API 33 nothing is asked, so the call is answered at once.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) onPermissionsResult(emptyMap<String, Boolean>())
            }

            "androidLimited" -> {
                // Below API 33 this always reports false.
                val isUserSelectedPermissionGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    activity.checkSelfPermission(
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                    ) == PackageManager.PERMISSION_GRANTED
                } else {
                    false
                }
                result.success(isUserSelectedPermissionGranted)
            }

            "getNetworkStatus" -> {
                // Only the active network is checked, and it counts as "connected" only if its
                // capabilities include NET_CAPABILITY_INTERNET. No active network, or null
                // capabilities, gives "disconnected".
                val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val newNetwork = manager.activeNetwork
                result.success(
                    if (newNetwork == null) "disconnected" else
                    if (manager.getNetworkCapabilities(newNetwork)
                            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
                    ) "connected" else
                        "disconnected"
                )
            }

            else -> result.notImplemented()
        }
    }

    /**
     * Parses an intent: URI, adds CATEGORY_BROWSABLE, and clears the component and selector. The
     * launch is then resolved from action, data, categories and package, not from a class named in
     * the URL. A URL without the intent: scheme becomes a plain ACTION_VIEW intent on that data
     * with no package. A malformed URL throws URISyntaxException.
     */
    private fun parseIntentScheme(url: String): Intent {
        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        return intent
    }

    /**
     * A missing key reads as null, which is not == true, so it counts as not granted. On API 34,
     * {READ_MEDIA_IMAGES=false, READ_MEDIA_VISUAL_USER_SELECTED=true} gives "limited". On API 33
     * only READ_MEDIA_IMAGES matters. Below 33 the result is always "denied".
     */
    override fun onPermissionsResult(pResult: Any) {
        val result = pResult as Map<String, Boolean>

        val authorization = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (result[Manifest.permission.READ_MEDIA_IMAGES] == true) {
                "granted"
            } else {
                val isUserSelectedPermissionGranted =
                    result[Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED] == true
                if (isUserSelectedPermissionGranted) {
                    "limited"
                } else {
                    "denied"
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (result[Manifest.permission.READ_MEDIA_IMAGES] == true) {
                "granted"
            } else {
                "denied"
            }
        } else {
            "denied"
        }
        // The stored Result is answered and then cleared; without a pending Result, the string is
        // only computed.
        activity.pendingResult?.success(authorization)
        activity.pendingResult = null
    }
}
