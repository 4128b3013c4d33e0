package io.channel.plugin.android.view.toast

class a_2(kind: Int) : Runnable {
    override fun run() {}
}
