// Stands in for a library's protobuf encoder: writes field keys in wire format, a message as a group.
package serialization

import java.io.OutputStream
import java.util.ArrayDeque

interface ChannelSerializer {
    fun write(w: ProtoWriter?, f: ProtoField?, value: Boolean)
}

class ProtoField(val number: Int)

class ProtoWriter(private val out: OutputStream) {
    private val openGroups = ArrayDeque<Int>()

    fun writeMessage(f: ProtoField) {
        openGroups.push(f.number)
        writeKey(f.number, 3)
    }

    /**
     * This writes only the key, while protobuf also writes a length and the bytes.
     */
    fun writeString(f: ProtoField) = writeKey(f.number, 2)

    fun writeInt(f: ProtoField) = writeKey(f.number, 0)

    /** Ends the innermost open message. */
    fun writeEnd() = writeKey(openGroups.pop(), 4)

    fun flush() = out.flush()

    private fun writeKey(number: Int, wireType: Int) {
        var key = (number shl 3) or wireType
        while (key and 0x7F.inv() != 0) {
            out.write(key and 0x7F or 0x80)
            key = key ushr 7
        }
        out.write(key)
    }
}
