// Stands in for Tink's SecretBytes: a private copy of key material, read only with the access token.
package secret

import keyset.KeysetRegistry

class SecretBytes private constructor(private val bytes: ByteArray) {

    fun size(): Int = bytes.size

    fun toByteArray(access: KeysetRegistry): ByteArray = bytes.copyOf()

    companion object {
        @JvmStatic
        fun copyFrom(bytes: ByteArray, access: KeysetRegistry): SecretBytes = SecretBytes(bytes.copyOf())
    }
}
