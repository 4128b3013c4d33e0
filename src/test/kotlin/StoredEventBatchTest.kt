/*
 * Robolectric tests for the event store's SQLite tables, driven through CallbackDispatcher. The
 * store and its database are built lazily, once per test instance, from the Robolectric
 * application. The event helper inserts one events row plus its metadata rows and returns the new
 * row id. The rows helper runs raw SQL and joins each row's columns with ", ". The tests then run
 * a dispatcher and compare ids, metadata maps or table contents.
 */
import android.content.ContentValues
import app.adapters.SimpleSQLiteQuery
import app.callbacks.CallbackDispatcher
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import persistence.EventStore
import persistence.PersistedEvent
import persistence.StoreConfig
import priorities.EventPriority
import priorities.EventPriority.*
import scheduling.EventUploader
import sqlite.SqlStatement
import transport.EventContext

@RunWith(RobolectricTestRunner::class)
class StoredEventBatchTest {
    private val store by lazy { EventStore(RuntimeEnvironment.getApplication(), StoreConfig(3)) }
    private val db by lazy { store.getDatabase() }

    private fun event(name: String, priority: EventPriority, extras: ByteArray? = null, vararg meta: String): Long {
        val id = db.insert("events", null, ContentValues().apply {
            put("name", name)
            // Priority is stored as the enum ordinal, so these rows depend on the declaration
            // order of EventPriority.
            put("priority", priority.ordinal)
            put("extras", extras)
        })
        // Each metadata row is (event id, key, "v" + key). For key "k" the value is "vk".
        meta.forEach { db.execSQL("INSERT INTO event_metadata VALUES (?, ?, ?)", arrayOf(id, it, "v$it")) }
        return id
    }

    /**
     * generateSequence ends at the first null, which comes once the cursor has no next row. use
     * closes the cursor afterwards.
     */
    private fun rows(sql: String) = db.rawQuery(sql, null).use { c ->
        generateSequence { if (c.moveToNext()) (0 until c.columnCount).joinToString { c.getString(it) } else null }.toList()
    }

    @Test
    fun rawQueryRunsWithItsOwnText() {
        val query = SimpleSQLiteQuery("SELECT 2 + 2")
        // The statement implements nothing, so binding adds no arguments and the query must still
        // run as its own text.
        query.bindTo(object : SqlStatement {})
        assertEquals(listOf("4"), rows(query.getSql()))
    }

    @Test
    fun batchTopsUpFromOtherPrioritiesAndAttachesMetadata() {
        // Six events are set up. b carries metadata k and l. One event is named "b", one has
        // extras, and c is VERY_LOW with metadata x.
        val a = event("a", DEFAULT)
        val b = event("a", DEFAULT, null, "k", "l")
        event("b", DEFAULT)
        event("a", DEFAULT, byteArrayOf(1))
        val c = event("a", VERY_LOW, null, "x")
        event("a", VERY_LOW)
        @Suppress("UNCHECKED_CAST")
        val events = CallbackDispatcher(0, store, EventContext("a", DEFAULT, null)).applyTo(db) as List<PersistedEvent>
        // The expected batch is a and b from DEFAULT, then c from VERY_LOW. The "b" event and the
        // event with extras are left out, and the list stops at three ids, so the last VERY_LOW
        // event is not included.
        assertEquals(listOf(a, b, c), events.map { it.id })
        // An event with no metadata rows must get an empty map, not null.
        assertEquals(listOf(mapOf(), mapOf("k" to "vk", "l" to "vl"), mapOf("x" to "vx")), events.map { it.event.metadata })
    }

    @Test
    fun uploadDeletesGivenEventsAndDropsAreCountedPerName() {
        val ids = List(3) { event("a", DEFAULT) }
        // The same store is passed for both constructor arguments.
        val uploader = EventUploader(store, store)
        // An empty id list must run without error and delete nothing.
        CallbackDispatcher(23, uploader, emptyList<Long>()).execute()
        CallbackDispatcher(23, uploader, listOf(ids[0], ids[2])).execute()
        // After deleting the first and third ids, only the middle one remains.
        assertEquals(listOf("${ids[1]}"), rows("SELECT _id FROM events"))
        CallbackDispatcher(1, uploader, hashMapOf("a" to 2, "b" to 1)).execute()
        // Each map entry becomes one event_drops row of name, fixed reason and count. ORDER BY
        // name keeps the comparison stable because a HashMap has no order.
        assertEquals(listOf("a, INVALID_PAYLOD, 2", "b, INVALID_PAYLOD, 1"), rows("SELECT * FROM event_drops ORDER BY name"))
    }
}
