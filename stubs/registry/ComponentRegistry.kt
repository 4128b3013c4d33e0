// Stand-in for a component registry that finds a component by type.
package registry

class ComponentRegistry(private vararg val components: Any) {
    fun get(type: Class<*>): Any? = components.firstOrNull { type.isInstance(it) }
}
