package io.channel.plugin.android.open.model

enum class Appearance {
    LIGHT, DARK
}
