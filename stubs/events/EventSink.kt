// Stand-in for an event sink with start and stop notifications.
package events

interface EventSink {
    fun onStart(value: Int)
    fun onStop(value: Int)
}
