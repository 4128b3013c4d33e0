/*
 * Base for binding-backed custom views; Rx subscriptions registered through Subscription.bind all
 * end together when the view detaches.
 */
package io.channel.plugin.android.base.view

import android.content.Context
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import rx.Subscription
import rx.subscriptions.CompositeSubscription

/**
 * A compound view built from its binding. The binding is made before subclass initializers run,
 * and the subscriptions bound to the view end when it leaves the window.
 */
abstract class BaseView<B : ViewBinding>(context: Context) : FrameLayout(context) {

    private val subscriptions = CompositeSubscription()

    /**
     * initBinding runs inside the base constructor, before any subclass field is assigned, so it
     * must not read subclass state.
     */
    @Suppress("LeakingThis")
    protected val binding: B = initBinding()

    abstract fun initBinding(): B

    internal fun addSubscription(subscription: Subscription) {
        subscriptions.add(subscription)
    }

    override fun onDetachedFromWindow() {
        // clear unsubscribes each entry and empties the composite but leaves it open, so
        // subscriptions bound after a re-attach still work.
        subscriptions.clear()
        super.onDetachedFromWindow()
    }
}
