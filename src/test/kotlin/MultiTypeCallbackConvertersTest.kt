/*
 * Tests for `MultiTypeCallback`, whose integer kind picks one of several roles: value converter,
 * predicate, context extractor, serializer step, view check or surface attacher. Each assertion
 * builds a fresh instance, so no state is shared between kinds. The tests cover day-of-week
 * conversion, map copying, file-type predicates, blank-text checks, context-derived strings,
 * writing field keys to an output stream, view focus and surface ids.
 */
import android.content.pm.PackageManager.FEATURE_WATCH
import android.view.Surface
import android.widget.EditText
import app.channel.MultiTypeCallback
import com.zoyi.channel.plugin.android.enumerate.DayOfWeekType.FRIDAY
import com.zoyi.channel.plugin.android.model.rest.File
import com.zoyi.channel.plugin.android.model.rest.media.instagram.InstagramChildrenData
import java.io.ByteArrayOutputStream
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import serialization.ProtoField
import serialization.ProtoWriter
import surface.FlutterSurfaceProducer
import texture.SurfaceReleaseCallback

@RunWith(RobolectricTestRunner::class)
class MultiTypeCallbackConvertersTest {

    @Test
    fun functionsAndPredicatesConvertAndTell() {
        assertEquals(FRIDAY, MultiTypeCallback(23).apply("fri"))
        // Kinds 21 and 22 convert FRIDAY back, to 5 and to "fri".
        assertEquals(listOf(5, "fri"), listOf(21, 22).map { MultiTypeCallback(it).apply(FRIDAY) })
        val source = hashMapOf<Any?, Any?>("a" to 1)
        val copy = MultiTypeCallback(14).apply(source)
        source["b"] = 2
        // Kind 14 copies the map, so "b", added to the source afterwards, does not appear in the
        // copy.
        assertEquals(mapOf("a" to 1), copy)
        assertEquals("u1", MultiTypeCallback(0).apply(InstagramChildrenData("u1")))
        val files = listOf(File("image"), File("video"), File("file"))
        val tests = listOf(8, 7, 6, 20).map { kind -> files.map { MultiTypeCallback(kind).test(it) } }
        // Kind 8 matches only the "file" type, kind 7 only "image", kind 6 only "video", and kind
        // 20 both image and video.
        assertEquals("[[false, false, true], [true, false, false], [false, true, false], [true, true, false]]", "$tests")
        // Kind 0 as a predicate is true for "ch" and false for the blank " ".
        assertEquals(listOf(true, false), listOf("ch", " ").map { MultiTypeCallback(0).test(it) })
    }

    @Test
    fun versionExtractorsReadTheContext() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context.packageManager).setSystemFeature(FEATURE_WATCH, true)
        context.packageManager.setInstallerPackageName(context.packageName, "com.android.vending")
        val values = listOf(0, 27, 26, 28).map { MultiTypeCallback(it).extract(context) }
        // Kinds 0 and 27 give numeric strings; kind 26 reports "watch" once that feature is set;
        // kind 28 returns the installer package name set above.
        assertEquals(listOf("34", "21", "watch", "com.android.vending"), values)
    }

    @Test
    fun serializerWritesFieldKeysAndFlushes() {
        val out = ByteArrayOutputStream()
        val writer = ProtoWriter(out)
        // Each pair is a kind and a field number, written with the flag true; the bytes are read
        // only after the final kind 0 call.
        listOf(15 to 1, 16 to 2, 17 to 20, 18 to 0, 0 to 0).forEach { MultiTypeCallback(it.first).write(writer, ProtoField(it.second), true) }
        // The mask with 0xFF compares the written bytes as unsigned values, so a byte such as 0xA0
        // is not read as negative.
        assertEquals(listOf(0x0B, 0x12, 0xA0, 0x01, 0x0C), out.toByteArray().map { it.toInt() and 0xFF })
    }

    @Test
    fun viewVisitorTellsFocusAndSurfacesGetFreshIds() {
        val field = EditText(RuntimeEnvironment.getApplication())
        assertFalse(MultiTypeCallback(0).run(field))
        field.requestFocus()
        // Kind 0 reports true only once the edit text has focus.
        assertTrue(MultiTypeCallback(0).run(field))
        val handed = mutableListOf<Pair<Long, SurfaceReleaseCallback>>()
        val producer = object : FlutterSurfaceProducer {
            override val view = field
            override fun setSurface(surface: Surface, id: Long, callback: SurfaceReleaseCallback) {
                // The producer must receive a valid surface, and it must be the same one its
                // release callback holds.
                assertTrue(surface.isValid && surface === callback.surface)
                handed += id to callback
            }
        }
        repeat(2) { MultiTypeCallback(0).attachSurface(producer) }
        // Each attachment gets a new id, so two calls never hand out the same one.
        assertNotEquals(handed[0].first, handed[1].first)
    }
}
