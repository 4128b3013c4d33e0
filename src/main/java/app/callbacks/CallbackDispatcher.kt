/*
 * A single adapter class implements many callback interfaces, and each instance carries an integer
 * kind plus two bound values, target and payload, which each method casts to the types it needs
 * before handing them to a static helper or collaborator. Methods with several branches switch on
 * kind, so the creator must pair each kind with matching target and payload types; a mismatch
 * shows up as a ClassCastException only when the callback fires. The database methods load stored
 * events with their metadata, delete events by id and record dropped counts. The future-related
 * methods resolve or build ListenableFutures for camera, surface and renderer setup, while the
 * remaining methods forward chat, translation, video and in-app message events.
 */
package app.callbacks

import android.app.Activity
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.SystemClock
import android.view.Surface

import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.concurrent.futures.CallbackToFutureAdapter

import bridges.CompletionBridge

import camera.CameraInitializer
import camera.CameraLog
import camera.CameraObserver
import camera.ChannelCallbackBase
import camera.FlutterSurfaceProducer
import camera.InitTask
import camera.OutputFormat

import app.adapters.TaggedDelegate
import camerautil.TaggedFunction

import capture.CaptureSessionBase

import surface.ClosingSurface

import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.model.InAppMessage
import com.zoyi.channel.plugin.android.activity.chat.binder.ChatInteractionBinder
import com.zoyi.channel.plugin.android.activity.chat.listener.contentview.OnSupportBotActionButtonContentActionListener
import com.zoyi.channel.plugin.android.activity.chat.model.ChatMessageItem
import com.zoyi.channel.plugin.android.activity.chat.model.SendTextItem
import com.zoyi.channel.plugin.android.activity.chat.view.viewholder.AbsMessageTextView
import com.zoyi.channel.plugin.android.activity.chat.viewholder.HostMessageHolder
import com.zoyi.channel.plugin.android.activity.chat.viewholder.UserMessageHolder
import com.zoyi.channel.plugin.android.manager.VideoSignal
import com.zoyi.channel.plugin.android.model.etc.TranslationInfo
import com.zoyi.channel.plugin.android.model.rest.User
import com.zoyi.channel.plugin.android.model.rest.UserChat
import com.zoyi.channel.plugin.android.model.rest.WebPage
import com.zoyi.channel.plugin.android.network.ApiCaller
import com.zoyi.channel.plugin.android.selector.TranslationSelector
import com.zoyi.channel.plugin.android.store.state.ExpirableEntityMapState
import com.zoyi.channel.plugin.android.view.video_player.AbsVideoPlayerView
import com.annimon.stream.function.Consumer
import rx.functions.Action1
import rx.functions.Action2
import rx.functions.Action4

import futures.AsyncTransform
import futures.FutureChain
import futures.FutureUtils
import futures.ImmediateResult
import futures.ListenerTask

import io.channel.plugin.android.feature.chat.ChatPresenter
import io.channel.plugin.android.feature.chat.viewholder.HandlingButtonHolder
import io.channel.plugin.android.feature.lounge.screens.chats.ChatsScreenPresenter
import io.channel.plugin.android.model.api.Button
import io.channel.plugin.android.model.api.Channel
import io.channel.plugin.android.model.api.WorkflowButton
import io.channel.plugin.android.model.api.WorkflowEntry
import io.channel.plugin.android.model.entity.Entity
import io.channel.plugin.android.open.model.Appearance
import io.channel.plugin.android.selector.ColorSelector
import io.channel.plugin.android.selector.SettingsScreenSelector

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference

import jobs.DeferredTask
import jobs.JobHandle

import lifecycle.CameraProviderHolder

import metrics.DropReason

import persistence.DatabaseFunction
import persistence.EventStore
import persistence.MetadataEntry
import persistence.PersistedEvent

import preview.CameraPreview
import preview.SurfaceReleaseListener

import priorities.EventPriority

import renderer.RenderThread
import renderer.RendererInitTask

import scheduling.EventUploader

import shared.TaggedFutureCallback

import sync.GuardedBlock

import transport.EventContext

/**
 * Callback adapter shared by many call sites. [kind] selects the behaviour,
 * [target] and [payload] hold the values bound when the instance was created.
 */
class CallbackDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
) : Action2<Any?, Any?>, Action1<Any?>, CallbackToFutureAdapter.Resolver<Any?>, ImageReaderProxy.OnImageAvailableListener, Action4<Any?, Any?, Any?, Any?>, FirebaseInAppMessagingDisplay,
    Consumer<Any?>, ApiCaller.CompleteFunction, OnSupportBotActionButtonContentActionListener, GuardedBlock<Any?>,
    DatabaseFunction<Any?, Any?>, ChannelCallbackBase, AsyncTransform<Any?, Any?> {

    /**
     * Runs inside an open SQLiteDatabase with target an EventStore and payload the requested
     * EventContext, filling one list up to config.loadBatchSize, first from the requested priority
     * and then from the others, and attaching stored metadata to each event before returning it.
     */
    override fun applyTo(db: Any?): Any? {
        val database = db as SQLiteDatabase
        val dbHelper = target as EventStore
        val config = dbHelper.config
        val maxCount = config.loadBatchSize
        val request = payload as EventContext

        // The first batch comes from the exact requested context; later steps append to this list
        // and replace its items, so it is the single result that is built up.
        val events = dbHelper.loadEvents(database, request, maxCount)

        // Fallback loop: pull events across other priorities
        for (otherPriority in EventPriority.values()) {
            if (otherPriority == request.priority) continue
            // The budget shrinks as events accumulate: with loadBatchSize 50 and 30 events already
            // loaded, the next priority may add at most 20, and once the list holds 50 the loop
            // breaks.
            val remaining = config.loadBatchSize - events.size
            if (remaining <= 0) break
            // The retry context copies name and extras from the request and changes only the
            // priority, so only the priority widens the search.
            val retryBuilder = EventContext.builder()
            retryBuilder.setName(request.name)
            retryBuilder.priority = otherPriority
            retryBuilder.extras = request.extras
            events.addAll(dbHelper.loadEvents(database, retryBuilder.build(), remaining))
        }

        // Metadata rows are grouped per event id so that each event's entries can be attached in a
        // single pass over the list below.
        val metadataMap = HashMap<Long, MutableSet<MetadataEntry>>()
        // Builds the WHERE clause from every loaded id, e.g. ids 4, 7 and 9 give event_id IN
        // (4,7,9), with the comma left out after the last id.
        val eventIds = StringBuilder("event_id IN (")
        for (i in events.indices) {
            eventIds.append(events[i].id)
            if (i < events.size - 1) eventIds.append(',')
        }
        eventIds.append(')')
        // The column order event_id, name, value must match the getLong(0), getString(1) and
        // getString(2) reads in the loop below.
        val c = database.query(
            "event_metadata",
            arrayOf("event_id", "name", "value"),
            eventIds.toString(),
            null, null, null, null,
        )
        // The finally block closes the cursor even if reading a row throws.
        try {
            while (c.moveToNext()) {
                val id = c.getLong(0)
                var set = metadataMap[id]
                if (set == null) {
                    set = HashSet()
                    metadataMap[id] = set
                }
                set.add(MetadataEntry(c.getString(1), c.getString(2)))
            }
        } finally {
            c.close()
        }

        // A list iterator lets each event be replaced in place through set, so the returned list
        // keeps its load order.
        val iter = events.listIterator()
        while (iter.hasNext()) {
            val persisted = iter.next()
            // Events without metadata rows stay exactly as loaded.
            if (!metadataMap.containsKey(persisted.id)) continue
            // The stored event is rebuilt through its builder with each metadata pair added; id
            // and context carry over unchanged into the new PersistedEvent.
            val tmpl = persisted.event.toBuilder()
            val id = persisted.id
            for (m in metadataMap[id]!!) {
                tmpl.addMetadata(m.name, m.value)
            }
            iter.set(PersistedEvent(id, persisted.context, tmpl.build()))
        }
        return events
    }

    /**
     * Kind 20 adds a sent text item to the chat presenter; every other kind opens a chat on the
     * screen presenter, keyed by the payload string.
     */
    override fun call() {
        when (kind) {
            20 -> ChatPresenter.addSentItem(target as ChatPresenter?, payload as SendTextItem?)
            else -> ChatsScreenPresenter.openChat(target as ChatsScreenPresenter?, payload as String?)
        }
    }

    /**
     * One-argument callback: value is the emitted item, while target and payload are the values
     * bound at creation.
     */
    override fun call(value: Any?) {
        when (kind) {
            // Kind 2 binds the list as target and the callback as payload.
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = payload as Action1<Any?>?
                SettingsScreenSelector.selectUserAndItems(target as List<*>?, callback, value as User?)
            }
            // Kind 12 swaps roles: the callback is target and the string key is payload.
            12 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as Action1<Any?>?
                TranslationSelector.selectTranslation(callback, payload as String?, value as Map<*, *>?)
            }
            15 -> HostMessageHolder.applyTranslation(target as HostMessageHolder?, payload as List<*>?, value as TranslationInfo?)
            18 -> ExpirableEntityMapState.expire(target as ExpirableEntityMapState?, payload as Entity?, value as Long?)
            else -> AbsVideoPlayerView.applyVideoSignal(target as AbsVideoPlayerView?, payload as String?, value as VideoSignal?)
        }
    }

    /**
     * Kind 0 passes both incoming maps to the user chat selector; any other kind treats target as
     * a Context and the two values as a Channel and an Appearance.
     */
    override fun call(first: Any?, second: Any?) {
        when (kind) {
            0 -> {
                val userChat = target as UserChat?
                @Suppress("UNCHECKED_CAST")
                val callback = payload as Function1<Any?, Any?>?
                io.channel.plugin.android.selector.selectUserChatValues(
                    userChat,
                    callback,
                    first as Map<*, *>?,
                    second as Map<*, *>?,
                )
            }
            else -> {
                val context = target as Context?
                @Suppress("UNCHECKED_CAST")
                val callback = payload as Function1<Any?, Any?>?
                ColorSelector.selectColor(context, callback, first as Channel?, second as Appearance?)
            }
        }
    }

    /**
     * No kind switch here: every instance passes the two maps, the workflow entry and the long
     * value on to the interaction binder.
     */
    override fun call(firstMap: Any?, secondMap: Any?, entry: Any?, longValue: Any?) {
        val interactionBinder = target as ChatInteractionBinder?
        @Suppress("UNCHECKED_CAST")
        val onSupport = payload as Action1<Any?>?
        ChatInteractionBinder.bindInteraction(
            interactionBinder,
            onSupport,
            firstMap as Map<*, *>?,
            secondMap as Map<*, *>?,
            entry as WorkflowEntry?,
            longValue as Long?,
        )
    }

    /**
     * Checks the resolved surfaces for a capture session and returns an already-completed future,
     * failed or successful.
     */
    override fun apply(surfaces: Any?): ListenableFuture<Any?> {
        val list = surfaces as List<*>
        val sessionBase = target as CaptureSessionBase
        CameraLog.debug("SyncCaptureSessionBase", "[$sessionBase] getSurface...done")
        val result: ImmediateResult<Any?>
        // The null check runs before the empty check; an empty list holds no null, so it falls
        // through to the next branch.
        if (list.contains(null)) {
            // Report the deferred surface that belongs to the first missing surface
            val idx = list.indexOf(null)
            val prototypes = payload as ArrayList<*>
            val viaSurface = prototypes[idx] as ClosingSurface
            result = ImmediateResult(ClosingSurface.SurfaceClosedException(viaSurface, "Surface closed"), 1)
        } else if (list.isEmpty()) {
            result = ImmediateResult(IllegalArgumentException("Unable to open capture session without surfaces"), 1)
        } else {
            // When every surface is present, the same list becomes the future's value.
            result = FutureUtils.immediate(list)
        }
        return result
    }

    /**
     * Kind 14 adds a button to a message text view; kinds 16 and other values set a web page
     * preview on a host or user message holder.
     */
    override fun accept(value: Any?) {
        when (kind) {
            14 -> AbsMessageTextView.addButton(target as AbsMessageTextView?, payload as String?, value as Button?)
            16 -> HostMessageHolder.setWebPage(target as HostMessageHolder?, payload as String?, value as WebPage?)
            else -> UserMessageHolder.setWebPage(target as UserMessageHolder?, payload as String?, value as WebPage?)
        }
    }

    /**
     * Both branches call the listener bound in payload; they differ only in the type that target
     * is cast to.
     */
    override fun onImageAvailable(imageReader: ImageReaderProxy) {
        when (kind) {
            5 -> {
                val observer = target as CameraObserver
                (payload as ImageReaderProxy.OnImageAvailableListener).onImageAvailable(observer)
            }
            else -> {
                val delegate = target as TaggedDelegate
                (payload as ImageReaderProxy.OnImageAvailableListener).onImageAvailable(delegate)
            }
        }
    }

    /**
     * A surface is provided only when the preview has a primary or secondary output; otherwise the
     * request gets no answer from this method.
     */
    override fun onSurfaceRequested(request: FlutterSurfaceProducer) {
        val preview = target as CameraPreview
        val executor = payload as Executor
        if (preview.primaryOutput != null || preview.secondaryOutput != null) {
            // When either output is set, textureEntry must be non-null, or the !! throws.
            val textureEntry = preview.textureEntry!!
            val texture = textureEntry.surfaceTexture()
            // The buffer size is set before the Surface is wrapped, so frames match the requested
            // resolution.
            texture.setDefaultBufferSize(request.resolution.width, request.resolution.height)
            request.provideSurface(Surface(texture), executor, SurfaceReleaseListener())
        }
    }

    /**
     * Forwards the message and its callbacks to the display instance bound as target, together
     * with the Activity bound as payload.
     */
    override fun displayMessage(
        message: InAppMessage,
        callbacks: FirebaseInAppMessagingDisplayCallbacks,
    ) {
        com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplay.showMessage(
            target as com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplay?,
            payload as Activity?,
            message,
            callbacks,
        )
    }

    /**
     * Kind 23 deletes events by id; any other kind records drop counts per key. Both branches
     * return null.
     */
    override fun execute(): Any? {
        when (kind) {
            23 -> {
                val dbHelper = (target as EventUploader).eventStore
                val ids = payload as Iterable<*>
                // An empty id collection skips building and running the DELETE statement.
                if (ids.iterator().hasNext()) {
                    val sql = "DELETE FROM events WHERE _id in ${EventStore.idsToSql(ids)}"
                    dbHelper.getDatabase().compileStatement(sql).execute()
                }
                return null
            }
            else -> {
                val uploader = target as EventUploader
                val map = payload as HashMap<*, *>
                for ((key, value) in map) {
                    // Map values must be Int and are widened to Long for the metrics store, with
                    // each key passed as the entry name.
                    val count = (value as Int).toLong()
                    val reason = DropReason.INVALID_PAYLOD
                    uploader.metricsStore.recordDrop(count, reason, key as String?)
                }
                return null
            }
        }
    }

    /**
     * Each branch arranges for the completer to be resolved later and returns a descriptive tag
     * string; kind 8 returns payload as its tag.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return when (kind) {
            4 -> {
                val outer = target as CameraInitializer
                val executor = outer.executor
                // The start time is taken before posting, so InitTask measures from submission,
                // not from when the executor runs it.
                val startTimeMillis = SystemClock.elapsedRealtime()
                executor.execute(InitTask(outer, payload as Context?, executor, completer, startTimeMillis, 0))
                "CameraX initInternal"
            }
            6 -> {
                val producer = target as FlutterSurfaceProducer
                @Suppress("UNCHECKED_CAST")
                val completerRef = payload as AtomicReference<Any?>
                // Storing the completer in the shared AtomicReference lets whoever holds that
                // reference complete the future later; any earlier value is replaced.
                completerRef.set(completer)
                "SurfaceRequest-surface-recreation(${producer.hashCode()})"
            }
            8 -> {
                val job: JobHandle = target as DeferredTask
                // The completion bridge is registered on the job, so the completer follows the
                // job's outcome.
                job.addCompletionHandler(CompletionBridge(2, completer, job))
                payload
            }
            9 -> {
                val renderThread = target as RenderThread
                // Renderer setup is posted to the render thread, and RendererInitTask resolves the
                // completer there.
                renderThread.post(
                    RendererInitTask(renderThread, payload as OutputFormat?, completer, 1),
                    io.channel.plugin.android.view.toast.a_2(2),
                )
                "Init GlRenderer"
            }
            else -> {
                val host = target as CameraProviderHolder
                val provider = payload as CameraInitializer?
                synchronized(host.lock) {
                    // The chain starts from an already-completed empty result, so the transform
                    // does not wait on other work before it runs.
                    val chain = FutureChain.from(ImmediateResult.EMPTY)
                    val initFunction = TaggedFunction(provider, 11)
                    // Direct executors run the transform and the listener without a thread hop.
                    val transformExecutor = CameraXExecutors.directExecutor()
                    val initialized = FutureUtils.transform(chain, initFunction, transformExecutor)
                    // The callback relays the outcome of the initialisation future to the
                    // completer.
                    val callback = TaggedFutureCallback(6, completer, provider)
                    val listenerExecutor = CameraXExecutors.directExecutor()
                    initialized.addListener(ListenerTask(0, initialized, callback), listenerExecutor)
                    "ProcessCameraProvider-initializeCameraX"
                }
            }
        }
    }

    /**
     * Forwards the click on a support bot action button, with its message item and position, to
     * the handling holder, together with the bound workflow button.
     */
    override fun onSupportBotActionButtonClick(supportBot: ChatMessageItem, position: Int) {
        val handlingButtonHolder = target as HandlingButtonHolder?
        HandlingButtonHolder.clickButton(handlingButtonHolder, payload as WorkflowButton?, supportBot, position)
    }
}
