// Stand-in for the event transport's critical-section block.
package sync

fun interface GuardedBlock<T> {
    fun execute(): T
}
