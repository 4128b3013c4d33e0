// Stand-in for the component assembly built from a dependency set.
package assembly

import data.DataStore
import support.ValueHolder

interface Dependency

class Assembly(
    first: DataStore,
    second: DataStore,
    third: DataStore,
    fourth: DataStore,
    firstDependency: Dependency,
    secondDependency: Dependency,
    holder: ValueHolder
)
