// Stand-in for a one-argument mapping function.
package functions

fun interface Mapper {
    fun apply(o: Any?): Any?
}
