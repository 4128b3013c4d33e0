/*
 * Lets one object stand in for many callback and adapter interfaces by casting a single delegate
 * field to whatever type each method needs. The secondary constructors and initialDelegate pair a
 * delegate with an integer kind. Only equals, hashCode, toString, transform, onSuccess and
 * onFailure branch on that kind; most other methods assume one fixed delegate type and fail at the
 * cast when given another. Callers must therefore build each instance with the delegate that
 * matches the methods they will call. The delegate is a public mutable field, so reassigning it
 * changes the behaviour of every later call.
 */
package app.adapters

import actions.TaggedAction

import assembly.Assembly
import assembly.Dependency

import app.callbacks.CallbackDispatcher

import camera.CameraImage
import camera.CameraLogger
import camera.FrameGeometry

import components.Components
import components.DefaultComponent
import components.WrappedComponent

import data.DataStore

import events.EventSink

import factories.InstanceFactory

import flags.ClientFlags

import functions.Mapper

import futures.AsyncMapper
import futures.FutureUtils
import futures.ListFuture
import futures.ResultCallback

import holders.ContextHolder

import imaging.ImageSource

import menu.MenuCallback
import menu.MenuModel
import menu.MenuModelCallback
import menu.SubMenuModel

import migration.SchemaMigration

import params.DependencySet

import preconditions.StateChecks

import processing.OutputSurface
import processing.SurfaceNode

import registry.ComponentRegistry

import streams.ZipSource

import support.PagerAction
import support.ValueHolder

import tasks.TaggedTask

import timing.TimeUnitSource

import transforms.Transformer

import validation.NullChecks

import android.content.Context
import android.graphics.Rect
import android.util.Log
import android.util.Size
import android.view.MenuItem
import android.view.Surface
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.e0_2
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.s_2
import androidx.camera.core.impl.utils.CompareSizesByArea
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.fragment.app.b0_2
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.WorkDatabase

import com.google.android.gms.internal.mlkit_vision_barcode.zzpi
import com.google.android.gms.internal.mlkit_vision_barcode.zzpj
import com.google.android.gms.internal.mlkit_vision_barcode.zzpl
import com.google.android.gms.internal.mlkit_vision_barcode.zzqa
import com.google.android.gms.internal.mlkit_vision_barcode.zztm
import com.google.android.gms.internal.mlkit_vision_barcode.zztw
import com.google.android.gms.internal.mlkit_vision_barcode.zzua
import com.google.common.util.concurrent.ListenableFuture

import java.util.Collections
import java.util.LinkedHashMap
import java.util.Objects
import java.util.TreeMap
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/**
 * Adapter implementing several callback interfaces at once; [kind] selects the
 * behaviour of the shared methods and [delegate] holds the wrapped object.
 */
