// Stands in for the chat SDK's booted user.
package com.zoyi.channel.plugin.android.open.model

data class User(val memberId: String?)
