// Stand-in for a dependency-injection instance factory.
package factories

fun interface InstanceFactory {
    fun create(): Any
}
