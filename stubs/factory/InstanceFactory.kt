// Stand-in for an object pool's instance factory.
package factory

interface InstanceFactory {
    fun create(): Any
}
