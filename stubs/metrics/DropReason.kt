// Stand-in for the event transport's drop reasons.
package metrics

enum class DropReason { INVALID_PAYLOD }
