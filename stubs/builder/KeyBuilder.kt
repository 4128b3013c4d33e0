// Stands in for Tink's internal AES key builder: parameters, key bytes and an optional id make a key.
package builder

import com.google.crypto.tink.util.SecretBytes
import java.security.GeneralSecurityException
import keyset.KeysetHandle

class KeyBuilder(val kind: Int) {
    var secret: SecretBytes? = null
    var idRequirement: Int? = null
    var keyManager: Any? = null

    fun buildEax(): KeysetHandle = build()

    fun buildGcm(): KeysetHandle = build()

    fun buildGcmSiv(): KeysetHandle = build()

    private fun build(): KeysetHandle =
        KeysetHandle(secret ?: throw GeneralSecurityException("Cannot build without key material"), keyManager, idRequirement)
}
