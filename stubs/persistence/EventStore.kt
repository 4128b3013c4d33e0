// Stand-in for the event transport's SQLite event store: events, their metadata and drop counts.
package persistence

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import metrics.DropReason
import transport.EventContext

fun interface DatabaseFunction<T, U> {
    fun applyTo(db: T): U
}

class StoreConfig(@JvmField val loadBatchSize: Int)

data class MetadataEntry(val name: String, val value: String)

class EventRecord(@JvmField val payload: ByteArray?, @JvmField val metadata: Map<String, String>) {
    fun toBuilder() = Builder(payload, LinkedHashMap(metadata))

    class Builder(private val payload: ByteArray?, private val metadata: MutableMap<String, String>) {
        fun addMetadata(name: String, value: String) = apply { metadata[name] = value }

        fun build() = EventRecord(payload, metadata)
    }
}

class PersistedEvent(@JvmField val id: Long, @JvmField val context: EventContext, @JvmField val event: EventRecord)

/**
 * A null name makes this an in-memory database, so stored events are lost when it closes, whereas
 * the real event store keeps them in a file.
 */
class EventStore(context: Context, @JvmField val config: StoreConfig) : SQLiteOpenHelper(context, null, null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE events(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, " +
                "priority INTEGER NOT NULL, extras BLOB, payload BLOB)"
        )
        db.execSQL("CREATE TABLE event_metadata(event_id INTEGER NOT NULL, name TEXT NOT NULL, value TEXT NOT NULL)")
        db.execSQL("CREATE INDEX event_metadata_event_id ON event_metadata(event_id)")
        db.execSQL("CREATE TABLE event_drops(name TEXT, reason TEXT NOT NULL, count INTEGER NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun getDatabase(): SQLiteDatabase = writableDatabase

    /**
     * Every loaded event gets empty metadata here, while the real store reads event_metadata and
     * adds each entry to its event.
     */
    fun loadEvents(db: SQLiteDatabase, context: EventContext, limit: Int): MutableList<PersistedEvent> {
        val args = arrayListOf(context.priority.ordinal.toString())
        val name = context.name?.let { args += it; "name = ?" } ?: "name IS NULL"
        val extras = context.extras?.let { bytes ->
            args += bytes.joinToString("") { "%02X".format(it) }
            "hex(extras) = ?"
        } ?: "extras IS NULL"
        val events = ArrayList<PersistedEvent>()
        db.query(
            "events", arrayOf("_id", "payload"), "priority = ? AND $name AND $extras",
            args.toTypedArray(), null, null, "_id", limit.toString()
        ).use { c ->
            while (c.moveToNext()) events += PersistedEvent(c.getLong(0), context, EventRecord(c.getBlob(1), emptyMap()))
        }
        return events
    }

    fun recordDrop(count: Long, reason: DropReason, name: String?) {
        val db = getDatabase()
        db.execSQL(
            "INSERT INTO event_drops(name, reason, count) SELECT ?1, ?2, 0 " +
                "WHERE NOT EXISTS (SELECT 1 FROM event_drops WHERE name IS ?1 AND reason = ?2)",
            arrayOf(name, reason.name)
        )
        db.execSQL(
            "UPDATE event_drops SET count = count + ?1 WHERE name IS ?2 AND reason = ?3",
            arrayOf<Any?>(count, name, reason.name)
        )
    }

    companion object {
        @JvmStatic
        fun idsToSql(ids: Iterable<*>): String =
            ids.joinToString(",", "(", ")") { ((it as? PersistedEvent)?.id ?: it as Long).toString() }
    }
}