open class TaggedDelegate(
    @JvmField var delegate: Any?,
    @JvmField val kind: Int
) : zztw, AsyncMapper, ImageReaderProxy, ResultCallback, CallbackToFutureAdapter.Resolver<Any?>, EventSink, OnApplyWindowInsetsListener,
    Transformer, MenuCallback, e0_2, MenuModelCallback, AccessibilityViewCommand, InstanceFactory {
    /**
     * Wraps the context in a ContextHolder built with 1 and tags it kind 29, which no kind branch
     * here tests, so the shared methods take their default arms.
     */
    constructor(context: Context) : this(ContextHolder(context, 1), 29)
    /**
     * Kind 2 reaches only default branches; the database becomes the delegate as it is.
     */
    constructor(workDatabase: WorkDatabase) : this(workDatabase, 2)
    /**
     * Keeps the value of the registry's WrappedComponent, or null when the registry returns none;
     * kind 0 reaches only default branches.
     */
    constructor(registry: ComponentRegistry) : this(
        (registry.get(WrappedComponent::class.java) as WrappedComponent?)?.value, 0
    )
    /**
     * Kind 7 makes equals, hashCode and toString defer to the FrameGeometry, so instances built
     * from equal size, rect and rotation compare equal and hash alike.
     */
    constructor(size: Size, rect: Rect, rotation: Int) : this(FrameGeometry(size, rect, rotation), 7)
    /**
     * Derives the delegate from the kind alone through initialDelegate.
     */
    constructor(kind: Int) : this(initialDelegate(kind), kind)

    companion object {
        // Kind 11 yields the counter that increment adds to, and kind 16 the insertion-ordered map
        // that addMigrations fills; any kind not listed, e.g. 5, takes the DefaultComponent from
        // the global registry, which may be null.
        private fun initialDelegate(kind: Int): Any? = when (kind) {
            4    -> TimeUnitSource(TimeUnit.MINUTES)
            11   -> AtomicLong()
            16   -> linkedMapOf<Any?, Any?>()
            25   -> null
            else -> Components.registry.get(DefaultComponent::class.java) as DefaultComponent?
        }
    }

    override fun equals(other: Any?): Boolean = when (kind) {
        // Compares delegates only when other is a TaggedDelegate; for any other argument the
        // FrameGeometry is compared with null.
        7    -> (delegate as FrameGeometry).equals((other as? TaggedDelegate)?.delegate)
        else -> super.equals(other)
    }

    override fun hashCode(): Int = when (kind) {
        // Matches equals, so kind-7 instances can serve as hash keys.
        7    -> (delegate as FrameGeometry).hashCode()
        else -> super.hashCode()
    }

    override fun toString(): String = when (kind) {
        7    -> (delegate as FrameGeometry).toString()
        // Kind 22 embeds the delegate in fixed text, e.g. a null delegate gives [Result: <Value:
        // null>].
        22   -> "[Result: <${"Value: " + (delegate as s_2?)}>]"
        else -> super.toString()
    }

    override fun transform(o: Any?): Any? = when (kind) {
        // Kind 18 sorts the incoming list in place with the delegate's area comparator and returns
        // that same list.
        18   -> o.also { Collections.sort(it as MutableList<Any?>, (delegate as CompareSizesByArea) as Comparator<Any?>) }
        else -> {
            // Other kinds pass the value as a one-element array to the zip combiner, and the
            // result goes through NullChecks.requireNonNull before it is returned.
            val res = (delegate as ZipSource).combiner.combine(arrayOf(o))
            NullChecks.requireNonNull(res, "The zipper returned a null value")
            res
        }
    }

    /**
     * The mapper runs on the calling thread before FutureUtils.immediate is reached, so an
     * exception it throws escapes before any future exists.
     */
    override fun apply(o: Any?): ListenableFuture<Any?> = FutureUtils.immediate((delegate as Mapper).apply(o))

    /**
     * Sets the event type from ClientFlags.isThick, places the delegate in a nested options object
     * whose built form is attached to the event, then wraps and returns the event.
     */
    override fun zza(): zztm {
        val event = zzpl()
        event.zze(if (ClientFlags.isThick()) zzpi.TYPE_THICK else zzpi.TYPE_THIN)
        val options = zzqa()
        options.zzb(delegate as zzpj)
        event.zzh(options.zzc())
        return zzua.zzf(event)
    }

    override fun onSuccess(o: Any?) {
        when (kind) {
            // Kind 6 ignores success; only its failure path does work.
            6    -> { /* no-op */ }
            else -> {
                val output = o as OutputSurface
                val node = (delegate as ValueHolder).value as SurfaceNode
                // A node already released does not accept the surface, so it is closed here;
                // otherwise it is posted to the node together with a task and an action that both
                // hold it.
                if (node.released.get()) output.close()
                else node.post(TaggedTask(9, node, output), TaggedAction(output, 14))
            }
        }
    }

    override fun onFailure(t: Throwable) {
        when (kind) {
            // Kind 6 closes the held image when the operation fails; every other kind only logs
            // the throwable.
            6    -> (delegate as CameraImage).close()
            else -> CameraLogger.log("SurfaceProcessorNode", "Downstream node failed to provide Surface.", t)
        }
    }

    /**
     * This method and the getters below forward unchanged to the ImageSource delegate.
     */
    override fun close() {
        (delegate as ImageSource).close()
    }

    /**
     * Builds a new Assembly on each call from the DependencySet's four stores, two dependencies
     * and holder, in that argument order; a field of the wrong type fails at its cast.
     */
    override fun create(): Any {
        val set = delegate as DependencySet
        return Assembly(
            set.firstStore as DataStore,
            set.secondStore as DataStore,
            set.thirdStore as DataStore,
            set.fourthStore as DataStore,
            set.firstDependency as Dependency,
            set.secondDependency as Dependency,
            set.holder as ValueHolder
        )
    }

    override fun getWidth(): Int = (delegate as ImageSource).getWidth()

    override fun getHeight(): Int = (delegate as ImageSource).getHeight()

    override fun acquireLatestImage(): CameraImage? {
        // A pending image from the wrapped reader is not expected here
        if ((delegate as ImageSource).acquireLatestImage() != null) {
            // A non-null image fails the state check, and if that check returns, a
            // NullPointerException follows; the only normal result is null.
            StateChecks.checkState(false, "Pending request should not be null")
            throw NullPointerException()
        }
        return null
    }

    /**
     * The listener is wrapped with kind 7 and a reference to this adapter before being registered
     * on the source; the executor passes through unchanged.
     */
    override fun setOnImageAvailableListener(listener: ImageReaderProxy.OnImageAvailableListener, executor: Executor) {
        (delegate as ImageSource).setOnImageAvailableListener(CallbackDispatcher(7, this, listener), executor)
    }

    override fun acquireNextImage(): CameraImage? {
        // A pending image from the wrapped reader is not expected here
        if ((delegate as ImageSource).acquireNextImage() != null) {
            // Same rule as acquireLatestImage, applied to the next image.
            StateChecks.checkState(false, "Pending request should not be null")
            throw NullPointerException()
        }
        return null
    }

    override fun getSurface(): Surface = (delegate as ImageSource).getSurface()

    override fun getImageFormat(): Int = (delegate as ImageSource).getImageFormat()

    override fun getMaxImages(): Int = (delegate as ImageSource).getMaxImages()

    override fun clearOnImageAvailableListener() {
        (delegate as ImageSource).clearOnImageAvailableListener()
    }

    /**
     * Start and stop signals are accepted and dropped.
     */
    override fun onStart(value: Int) { /* no-op */ }

    override fun onStop(value: Int) { /* no-op */ }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        val fut = delegate as ListFuture
        // A ListFuture may hold only one completer; a second attach fails this check before the
        // first completer can be replaced.
        StateChecks.checkState(fut.completer == null, "The result can only set once!")
        fut.completer = completer
        // The label embeds this adapter's kind-dependent toString, e.g. kind 22 with a null
        // delegate yields ListFuture[[Result: <Value: null>]].
        return "ListFuture[${toString()}]"
    }

    /**
     * Always returns the incoming insets unchanged; the layout work inside runs only when they
     * differ from the last insets stored, so repeated equal insets cause no relayout.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat = insets.also {
        with(delegate as CoordinatorLayout) {
            if (!Objects.equals(lastInsets, insets)) {
                lastInsets = insets
                // The status bar background is drawn only for a positive top inset, and drawing is
                // turned off entirely when there is neither that nor a background.
                drawStatusBarBackground = insets.systemWindowInsetTop > 0
                setWillNotDraw(!drawStatusBarBackground && background == null)
                // Consumed insets are stored but not offered to children; each child that fits
                // system windows and has a behavior receives what the previous behavior returned,
                // in child order.
                if (!insets.isConsumed) {
                    var dispatched = insets
                    for (i in 0 until childCount) {
                        val c = getChildAt(i)
                        val behavior = (c.layoutParams as CoordinatorLayout.LayoutParams).behavior
                        if (c.fitsSystemWindows && behavior != null) {
                            // Once a behavior consumes the insets, the children after it get none.
                            dispatched = behavior.onApplyWindowInsets(this, c, dispatched)
                            if (dispatched.isConsumed) break
                        }
                    }
                }
                // A relayout is requested for any change, even when no child was offered the
                // insets.
                requestLayout()
            }
        }
    }

    override fun onMenuModeChange(menu: MenuModel) {
        with(delegate as Toolbar) {
            val presenter = a.j0
            // When a.j0 is null or its k() returns false, every entry of w0.b receives the menu;
            // E0, when set, is told in both cases.
            if (presenter == null || !presenter.k()) {
                for (provider in w0.b) (provider as b0_2).a.t(menu)
            }
            E0?.t(menu)
        }
    }

    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        val presenter = delegate as androidx.appcompat.widget.k_2
        // Returns false for the very same object as presenter.c; otherwise the menu must be a
        // SubMenuModel with a non-null item or the cast or !! throws, and the answer comes from e,
        // defaulting to false when e is null.
        if (menu === presenter.c) return false
        (menu as SubMenuModel).menuItem!!
        return presenter.e?.onOpenSubMenu(menu) ?: false
    }

    override fun onCloseMenu(menu: MenuModel, closeAll: Boolean) {
        // Closing a submenu first closes its whole root menu, then e, if set, is told of the
        // original close.
        if (menu is SubMenuModel) menu.parentMenu.getRootMenu().close(false)
        (delegate as androidx.appcompat.widget.k_2).e?.onCloseMenu(menu, closeAll)
    }

    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        // Without an E0 callback the selection is reported as not handled.
        val callback = (delegate as Toolbar).E0 ?: return false
        return callback.onMenuItemSelected(menu, item)
    }

    fun addMigrations(vararg migrations: SchemaMigration) {
        for (migration in migrations) {
            (delegate as LinkedHashMap<Int, TreeMap<Int, SchemaMigration>>)
                .getOrPut(migration.startVersion) { TreeMap() }.let {
                    if (it.containsKey(migration.endVersion))
                        Log.w(
                            "ROOM",
                            "Overriding migration ${it[migration.endVersion]} with $migration"
                        )
                    it[migration.endVersion] = migration
                }
        }
    }

    /**
     * Adds one atomically; the previous value is discarded.
     */
    override fun increment() {
        (delegate as AtomicLong).getAndAdd(1)
    }

    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        // The index comes from the view argument but the move is made on the delegate's pager;
        // current item 3 gives 2, and current item 0 gives -1.
        val item = (view as ViewPager2).currentItem - 1
        val pager = (delegate as PagerAction).viewPager
        // The pager is moved to the item before the view's current one only when user input is
        // enabled. The command reports success either way.
        if (pager.isUserInputEnabled) pager.setCurrentItemInternal(item)
        return true
    }
}
