// Stand-in for the event transport's priorities.
package priorities

enum class EventPriority { DEFAULT, VERY_LOW, HIGHEST }
