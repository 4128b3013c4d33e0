// Stand-in for a clock interface.
package time

interface TimeSource {
    fun getTime(): Long
}
