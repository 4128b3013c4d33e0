// Stand-in for an object pool's resetter.
package pool

interface Resetter {
    fun reset(o: Any?)
}
