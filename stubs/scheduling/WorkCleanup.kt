// Stand-in for WorkManager's Schedulers: hands the enqueued work to every scheduler.
package scheduling

import androidx.work.impl.WorkDatabase

import config.WorkConfig

class WorkCleanup {
    companion object {
        @JvmStatic
        fun schedule(config: WorkConfig?, database: WorkDatabase?, items: List<WorkItem>) {
            // This stub ignores config, while WorkManager applies its scheduler limit.
            val ids = database?.enqueued?.toList() ?: return
            for (item in items) {
                item.schedule(ids)
            }
        }
    }
}
