// Stand-in for androidx.core's menu provider type.
package viewcompat

interface MenuSource
