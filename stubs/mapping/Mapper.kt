// Stand-in for a one-argument mapping interface.
package mapping

interface Mapper {
    fun apply(o: Any?): Any?
}
