/*
 * Adapts one object to many callback interfaces of camera, location, messaging, transport and
 * chat-view libraries: `target` holds the object each callback acts on, and `tag` picks the branch
 * in methods that serve several uses. Each entry point casts `target`, and usually its argument,
 * to the type its branch expects, then forwards to that object or to a static helper. A caller
 * must pair each tag with a matching target, or the cast throws ClassCastException. Between calls
 * only the two constructor fields are kept; pending results, completers and counters live on the
 * target. The largest path, send, posts a gzip-compressed JSON body and turns failures, redirects
 * and replies into HttpResponse values.
 */
package app.adapters

import camera.CameraLog
import camera.FutureHolder
import camera.ImageAcquireException
import camera.ImageReaderNode
import camera.RotationInfo

import capture.MainThreadCheck

import coroutines.CoroutineLauncher

import errors.ErrorCodes

import futures.FutureChains
import futures.FutureFunction

import inapp.CampaignFetchResponse

import logging.TransportLog

import naverlogin.FetchTokenTask
import naverlogin.NaverLoginPlugin

import position.PositionCallback

import processing.OutputConfig
import processing.RotatableOutput
import processing.SettableSurface
import processing.SurfaceOutputHandle

import response.ServerResponse

import settings.LocationServiceCheck
import settings.LocationUpdater

import streams.ValueConsumer

import transport.CctBackend
import transport.HttpRequest
import transport.HttpResponse

import android.app.Activity
import android.location.Location
import android.util.Log
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.concurrent.futures.CallbackToFutureAdapter

import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStates
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.encoders.EncodingException
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.internal.AnalyticsEventsManager
import com.google.firebase.inappmessaging.internal.ProxyAnalyticsConnector
import com.google.firebase.inappmessaging.internal.TestDeviceHelper
import com.google.firebase.inappmessaging.model.TriggeredInAppMessage
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.navercorp.nid.NaverIdLoginSDK
import com.zoyi.channel.plugin.android.activity.chat.dialog.OnReactionsTabChangeListener
import com.zoyi.channel.plugin.android.activity.chat.dialog.ReactionsDialog
import com.zoyi.channel.plugin.android.activity.chat.model.UploadCountProgress
import com.zoyi.channel.plugin.android.activity.chat.view.viewholder.SupportBotButtonView
import com.zoyi.channel.plugin.android.activity.chat.view.viewholder.UserMessageTextView
import com.zoyi.channel.plugin.android.activity.chat.viewholder.UploadStateHolder
import com.zoyi.channel.plugin.android.activity.common.powered_by.ChannelPoweredByView
import com.zoyi.channel.plugin.android.activity.lounge.view.lounge_media.LoungeMediaErrorCardView
import com.zoyi.channel.plugin.android.base.AbstractPresenter
import com.zoyi.channel.plugin.android.enumerate.ActionType
import com.zoyi.channel.plugin.android.open.option.Language
import rx.functions.Action1

import io.channel.plugin.android.model.api.Channel
import io.channel.plugin.android.model.color.BubbleColorSet
import io.channel.plugin.android.selector.ChannelOperationSelectorKt
import io.channel.plugin.android.view.base.ChProgressBar
import io.flutter.util.ViewUtils

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import kotlin.jvm.functions.Function3

