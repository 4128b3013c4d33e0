// Stand-in for WorkManager's work id (WorkGenerationalId).
package model

class WorkId(@JvmField val id: String)
