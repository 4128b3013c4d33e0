package io.channel.plugin.android.selector

import android.content.Context
import android.graphics.Color
import com.zoyi.channel.plugin.android.model.rest.User
import com.zoyi.channel.plugin.android.model.rest.UserChat
import io.channel.plugin.android.model.api.Channel
import io.channel.plugin.android.open.model.Appearance
import rx.functions.Action1

fun selectUserChatValues(userChat: UserChat?, callback: Function1<Any?, Any?>?, first: Map<*, *>?, second: Map<*, *>?) {
    val id = userChat?.id ?: return
    callback?.invoke(first?.get(id) to second?.get(id))
}

object ColorSelector {
    @JvmStatic
    fun selectColor(context: Context?, callback: Function1<Any?, Any?>?, channel: Channel?, appearance: Appearance?) {
        val color = channel?.color?.let { Color.parseColor(it) }
            ?: if (appearance == Appearance.DARK) Color.WHITE else Color.BLACK
        callback?.invoke(color)
    }
}

object SettingsScreenSelector {
    @JvmStatic
    fun selectUserAndItems(items: List<*>?, callback: Action1<Any?>?, user: User?) {
        callback?.call(listOfNotNull(user) + items.orEmpty())
    }
}
