/*
 * Models the outcome of handling an action. The outcome is a close, a web or WAM success, or an
 * error, and each kind records its cause.
 */
package io.channel.plugin.android.feature.chat.model

internal sealed interface ActionHandledResult {

    val cause: Cause

    enum class Cause {
        Message, Input, WamEvent
    }

    data class Close(
        val wamId: String,
    ) : ActionHandledResult {

        /**
         * A close always comes from a WAM event, so its cause is fixed here.
         */
        override val cause: Cause = Cause.WamEvent
    }

    sealed interface Success : ActionHandledResult {

        data class Web(
            override val cause: Cause,
            val url: String,
        ) : Success

        data class Wam(
            override val cause: Cause,
            val appId: String,
            val wamId: String,
            val wamDataRequestBody: WamDataRequestBody,
        ) : Success
    }

    sealed interface Fail : ActionHandledResult {

        /**
         * As a plain class rather than a data class, an Error compares by identity.
         */
        class Error(
            override val cause: Cause,
            val message: String,
        ) : Fail
    }
}
