// Stand-in for the component registry's global entry point and its component types.
package components

import registry.ComponentRegistry

object Components {
    val registry = ComponentRegistry()
}

class DefaultComponent

class WrappedComponent(@JvmField val value: Any?)
