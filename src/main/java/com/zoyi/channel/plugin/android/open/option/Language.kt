package com.zoyi.channel.plugin.android.open.option

enum class Language { KOREAN, ENGLISH, JAPANESE }
