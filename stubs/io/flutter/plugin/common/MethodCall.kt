// Stands in for Flutter's MethodCall: a method name and its decoded arguments.
package io.flutter.plugin.common

/**
 * argument throws for JSONObject arguments here, while Flutter reads the key from them.
 */
class MethodCall(@JvmField val method: String, @JvmField val arguments: Any?) {

    /** The named argument; arguments that are not a map give a ClassCastException, as in Flutter. */
    @Suppress("UNCHECKED_CAST")
    fun <T> argument(key: String): T? = (arguments as Map<*, *>?)?.get(key) as T?
}
