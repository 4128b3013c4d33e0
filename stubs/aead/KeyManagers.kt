// Stands in for Tink's internal AEAD key parameters, their parsers and the ChaCha20 key factories.
package aead

import com.google.crypto.tink.proto.KeyData
import com.google.crypto.tink.proto.KeyData.KeyMaterialType
import com.google.crypto.tink.util.SecretBytes
import java.security.GeneralSecurityException
import keyset.KeysetHandle

/** The key parameters a serialized key carries besides its sizes: the kind of its key material. */
private fun parametersOf(data: KeyData?): KeyMaterialType =
    data?.keyMaterialType ?: KeyMaterialType.UNKNOWN_KEYMATERIAL

/** ChaCha20 and XChaCha20 take 32-byte keys only. */
private fun chaChaKey(name: String, params: KeyMaterialType, secret: SecretBytes, idRequirement: Int?): KeysetHandle {
    if (secret.size() != 32) {
        throw GeneralSecurityException("$name key must be constructed with key of length 32 bytes, not ${secret.size()}")
    }
    return KeysetHandle(secret, params, idRequirement)
}

data class AesEaxKeyManager(val keySize: Int, val ivSize: Int, val tagSize: Int, val params: KeyMaterialType)

data class AesGcmKeyManager(val keySize: Int, val ivSize: Int, val tagSize: Int, val params: KeyMaterialType)

data class AesGcmSivKeyManager(val keySize: Int, val params: KeyMaterialType)

object AesEaxKeyFactory {
    @JvmStatic
    fun parseParameters(data: KeyData?) = parametersOf(data)
}

object AesGcmKeyRegistry {
    @JvmStatic
    fun parseParameters(data: KeyData?) = parametersOf(data)
}

object AesGcmSivKeyRegistry {
    @JvmStatic
    fun parseParameters(data: KeyData?) = parametersOf(data)
}

object ChaCha20Poly1305KeyManager {
    @JvmStatic
    fun parseParameters(data: KeyData?) = parametersOf(data)
}

object XChaChaKeyFactory {
    @JvmStatic
    fun parseParameters(data: KeyData?) = parametersOf(data)
}

object ChaCha20Poly1305KeyFactory {
    @JvmStatic
    fun create(params: KeyMaterialType, secret: SecretBytes, idRequirement: Int?) =
        chaChaKey("ChaCha20Poly1305", params, secret, idRequirement)
}

object XChaCha20Poly1305KeyManager {
    @JvmStatic
    fun create(params: KeyMaterialType, secret: SecretBytes, idRequirement: Int?) =
        chaChaKey("XChaCha20Poly1305", params, secret, idRequirement)
}
