// Stand-in for a zip combiner function.
package combiners

fun interface Combiner {
    fun combine(args: Array<Any?>): Any?
}
