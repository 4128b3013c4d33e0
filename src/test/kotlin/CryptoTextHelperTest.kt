/*
 * Tests for `CryptoTextHelper`, whose behaviour is chosen by the integer passed to its
 * constructor, together with its static byte-sequence helpers and its deletion of atomic spans
 * around a text selection. The first test runs one instance of kind 9 through many methods, then
 * builds instances of kinds 15 and 5 for their `create` results. Deletion goes through
 * `deleteSpansAroundSelection` with a recording input connection. Its `edits` list is never
 * cleared during a test, so later assertions on it count every batch edit made so far.
 */
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.text.Selection
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import android.view.inputmethod.BaseInputConnection
import androidx.camera.core.impl.f0_2
import androidx.camera.core.impl.k_2
import androidx.camera.core.impl.l
import androidx.camera.core.impl.m
import app.util.CryptoTextHelper
import digest.DigestWrapper
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import spans.AtomicSpan
import sqlite.OpenHelperCallback
import sqlite.OpenHelperConfig
import storage.Container
import java.util.concurrent.ExecutorService

@RunWith(RobolectricTestRunner::class)
class CryptoTextHelperTest {

    @Test
    fun helperGivesClockCameraDefaultsDatabaseKeysAndPooledInstances() {
        val helper = CryptoTextHelper(9)
        val now = System.currentTimeMillis()
        // The reading must fall between two clock readings taken around the call.
        assertTrue(helper.getTime() in now..System.currentTimeMillis())
        assertSame(f0_2.b, helper.b())
        assertEquals(listOf(-1L, l.UNKNOWN, m.UNKNOWN, k_2.UNKNOWN), listOf(helper.c(), helper.h(), helper.e(), helper.f()))

        val callback = object : OpenHelperCallback(1) {
            override fun onCreate(db: SQLiteDatabase) {}
        }
        val config = OpenHelperConfig(RuntimeEnvironment.getApplication(), "h1.db", callback, true)
        // The created helper puts its database file under a "no_backup" path.
        assertTrue((helper.createInstance(config) as SQLiteOpenHelper).databaseName.contains("no_backup"))

        // With a null provider the default lookup is used; with a given provider the returned
        // instance reports that same provider.
        assertEquals("EC", helper.getInstance("EC", null).algorithm)
        val provider = java.security.Security.getProviders("KeyPairGenerator.RSA")[0]
        assertSame(provider, helper.getInstance("RSA", provider).provider)

        val list = mutableListOf(1, 2)
        helper.reset(list)
        assertTrue(list.isEmpty())
        // `apply` returns its argument itself, not a copy, which fits the "IdentityFunction" text
        // checked next.
        assertSame(list, helper.apply(list))
        assertEquals("IdentityFunction", helper.toString())

        assertTrue(CryptoTextHelper(15).create() is Container)
        assertEquals("SHA-256", (helper.create() as DigestWrapper).digest.algorithm)
        val pool = CryptoTextHelper(5).create() as ExecutorService
        // The pool's first worker thread is named "grpc-okhttp-0", so submitting a task reads the
        // name from that thread.
        assertEquals("grpc-okhttp-0", pool.submit<String> { Thread.currentThread().name }.get())
        helper.close(pool)
        assertTrue(pool.isShutdown)
    }

    @Test
    fun hexAndUtf8BytesBuildByteSequences() {
        // The byte 0xaf is 175, which as a signed byte is 175 - 256 = -81.
        assertArrayEquals(byteArrayOf(0x0a, -81), CryptoTextHelper.bytesOfHex("0aaf").bytes)
        // Odd-length hex such as "abc" cannot form whole bytes and is rejected with
        // IllegalArgumentException.
        assertTrue(runCatching { CryptoTextHelper.bytesOfHex("abc") }.exceptionOrNull() is IllegalArgumentException)
        val text = CryptoTextHelper.utf8Bytes("é😀")
        assertEquals("é😀", text.utf8)
        // The bytes must equal Kotlin's `toByteArray()`, which encodes as UTF-8 by default.
        assertArrayEquals("é😀".toByteArray(), text.bytes)
    }

    private val edits = mutableListOf<String>()
    /**
     * Only the batch-edit methods are overridden, so each successful deletion shows up as a
     * begin/end pair in `edits`.
     */
    private val editor = object : BaseInputConnection(View(RuntimeEnvironment.getApplication()), false) {
        override fun beginBatchEdit() = edits.add("begin")
        override fun endBatchEdit() = edits.add("end")
    }

    /** "@bob" is one atomic span, followed by [tail]; the cursor sits at [cursor] (end by default). */
    private fun mention(tail: String, cursor: Int = 4 + tail.length) = SpannableStringBuilder("@bob$tail").apply {
        setSpan(AtomicSpan(), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        Selection.setSelection(this, cursor)
    }

    /**
     * The count after the cursor is always 0, so only the `before` side is tested.
     */
    private fun delete(text: SpannableStringBuilder, before: Int, codePoints: Boolean) =
        CryptoTextHelper.deleteSpansAroundSelection(editor, text, before, 0, codePoints)

    @Test
    fun deletesWholeAtomicSpansAroundTheCursor() {
        val units = mention(" x", 4)
        // With the cursor at 4, right after "@bob", one code unit back lands inside the span, so
        // the whole span goes and " x" remains.
        assertTrue(delete(units, 1, false))
        assertEquals(" x", units.toString())
        assertEquals(listOf("begin", "end"), edits)

        // Two code points before the cursor reach into the span; two code units stay in the emoji.
        val points = mention("😀")
        // The emoji is two UTF-16 units, so the cursor sits at 6; going back two code points
        // passes the emoji and reaches the span, which removes everything.
        assertTrue(delete(points, 2, true))
        assertEquals("", points.toString())
        val stillThere = mention("😀")
        // Counting in code units, two steps back cover only the emoji, so nothing touches the span
        // and the text stays unchanged.
        assertFalse(delete(stillThere, 2, false))
        assertEquals("@bob😀", stillThere.toString())

        val broken = mention("\uDE00")
        // A lone low surrogate does not form a whole code point, so deleting by code points gives
        // false and leaves the text as it was.
        assertFalse(delete(broken, 1, true))
        val range = mention("").apply { Selection.setSelection(this, 0, 4) }
        // A selection spanning 0 to 4 is not a single cursor, so nothing is deleted.
        assertFalse(delete(range, 1, false))
        assertFalse(delete(mention(""), -1, false))
        // Only the two successful deletions added begin/end pairs; the four false cases made no
        // batch edits.
        assertEquals(listOf("begin", "end", "begin", "end"), edits)
        assertEquals("@bob\uDE00", broken.toString())
    }
}
