// Stands in for Tink's internal key handle.
package keyset

import com.google.crypto.tink.util.SecretBytes

class KeysetHandle(val secret: SecretBytes, val parameters: Any?, val idRequirement: Int?)
