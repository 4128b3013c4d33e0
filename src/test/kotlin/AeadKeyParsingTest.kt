import aead.AesEaxKeyManager
import aead.AesGcmKeyManager
import aead.AesGcmSivKeyManager
import app.channel.MultiTypeCallback
import com.google.crypto.tink.InsecureSecretKeyAccess
import com.google.crypto.tink.proto.*
import com.google.crypto.tink.proto.KeyData.KeyMaterialType.SYMMETRIC
import com.google.crypto.tink.shaded.protobuf.ByteString
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import keyparser.KeyTemplate
import org.junit.Assert.*
import org.junit.Test

class AeadKeyParsingTest {
    private val names = listOf("AesEaxKey", "AesGcmKey", "AesGcmSivKey", "ChaCha20Poly1305Key", "XChaCha20Poly1305Key")

    private fun key(kind: Int, size: Int, version: Int = 0, ivSize: Int = 16): ByteString {
        val bytes = ByteString.copyFrom(ByteArray(size) { it.toByte() })
        return when (kind) {
            9 -> AesEaxKey.newBuilder().setVersion(version).setKeyValue(bytes)
                .setParams(AesEaxParams.newBuilder().setIvSize(ivSize)).build()
            10 -> AesGcmKey.newBuilder().setVersion(version).setKeyValue(bytes).build()
            11 -> AesGcmSivKey.newBuilder().setVersion(version).setKeyValue(bytes).build()
            12 -> ChaCha20Poly1305Key.newBuilder().setVersion(version).setKeyValue(bytes).build()
            else -> XChaCha20Poly1305Key.newBuilder().setVersion(version).setKeyValue(bytes).build()
        }.toByteString()
    }

    private fun parse(kind: Int, value: ByteString, typeName: String = names[kind - 9]) = MultiTypeCallback(kind).parseKey(
        KeyTemplate("type.googleapis.com/google.crypto.tink.$typeName", value, KeyData.newBuilder().setKeyMaterialType(SYMMETRIC).build(), 7)
    )

    @Test
    fun goodKeysGiveHandlesWithTheirBytesAndParameters() {
        val parameters = listOf(AesEaxKeyManager(16, 16, 16, SYMMETRIC), AesGcmKeyManager(24, 12, 16, SYMMETRIC), AesGcmSivKeyManager(32, SYMMETRIC), SYMMETRIC, SYMMETRIC)
        listOf(16, 24, 32, 32, 32).forEachIndexed { i, size ->
            val handle = parse(i + 9, key(i + 9, size))
            assertArrayEquals(ByteArray(size) { it.toByte() }, handle.secret.toByteArray(InsecureSecretKeyAccess.get()))
            assertEquals(parameters[i], handle.parameters)
            assertEquals(7, handle.idRequirement)
        }
    }

    @Test
    fun wrongTypeUnparsableBytesVersionAndSizesAreRefused() {
        (9..13).forEach { kind ->
            assertThrows(IllegalArgumentException::class.java) { parse(kind, key(kind, 32), "HmacKey") }
            val unparsable = assertThrows(GeneralSecurityException::class.java) { parse(kind, ByteString.copyFrom(byteArrayOf(-1))) }
            assertTrue(unparsable.message!!.startsWith("Parsing "))
            val version = assertThrows(GeneralSecurityException::class.java) { parse(kind, key(kind, 32, version = 1)) }
            assertEquals("Only version 0 keys are accepted", version.message)
            val badSize = if (kind == 11) 24 else 20
            assertThrows(if (kind < 12) InvalidAlgorithmParameterException::class.java else GeneralSecurityException::class.java) {
                parse(kind, key(kind, badSize))
            }
        }
        assertThrows(GeneralSecurityException::class.java) { parse(9, key(9, 16, ivSize = 8)) }
    }
}
