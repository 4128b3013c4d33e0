// Stand-in for a zipped stream source with its combiner.
package streams

import combiners.Combiner

class ZipSource(@JvmField val combiner: Combiner)
