// Stand-in for the event transport's context: one stream of events by name, priority and extras.
package transport

import priorities.EventPriority

class EventContext(@JvmField val name: String?, @JvmField val priority: EventPriority, @JvmField val extras: ByteArray?) {
    class Builder {
        private var name: String? = null
        @JvmField var priority: EventPriority? = null
        @JvmField var extras: ByteArray? = null

        fun setName(name: String?) = apply { this.name = name }

        /**
         * A null name passes here, while datatransport's builder also requires backendName.
         */
        fun build() = EventContext(name, checkNotNull(priority) { "Missing required properties: priority" }, extras)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
