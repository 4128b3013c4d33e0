// Stand-in for a hex-digit decoder.
package hex

object HexDigits {
    @JvmStatic
    fun decodeDigit(c: Char): Int {
        val digit = Character.digit(c, 16)
        require(digit >= 0) { "Invalid hex digit: $c" }
        return digit
    }
}
