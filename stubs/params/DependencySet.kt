// Stand-in for the set of dependencies an assembly is built from.
package params

class DependencySet(
    @JvmField val firstStore: Any?,
    @JvmField val secondStore: Any?,
    @JvmField val thirdStore: Any?,
    @JvmField val fourthStore: Any?,
    @JvmField val firstDependency: Any?,
    @JvmField val secondDependency: Any?,
    @JvmField val holder: Any?
)
