/*
 * Helpers for tying Rx subscriptions to views, keyword filtering, null fallback and conditional
 * append. The filter drops items with non-matching or null fields and orders the rest by match
 * position, so keyword "ab" puts "Ab" (at 0) before "cab" (at 1).
 */
package io.channel.plugin.android.extension

import io.channel.plugin.android.base.view.BaseView
import rx.Subscription

/**
 * Returns the same subscription so calls can chain; it ends when the view detaches.
 */
fun Subscription.bind(view: BaseView<*>): Subscription {
    view.addSubscription(this)
    return this
}

/**
 * Keeps the items whose field contains the keyword, ignoring case, the earliest match first;
 * equal matches keep their order.
 */
fun <T> keywordFilterWithFieldSorting(items: List<T>, keyword: String, field: (T) -> String?): List<T> =
    items.map { it to (field(it)?.indexOf(keyword, ignoreCase = true) ?: -1) }
        .filter { it.second >= 0 }
        .sortedBy { it.second }
        .map { it.first }

fun <T : Any> T?.orElse(other: T): T = this ?: other

/**
 * A null element returns the receiver itself; otherwise a new list is returned.
 */
fun <T> List<T>.plusIfNotNull(element: T?): List<T> = if (element == null) this else this + element
