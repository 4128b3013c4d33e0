// Stands in for a library's id source: a fresh id for each handed-over surface.
package random

import java.util.concurrent.atomic.AtomicLong

object ChannelRandom {
    private val lastId = AtomicLong()

    @JvmStatic
    fun nextId(): Long = lastId.incrementAndGet()
}
