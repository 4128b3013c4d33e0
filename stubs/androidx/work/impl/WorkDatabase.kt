// Stand-in for WorkManager's WorkDatabase (androidx.work:work-runtime, Room-backed): the enqueued work.
package androidx.work.impl

class WorkDatabase {
    /** Ids of the work waiting to run. */
    @JvmField
    val enqueued: MutableList<String> = ArrayList()
}
