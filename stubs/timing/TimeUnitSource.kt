// Stand-in for a time source in a given unit.
package timing

import java.util.concurrent.TimeUnit

class TimeUnitSource(unit: TimeUnit)
