// Stand-in for a one-argument function interface.
package function

interface Transform {
    fun apply(o: Any?): Any?
}
