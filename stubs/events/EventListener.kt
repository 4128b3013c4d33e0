// Stand-in for a listener of indexed serializable items.
package events

import java.io.Serializable

interface EventListener {
    fun onItem(i: Int, serializable: Serializable?)
}
