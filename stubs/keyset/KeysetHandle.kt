// Stands in for Tink's internal key handle and its secret-key access token.
package keyset

import secret.SecretBytes

class KeysetHandle(val secret: SecretBytes, val parameters: Any?, val idRequirement: Int?)

class KeysetRegistry {
    companion object {
        @JvmField
        val INSTANCE = KeysetRegistry()
    }
}
