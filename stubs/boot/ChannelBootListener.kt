// Stands in for a library's value supplier interface.
package boot

interface ChannelBootListener {
    fun get(): Any?
}