// Shared callback whose behaviour is chosen by `tag`; `target` is the object the callback acts on.
class TaggedCallback(
    @JvmField val target: Any?,
    @JvmField val tag: Int,
) : CallbackToFutureAdapter.Resolver<Any?>,
        Action1<Any?>,
        ImageReaderProxy.OnImageAvailableListener,
        ViewUtils.ViewVisitor,
        FutureFunction,
        ActivityResultCallback<Any?>,
        OnCompleteListener<Any?>,
        OnSuccessListener<Any?>,
        OnFailureListener,
        ValueConsumer,
        Deferred.DeferredHandler<Any?>,
        OnReactionsTabChangeListener {

    /**
     * Answers the plugin's pending result by the returned activity code, then clears pendingResult
     * in every case. When nothing is pending, that clearing is the only effect.
     */
    override fun onActivityResult(rs: Any?) {
        val activityResult = rs as ActivityResult
        val plugin = target as NaverLoginPlugin
        if (plugin.pendingResult != null) {
            // Any other code answers the pending call with a null success.
            when (activityResult.resultCode) {
                Activity.RESULT_OK -> {
                    // RESULT_OK does not answer here; it hands the plugin to FetchTokenTask,
                    // launched in the plugin's coroutine scope.
                    val naverToken = FetchTokenTask(plugin, null)
                    CoroutineLauncher.launch(plugin.scope, naverToken)
                }

                Activity.RESULT_CANCELED -> {
                    // RESULT_CANCELED reports a map with status "error" and a message built from
                    // the SDK's last error code and description, sent through success rather than
                    // error.
                    val errorCode = NaverIdLoginSDK.lastErrorCode.code
                    val errorDescription = NaverIdLoginSDK.lastErrorDescription
                    plugin.pendingResult!!.success(
                        mapOf(
                            "status" to "error",
                            "errorMessage" to "errorCode:$errorCode, errorDesc:$errorDescription",
                        )
                    )
                }

                else -> {
                    plugin.pendingResult!!.success(null)
                }
            }
        }

        // Cleared after the branch so that a later activity result does not answer the same call
        // again.
        plugin.pendingResult = null
    }

    /**
     * Tag 20 shows a triggered message through the target, tag 21 updates contextual triggers from
     * a fetch response, and any other tag passes the response to TestDeviceHelper. The value's
     * cast must fit the chosen branch.
     */
    override fun accept(value: Any?) {
        when(tag) {
            20 -> FirebaseInAppMessaging.showTriggeredMessage(target as FirebaseInAppMessaging, value as TriggeredInAppMessage)
            21 -> (target as AnalyticsEventsManager).updateContextualTriggers(value as CampaignFetchResponse)
            else -> {
                (target as TestDeviceHelper).processCampaignFetch(value as CampaignFetchResponse)
            }
        }
    }

    /**
     * Ignores its input and returns the target's future, so a chain using this function continues
     * with that future whatever the previous value was.
     */
    override fun apply(a: Any?): ListenableFuture<*> {
        return (target as FutureHolder).future
    }

    /**
     * Tag 3 counts and processes each new image on the target node. Any other tag treats an
     * arriving image as one that should not have been taken and discards it.
     */
    override fun onImageAvailable(imageReader: ImageReaderProxy) {
        when(tag) {
            3 -> {
                val imageAnalysisNode = target as ImageReaderNode
                // Only the counter increment is guarded by the target's lock; processImage runs
                // after the lock is released.
                synchronized(imageAnalysisNode.lock) {
                    imageAnalysisNode.imageCount++
                }
                imageAnalysisNode.processImage(imageReader)
            }

            else -> {
                try {
                    // acquireLatestImage takes the newest image, which is logged and closed so the
                    // reader gets its buffer back.
                    val image: AutoCloseable? = imageReader.acquireLatestImage()
                    if (image != null) {
                        MainThreadCheck.verify()
                        CameraLog.w("CaptureNode",
                            "Discarding ImageProxy which was inadvertently acquired: $image")
                        image.close()
                    } else {
                        ImageAcquireException("Failed to acquire latest image", null)
                        MainThreadCheck.verify()
                    }
                } catch (e: IllegalStateException) {
                    ImageAcquireException("Failed to acquire latest image", e)
                    MainThreadCheck.verify()
                }
            }
        }
    }

    /**
     * Posts the request body as gzip-compressed JSON to the request URL and maps the outcome to an
     * HttpResponse. Connect or host-lookup failures become 500, encoding or other write failures
     * become 400, and redirects carry their Location. A 200 reply carries the server's
     * nextRequestMillis; any other code comes back with no URL and 0. An IOException while reading
     * the status or reply propagates to the caller.
     */
    @Throws(IOException::class)
    fun send(request: Any?): HttpResponse {
        val httpRequest = request as HttpRequest
        val backend = target as CctBackend
        val url: URL = httpRequest.url
        val logTag = "TRuntime." + "CctTransportBackend"
        if (Log.isLoggable(logTag, Log.INFO)) {
            Log.i(logTag, String.format("Making request to: %s", url))
        }
        val connection: HttpURLConnection = url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30000 ms, while the read timeout comes from the backend.
        connection.setConnectTimeout(30000)
        connection.setReadTimeout(backend.readTimeout)
        connection.setDoOutput(true)
        // Redirects are not followed; 301, 302 and 307 go back to the caller with their Location
        // instead.
        connection.setInstanceFollowRedirects(false)
        connection.setRequestMethod("POST")
        connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/")
        // Content-Encoding gzip matches the GZIPOutputStream wrapping below. Accept-Encoding lets
        // the server compress its reply, which is unwrapped only when its own Content-Encoding
        // says gzip.
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey: String? = httpRequest.apiKey
        // The API key header is sent only when the request carries one.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            val outputStream = connection.getOutputStream()

            // The nested blocks work like try-with-resources: on both paths the gzip stream closes
            // first, then the connection stream. On failure, any close error is added as
            // suppressed to the original error before it is rethrown.
            try {
                val gzipStream = GZIPOutputStream(outputStream)
                try {
                    backend.encoder.encode(httpRequest.body, BufferedWriter(OutputStreamWriter(gzipStream)))
                } catch (error: Throwable) {
                    try {
                        gzipStream.close()
                    } catch (closeError: Throwable) {
                        error.addSuppressed(closeError)
                    }
                    throw error
                }
                // Closing the gzip stream writes its remaining data and trailer, so it must close
                // before the underlying output stream.
                gzipStream.close()
            } catch (error: Throwable) {
                try {
                    outputStream?.close()
                } catch (closeError: Throwable) {
                    error.addSuppressed(closeError)
                }
                throw error
            }
            outputStream?.close()
        } catch (e: ConnectException) {
            // ConnectException and UnknownHostException are subclasses of IOException and must be
            // caught before it; otherwise they would be reported as 400 instead of 500.
            TransportLog.e("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return HttpResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            TransportLog.e("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return HttpResponse(500, null, 0L)
        } catch (e: EncodingException) {
            TransportLog.e("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return HttpResponse(400, null, 0L)
        } catch (e: IOException) {
            TransportLog.e("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return HttpResponse(400, null, 0L)
        }

        // The status is read only after the body is fully written; getResponseCode waits for the
        // server's reply.
        val responseCode: Int = connection.getResponseCode()
        if (Log.isLoggable(logTag, Log.INFO)) {
            Log.i(logTag, String.format("Status Code: %d", responseCode))
        }

        TransportLog.d("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        TransportLog.d("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
        // For example, a 307 with a Location header returns HttpResponse(307, that URL, 0), a 404
        // returns HttpResponse(404, null, 0), and only a 200 reads the body.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            return if (responseCode != 200) {
                HttpResponse(responseCode, null, 0L)
            } else {
                val inputStream = connection.getInputStream()
                val response: HttpResponse

                try {
                    // The reply is wrapped in GZIPInputStream only when the server's
                    // Content-Encoding is exactly "gzip"; otherwise the raw stream is parsed.
                    val responseStream: InputStream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                        GZIPInputStream(inputStream)
                    } else {
                        inputStream
                    }

                    try {
                        // Only nextRequestMillis is taken from the parsed reply.
                        val nextRequestMillis: Long =
                            ServerResponse.parse(BufferedReader(InputStreamReader(responseStream))).nextRequestMillis
                        response = HttpResponse(responseCode, null, nextRequestMillis)
                    } catch (error: Throwable) {
                        try {
                            responseStream?.close()
                        } catch (closeError: Throwable) {
                            error.addSuppressed(closeError)
                        }
                        throw error
                    }
                    responseStream?.close()
                } catch (error: Throwable) {
                    try {
                        inputStream?.close()
                    } catch (closeError: Throwable) {
                        error.addSuppressed(closeError)
                    }
                    throw error
                }

                // The response is returned only after both streams are closed; a parse failure
                // closes them and rethrows.
                inputStream?.close()
                response
            }
        } else {
            val location = connection.getHeaderField("Location")
            return HttpResponse(responseCode, URL(location), 0L)
        }
    }

    /**
     * Dispatches on tag to a selector, view or presenter update, casting the argument to what that
     * branch expects. For example, tag 27 takes an Int and sets it as the progress of a
     * ChProgressBar. Any unlisted tag goes to AbstractPresenter.handleAction with an ActionType.
     */
    @Suppress("UNCHECKED_CAST")
    override fun call(request: Any?) {
        when (tag) {
            1 -> ChannelOperationSelectorKt.selectOperationTimes(target as Function3<*, *, *, *>, request as Map<*, *>)
            13 -> ChannelPoweredByView.applyChannelColor(target as ChannelPoweredByView, request as Channel)
            14 -> LoungeMediaErrorCardView.setLanguage(target as LoungeMediaErrorCardView, request as Language)
            25 -> SupportBotButtonView.applyColors(target as SupportBotButtonView, request as BubbleColorSet)
            26 -> UserMessageTextView.applyColors(target as UserMessageTextView, request as BubbleColorSet)
            27 -> (target as ChProgressBar).setProgress(request as Int)
            28 -> UploadStateHolder.setProgress(target as UploadStateHolder, request as UploadCountProgress)
            else -> (target as AbstractPresenter).handleAction(request as ActionType)
        }
    }

    /**
     * Pushes one rotation to every output in the target map, whose keys must be OutputConfig and
     * whose values must be RotatableOutput.
     */
    fun updateRotations(rotation: RotationInfo) {
        for (entry in (target as Map<*, *>).entries) {
            // Subtract the sensor offset, flip the sign for mirrored outputs, then wrap. With
            // rotation 0, offset 90 and mirroring, -90 becomes 90, and (90 + 360) % 360 = 90. With
            // rotation 90, offset 270 and no mirroring, -180 gives (-180 + 360) % 360 = 180.
            var degree = rotation.rotationDegrees - (entry.key as OutputConfig).sensorOffset
            if ((entry.key as OutputConfig).mirrored) {
                degree = -degree
            }

            // Bring the angle into the range [0, 360)
            val normalizedDegree = (degree % 360 + 360) % 360
            (entry.value as RotatableOutput).updateRotation(normalizedDegree, -1)
        }
    }

    /**
     * Runs once the deferred provider is available and passes it, with the target connector, to
     * ProxyAnalyticsConnector.connect.
     */
    override fun handle(provider: Provider<Any?>) {
        ProxyAnalyticsConnector.connect(target as ProxyAnalyticsConnector, provider)
    }

    /**
     * Stores the completer where the target resolves it later and returns a label, which
     * CallbackToFutureAdapter uses only to describe the future in toString. Tags 0 and 8 store it
     * on the waiter or surface, and tag 6 ties it to the target future. Any other tag sets it as
     * the output handle's close completer.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return when (tag) {
            0 -> {
                val waiter = target as RepeatingRequestWaiter
                waiter.completer = completer
                "WaitForRepeatingRequestStart[$waiter]"
            }
            6 -> {
                // CameraX's direct executor runs work inline on the calling thread instead of
                // dispatching it elsewhere.
                val executor = CameraXExecutors.directExecutor()
                val future = target as ListenableFuture<*>
                FutureChains.propagate(false, future, completer, executor)
                "nonCancellationPropagating[$future]"
            }
            8 -> {
                val surface = target as SettableSurface
                surface.completer = completer
                "SettableFuture hashCode: ${surface.hashCode()}"
            }
            else -> {
                (target as SurfaceOutputHandle).closeCompleter = completer
                "SurfaceOutputImpl close future complete"
            }
        }
    }

    /**
     * Answers the target's result with whether location services can be used. A failed task or a
     * null response reports locationServicesDisabled; otherwise success carries true when GPS or
     * network location is usable.
     */
    override fun onComplete(task: Task<Any?>) {
        val serviceCheck = target as LocationServiceCheck

        if (!task.isSuccessful) {
            serviceCheck.result.error(
                ErrorCodes.locationServicesDisabled.toString(),
                ErrorCodes.locationServicesDisabled.toDescription(),
                null)
            return
        }

        val result: LocationSettingsResponse? = task.result as LocationSettingsResponse?
        if (result != null) {
            val state: LocationSettingsStates? = result.locationSettingsStates
            // Comparing with true treats missing states as false, so null LocationSettingsStates
            // yields success(false) rather than an error.
            val gpsUsable: Boolean = state?.isGpsUsable == true
            val networkUsable: Boolean = state?.isNetworkLocationUsable == true
            serviceCheck.result.success(gpsUsable || networkUsable)
        } else {
            serviceCheck.result.error(
                ErrorCodes.locationServicesDisabled.toString(),
                ErrorCodes.locationServicesDisabled.toDescription(),
                null)
        }
    }

    /**
     * Logs and reports errorWhileAcquiringPosition to the callback; the exception itself is not
     * passed on.
     */
    override fun onFailure(e: Exception) {
        Log.e("Geolocator", "Error trying to get last the last known GPS location")
        (target as PositionCallback).onError(ErrorCodes.errorWhileAcquiringPosition)
    }

    /**
     * Tag 16 ignores the delivered value and starts updates with the updater's own
     * locationRequest. Any other tag forwards the value as a Location, and the cast requires it to
     * be non-null.
     */
    override fun onSuccess(location: Any?) {
        if (tag == 16) {
            val updater = target as LocationUpdater
            updater.requestUpdates(updater.locationRequest)
        } else {
            (target as PositionCallback).onPosition(location as Location)
        }
    }

    /**
     * Forwards the selected tab position to ReactionsDialog.showTab for the target dialog.
     */
    override fun onTabChanged(position: Int) {
        ReactionsDialog.showTab(target as ReactionsDialog, position)
    }

    /**
     * Visitor check that returns true when the view is an instance of any class in the target
     * array.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run(view: View): Boolean {
        return ViewUtils.isInstanceOfAny(target as Array<Class<*>>, view)
    }
}
