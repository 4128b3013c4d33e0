// Stand-in for a Tink shaded-protobuf internal callback (obfuscated name).
package com.google.crypto.tink.shaded.protobuf

interface E_2 {
    fun noOp()
}
