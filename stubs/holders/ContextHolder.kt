// Stand-in for a holder of the application context.
package holders

import android.content.Context

class ContextHolder(context: Context, kind: Int)
