// Stand-in for WorkManager's Scheduler: cancels and schedules work by id.
package scheduling

interface WorkItem {
    fun cancel(id: String)

    fun schedule(ids: List<String>)
}
