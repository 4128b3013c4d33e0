// Stand-in for a protobuf-style immutable byte string.
package bytes

class ByteSequence(@JvmField val bytes: ByteArray) {
    /** The string the bytes were encoded from, when known. */
    @JvmField
    var utf8: String? = null
}
