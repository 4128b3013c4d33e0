/*
 * Carries one deferred action as an integer type plus a receiver and three untyped arguments, and
 * run() casts them back according to type before making the call, so whatever a caller stores must
 * match the classes that branch expects or a ClassCastException is thrown when it runs. The
 * branches cover Flutter result errors, media-source format-change events, Firebase app
 * initialization, work cancellation and cleanup, camera session release, and capture callbacks.
 * ResultHandler posts type 0 instances to the main looper.
 */
package app.bridge

import model.WorkId

import surface.ClosingSurface

import futures.CombinedFuture
import futures.FutureUtils

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult

import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.work.impl.WorkDatabase

import com.google.android.gms.tasks.TaskCompletionSource
import com.zoyi.com.google.android.exoplayer2.source.MediaSource
import com.zoyi.com.google.android.exoplayer2.source.MediaSourceEventListener

import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore

import java.util.ArrayList
import java.util.Arrays

import scheduling.WorkCleanup
import scheduling.WorkItem

import camera.CaptureCallbackHolder
import camera.RequestKey
import camera.SessionController

import config.WorkConfig

import runner.CleanupTask

class TaskRunnable : Runnable {
    /**
     * Values 0 to 6 select named branches in run(); any other value falls to the else branch,
     * which reports a capture failure.
     */
    @JvmField
    val type: Int
    /**
     * Its expected class depends on type: a MethodChannel.Result for 0, a list of WorkItem for 3,
     * a SessionController for 4, a CaptureCallbackHolder for 5, 6 and the else branch.
     */
    @JvmField
    val receiver: Any?
    @JvmField
    val argument1: Any?
    @JvmField
    val argument2: Any?
    @JvmField
    val argument3: Any?

    constructor(type: Int, receiver: Any?, argument1: Any?, argument2: Any?, argument3: Any?) {
        this.type = type
        this.receiver = receiver
        this.argument1 = argument1
        this.argument2 = argument2
        this.argument3 = argument3
    }

    /**
     * Fixes type 2 and stores the name in argument1 and the options in argument2; run() reads them
     * back in that layout and passes the options before the name.
     */
    constructor(firebaseCorePlugin: FlutterFirebaseCorePlugin, generatedAndroidFirebaseCoreOptions: GeneratedAndroidFirebaseCore.PigeonFirebaseOptions, str: String?, taskCompletionSource: TaskCompletionSource<String?>) {
        type = 2
        receiver = firebaseCorePlugin
        argument1 = str
        argument2 = generatedAndroidFirebaseCoreOptions
        argument3 = taskCompletionSource
    }

    override fun run() {
        when (type) {
            // Type 0 is what ResultHandler.error posts: argument1 is the error code, argument2 the
            // message, argument3 the details.
            0 -> {
                (receiver as MethodChannel.Result).error(argument1 as String, argument2 as String?, argument3)
            }
            1 -> {
                MediaSourceEventListener.EventDispatcher.notifyDownstreamFormatChanged(
                        receiver as MediaSourceEventListener.EventDispatcher,
                        argument1 as MediaSourceEventListener?,
                        argument2 as MediaSource.MediaPeriodId?,
                        argument3 as MediaSourceEventListener.MediaLoadData?)
            }
            2 -> {
                FlutterFirebaseCorePlugin.initializeApp(
                        receiver as FlutterFirebaseCorePlugin,
                        argument2 as GeneratedAndroidFirebaseCore.PigeonFirebaseOptions,
                        argument1 as String,
                        argument3 as TaskCompletionSource<String>)
            }
            3 -> {
                // Every item is cancelled with the id from argument1 before the same list, with
                // the config and database, goes to WorkCleanup.schedule.
                val list = receiver as List<WorkItem>
                for (workItem in list) {
                    workItem.cancel((argument1 as WorkId).id)
                }
                WorkCleanup.schedule(
                        argument2 as WorkConfig?,
                        argument3 as WorkDatabase?,
                        list)
            }
            4 -> {
                val sessionController = receiver as SessionController
                // The entry for the key is removed from pendingSessions before the session is
                // released, and the release future is kept for the combined future below.
                sessionController.pendingSessions.remove(argument1 as RequestKey)
                val future = sessionController.release(argument1)
                val surface = argument2 as ClosingSurface
                // Runs before surface.terminationFuture is wrapped, so the combined future sees the surface after
                // this call.
                surface.close()
                // The cleanup task is attached as a listener to a future combining the release
                // future and the surface's wrapped termination future, and the direct executor
                // runs it on whichever thread completes that future.
                CombinedFuture(ArrayList(Arrays.asList(future, FutureUtils.wrap(surface.terminationFuture))),
                        false,
                        CameraXExecutors.directExecutor()).addListener(argument3 as CleanupTask, CameraXExecutors.directExecutor())
            }
            // Types 5, 6 and the else branch forward completed, progressed and failed capture
            // events to the holder's callback with the session, the request and the result or
            // failure.
            5 -> {
                (receiver as CaptureCallbackHolder).callback.onCaptureCompleted(
                        argument1 as CameraCaptureSession, argument2 as CaptureRequest, argument3 as TotalCaptureResult
                )
            }
            6 -> {
                (receiver as CaptureCallbackHolder).callback.onCaptureProgressed(
                        argument1 as CameraCaptureSession, argument2 as CaptureRequest, argument3 as CaptureResult
                )
            }
            else -> {
                (receiver as CaptureCallbackHolder).callback.onCaptureFailed(
                        argument1 as CameraCaptureSession, argument2 as CaptureRequest, argument3 as CaptureFailure
                )
            }
        }
    }
}
