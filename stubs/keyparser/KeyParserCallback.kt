// Stands in for Tink's internal key parser and the serialized key it reads.
package keyparser

import keyset.KeysetHandle

interface KeyParserCallback {
    fun parseKey(keyTemplate: KeyTemplate?): KeysetHandle
}

class KeyTemplate(val typeUrl: String, val value: Any?, val parameters: Any?, val idRequirement: Any?)
