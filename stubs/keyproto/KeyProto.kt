// Stands in for the key protos a library names: tink-android's messages of com.google.crypto.tink.proto.
package keyproto

typealias AesEaxKeyProto = com.google.crypto.tink.proto.AesEaxKey
typealias AesGcmKeyProto = com.google.crypto.tink.proto.AesGcmKey
typealias AesGcmSivKeyProto = com.google.crypto.tink.proto.AesGcmSivKey
typealias ChaCha20Poly1305KeyProto = com.google.crypto.tink.proto.ChaCha20Poly1305Key
typealias XChaCha20Poly1305KeyProto = com.google.crypto.tink.proto.XChaCha20Poly1305Key
typealias KeyData = com.google.crypto.tink.proto.KeyData
