package io.channel.plugin.android.selector

object ChannelOperationSelectorKt {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun selectOperationTimes(callback: kotlin.jvm.functions.Function3<*, *, *, *>, state: Map<*, *>) {
        (callback as kotlin.jvm.functions.Function3<Any?, Any?, Any?, Any?>)
            .invoke(state["timeZone"], state["operationTimes"], state["holidays"])
    }
}
