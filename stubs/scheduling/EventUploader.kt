// Stand-in for the event transport's uploader with its event and metrics stores.
package scheduling

import persistence.EventStore

class EventUploader(@JvmField val eventStore: EventStore, @JvmField val metricsStore: EventStore)
