/*
 * One test covers `TaggedDelegate` in several modes chosen by constructor arguments. Kind 18 with
 * a size comparator sorts a list in place and returns it. Kind 3 with a zip source refuses a null
 * result from the combiner. Kind 16 collects schema migrations into a nested map and logs
 * overrides. The (Size, Rect, rotation) form compares by value.
 */
import android.graphics.Rect
import android.util.Size
import androidx.camera.core.impl.utils.CompareSizesByArea
import app.adapters.TaggedDelegate
import combiners.Combiner
import migration.SchemaMigration
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import streams.ZipSource

@RunWith(RobolectricTestRunner::class)
class DelegateValueTransformTest {
    @Test
    fun sortsInPlaceRefusesNullZipGroupsMigrationsAndComparesFrames() {
        val sizes = mutableListOf(Size(3, 3), Size(1, 2), Size(2, 2))
        // The returned list is the same instance that was passed in, so the sort happens in place.
        assertSame(sizes, TaggedDelegate(CompareSizesByArea(), 18).transform(sizes))
        // The sizes are ordered by area: 1x2=2, then 2x2=4, then 3x3=9.
        assertEquals(listOf(Size(1, 2), Size(2, 2), Size(3, 3)), sizes)
        val refused = assertThrows(NullPointerException::class.java) {
            TaggedDelegate(ZipSource(Combiner { null }), 3).transform("x")
        }
        assertEquals("The zipper returned a null value", refused.message)

        var n = 0
        // The counter labels migrations m1 to m4 in the order they are created, so each can be
        // named in the map and log assertions.
        fun migration(from: Int, to: Int) = object : SchemaMigration(from, to) {
            val label = "m${++n}"
            override fun toString() = label
        }
        val migrations = TaggedDelegate(16)
        migrations.addMigrations(migration(2, 3), migration(1, 3), migration(1, 2), migration(1, 3))
        // The outer map keeps insertion order (2 before 1), while start 1's inner entries come out
        // by end version even though 1 to 3 was added first, and m4 has replaced m2.
        assertEquals("{2={3=m1}, 1={2=m3, 3=m4}}", migrations.delegate.toString())
        // The duplicate 1 to 3 migration logs exactly one override warning under the "ROOM" tag.
        assertEquals(listOf("Overriding migration m2 with m4"), ShadowLog.getLogsForTag("ROOM").map { it.msg })
        // Two separately built instances with equal arguments compare equal.
        assertEquals(TaggedDelegate(Size(4, 3), Rect(), 90), TaggedDelegate(Size(4, 3), Rect(), 90))
    }
}
