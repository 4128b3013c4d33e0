// Stand-in for a crypto library's JCA engine factories.
package crypto

import java.security.KeyPairGenerator
import java.security.Provider

interface EngineSource {
    fun createKeyPairGenerator(algorithm: String, provider: Provider?): KeyPairGenerator
}

interface AlgorithmSource
