// Stand-in for a stream transformer.
package transforms

fun interface Transformer {
    fun transform(o: Any?): Any?
}
