/*
 * Bundles many small callbacks in one class: each interface method switches on the constructor's
 * kind to choose its behaviour. The branches forward to ChannelIO helpers (day-of-week conversion,
 * file checks, boot completion), FirebaseCommonRegistrar version extractors, a ProtoWriter, a
 * Flutter surface producer, and Tink key protos. For those protos, parseKey checks type URL,
 * version and sizes, then builds the key bytes and parameters into a KeysetHandle. Any kind not
 * listed in a when falls to its else branch, so an unexpected kind quietly gets that default.
 */
package app.channel

import surface.ChannelCallbackBase
import surface.FlutterSurfaceProducer

import texture.SurfaceReleaseCallback

import boot.ChannelBootListener

import attachment.ChannelAttachmentVisitor

import random.ChannelRandom

import keyset.KeysetHandle

import aead.AesEaxKeyFactory
import aead.AesEaxKeyManager
import aead.AesGcmKeyManager
import aead.AesGcmKeyRegistry
import aead.AesGcmSivKeyManager
import aead.AesGcmSivKeyRegistry
import aead.ChaCha20Poly1305KeyFactory
import aead.ChaCha20Poly1305KeyManager
import aead.XChaCha20Poly1305KeyManager
import aead.XChaChaKeyFactory

import serialization.ChannelSerializer
import serialization.ProtoField
import serialization.ProtoWriter

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.Log
import android.view.Surface
import android.view.View

import builder.KeyBuilder

import com.google.crypto.tink.InsecureSecretKeyAccess
import com.google.crypto.tink.proto.AesEaxKey
import com.google.crypto.tink.proto.AesGcmKey
import com.google.crypto.tink.proto.AesGcmSivKey
import com.google.crypto.tink.proto.ChaCha20Poly1305Key
import com.google.crypto.tink.proto.KeyData
import com.google.crypto.tink.proto.XChaCha20Poly1305Key
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.util.SecretBytes
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.zoyi.channel.plugin.android.ChannelIO
import com.zoyi.channel.plugin.android.activity.chat.view.attachment.AttachmentsLayout
import com.zoyi.channel.plugin.android.enumerate.DayOfWeekType
import com.zoyi.channel.plugin.android.model.rest.File
import com.zoyi.channel.plugin.android.model.rest.media.instagram.InstagramChildren
import com.zoyi.channel.plugin.android.model.rest.media.instagram.InstagramChildrenData
import com.zoyi.channel.plugin.android.open.callback.BootCallback
import com.zoyi.channel.plugin.android.open.enumerate.BootStatus
import com.zoyi.channel.plugin.android.open.model.User
import com.zoyi.channel.plugin.android.selector.ChannelSelector
import com.annimon.stream.function.Function
import com.annimon.stream.function.Predicate

import keyparser.KeyParserCallback
import keyparser.KeyTemplate

import io.flutter.util.ViewUtils

import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException

/**
 * kind is fixed at construction and read by apply, write, extract, parseKey and test; get, run,
 * attachSurface and onComplete ignore it.
 */
class MultiTypeCallback(val kind: Int) :
    BootCallback, ViewUtils.ViewVisitor, ChannelCallbackBase, ChannelBootListener,
    ChannelAttachmentVisitor, Predicate<Any?>, KeyParserCallback, Function<Any?, Any?>,
    ChannelSerializer, LibraryVersionComponent.VersionExtractor<Any?>
{
    /**
     * Kind 23 parses a string into a DayOfWeekType, and 21 and 22 read back its index and string.
     * Kind 14 copies any map into a new mutable HashMap. Every other kind reads an
     * InstagramChildrenData media URL. The casts throw when obj is null or of another type.
     */
    override fun apply(obj: Any?): Any? = when (kind) {
        23 -> DayOfWeekType.fromString(obj as String)
        21 -> (obj as DayOfWeekType).index
        22 -> (obj as DayOfWeekType).string
        14 -> HashMap<Any?, Any?>(obj as Map<*, *>)
        else -> InstagramChildren.mediaUrlOf(obj as InstagramChildrenData)
    }

    /**
     * One ProtoWriter step per kind: 15 message, 16 string, 17 int, 18 end marker, and any other
     * kind flush. w is asserted non-null for every kind, but f only for 15 to 17. value is not
     * read.
     */
    override fun write(w: ProtoWriter?, f: ProtoField?, value: Boolean) = when (kind) {
        15 -> w!!.writeMessage(f!!)
        16 -> w!!.writeString(f!!)
        17 -> w!!.writeInt(f!!)
        18 -> w!!.writeEnd()
        else -> w!!.flush()
    }

    /**
     * Kind 28 gives the installer package, 26 the platform, 27 the min SDK, and any other kind the
     * target SDK. Each is read from a Context that may be passed as null.
     */
    override fun extract(obj: Any?): String = when (kind) {
        28 -> FirebaseCommonRegistrar.installerPackage(obj as Context?)
        26 -> FirebaseCommonRegistrar.platform(obj as Context?)
        27 -> FirebaseCommonRegistrar.minSdkVersion(obj as Context?)
        else -> FirebaseCommonRegistrar.targetSdkVersion(obj as Context?)
    }

    /**
     * Always throws IllegalStateException; no value is ever returned.
     */
    override fun get(): Any? = throw IllegalStateException()

    /**
     * Reports whether the visited view has focus, as ViewUtils.hasFocus decides.
     */
    override fun run(view: View): Boolean = ViewUtils.hasFocus(view)

    /**
     * Creates a SurfaceTexture, sizes it to the producer's view, detaches it from the GL context
     * and wraps it in a Surface. The Surface goes to the producer with a new ChannelRandom id and
     * a SurfaceReleaseCallback given both the surface and the texture. A null surfaceProducer
     * throws NullPointerException inside apply, after the SurfaceTexture already exists.
     */
    override fun attachSurface(surfaceProducer: FlutterSurfaceProducer?) {
        val texture = SurfaceTexture(0).apply {
            setDefaultBufferSize(
                surfaceProducer!!.view.width,
                surfaceProducer.view.height
            )

        }
        texture.detachFromGLContext()

        val surface = Surface(texture)
        val id = ChannelRandom.nextId()
        val callback = SurfaceReleaseCallback(0, surface, texture)
        surfaceProducer!!.setSurface(surface, id, callback)
    }

    /**
     * Rebuilds a KeysetHandle from a serialized Tink key: kind 9 AES-EAX, 10 AES-GCM, 11
     * AES-GCM-SIV, 12 ChaCha20-Poly1305, and any other kind XChaCha20-Poly1305. Each branch checks
     * the type URL, throwing IllegalArgumentException on a mismatch. It then parses value with an
     * empty extension registry, requires version 0, checks sizes where it does, and copies the key
     * bytes into SecretBytes. keyTemplate must be non-null and value a ByteString, or !! or a cast
     * throws first.
     */
    override fun parseKey(keyTemplate: KeyTemplate?): KeysetHandle {
        when (kind) {
            9 -> {
                if (keyTemplate!!.typeUrl != "type.googleapis.com/google.crypto.tink.AesEaxKey") {
                    throw IllegalArgumentException("Wrong type URL in call to AesEaxParameters.parseParameters")
                } else {
                    try {
                        val key: AesEaxKey = AesEaxKey.parseFrom(
                            keyTemplate.value as ByteString,
                            ExtensionRegistryLite.getEmptyRegistry()
                        )
                        // Any key proto version other than 0 is refused before its bytes are read.
                        if (key.version != 0) {
                            throw GeneralSecurityException("Only version 0 keys are accepted")
                        } else {
                            val keySize: Int = key.keyValue.size()
                            // Only 16, 24 or 32 bytes pass; e.g. a 20-byte keyValue throws
                            // InvalidAlgorithmParameterException reading "Invalid key size 20".
                            if (keySize != 16 && keySize != 24 && keySize != 32) {
                                throw InvalidAlgorithmParameterException(
                                    String.format(
                                        "Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                                        keySize
                                    )
                                )
                            } else {
                                // EAX reads its IV size from the key's params and allows only 12
                                // or 16; ivSize 8 throws GeneralSecurityException.
                                val ivSizeBytes: Int = key.params.ivSize
                                if (ivSizeBytes != 12 && ivSizeBytes != 16) {
                                    throw GeneralSecurityException(
                                        String.format(
                                            "Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes",
                                            ivSizeBytes
                                        )
                                    )
                                } else {
                                    val parameters =
                                        AesEaxKeyFactory.parseParameters(keyTemplate.parameters as KeyData?)
                                    val keyManager = AesEaxKeyManager(
                                        keySize,
                                        ivSizeBytes,
                                        16,
                                        parameters
                                    )
                                    // The builder receives the manager, a copy of the key bytes
                                    // and the template's idRequirement, which may be null through
                                    // the Int? cast. buildEax then assembles the handle.
                                    val keyBuilder = KeyBuilder(15)
                                    keyBuilder.keyManager = keyManager
                                    // The copy is made under InsecureSecretKeyAccess, the Tink
                                    // token required for handling raw secret bytes.
                                    keyBuilder.secret = SecretBytes.copyFrom(
                                        key.keyValue.toByteArray(),
                                        InsecureSecretKeyAccess.get()
                                    )
                                    keyBuilder.idRequirement =
                                        keyTemplate.idRequirement as Int?
                                    return keyBuilder.buildEax()
                                }
                            }
                        }
                    } catch (e: InvalidProtocolBufferException) {
                        // Each branch turns InvalidProtocolBufferException into
                        // GeneralSecurityException, so malformed key bytes surface as one
                        // exception type.
                        throw GeneralSecurityException("Parsing AesEaxcKey failed")
                    }
                }
            }

            10 -> {
                if (keyTemplate!!.typeUrl != "type.googleapis.com/google.crypto.tink.AesGcmKey") {
                    throw IllegalArgumentException("Wrong type URL in call to AesGcmParameters.parseParameters")
                } else {
                    try {
                        val key: AesGcmKey = AesGcmKey.parseFrom(
                            keyTemplate.value as ByteString,
                            ExtensionRegistryLite.getEmptyRegistry()
                        )
                        if (key.version != 0) {
                            throw GeneralSecurityException("Only version 0 keys are accepted")
                        } else {
                            val keySize: Int = key.keyValue.size()
                            if (keySize != 16 && keySize != 24 && keySize != 32) {
                                throw InvalidAlgorithmParameterException(
                                    String.format(
                                        "Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                                        keySize
                                    )
                                )
                            } else {
                                // GCM fixes the IV at 12 bytes rather than reading it from the key
                                // proto as the EAX branch does.
                                val ivSizeBytes = 12
                                val parameters =
                                    AesGcmKeyRegistry.parseParameters(keyTemplate.parameters as KeyData?)
                                val keyManager =
                                    AesGcmKeyManager(
                                        keySize,
                                        ivSizeBytes,
                                        16,
                                        parameters
                                    )
                                val keyBuilder = KeyBuilder(16)
                                keyBuilder.keyManager = keyManager
                                keyBuilder.secret = SecretBytes.copyFrom(
                                    key.keyValue.toByteArray(),
                                    InsecureSecretKeyAccess.get()
                                )
                                keyBuilder.idRequirement =
                                    keyTemplate.idRequirement as Int?
                                return keyBuilder.buildGcm()
                            }
                        }
                    } catch (e: InvalidProtocolBufferException) {
                        throw GeneralSecurityException("Parsing AesGcmKey failed")
                    }
                }
            }

            11 -> {
                if (keyTemplate!!.typeUrl != "type.googleapis.com/google.crypto.tink.AesGcmSivKey") {
                    throw IllegalArgumentException("Wrong type URL in call to AesGcmSivParameters.parseParameters")
                } else {
                    try {
                        val key: AesGcmSivKey = AesGcmSivKey.parseFrom(
                            keyTemplate.value as ByteString,
                            ExtensionRegistryLite.getEmptyRegistry()
                        )
                        if (key.version != 0) {
                            throw GeneralSecurityException("Only version 0 keys are accepted")
                        } else {
                            val keySize: Int = key.keyValue.size()
                            // GCM-SIV allows only 16 or 32 bytes, so a 24-byte key accepted by EAX
                            // and GCM is refused here.
                            if (keySize != 16 && keySize != 32) {
                                throw InvalidAlgorithmParameterException(
                                    String.format(
                                        "Invalid key size %d; only 16-byte and 32-byte AES keys are supported",
                                        keySize
                                    )
                                )
                            } else {
                                val parameters =
                                    AesGcmSivKeyRegistry.parseParameters(keyTemplate.parameters as KeyData?)
                                // No IV size is passed in this branch; the manager gets only key
                                // size and parameters.
                                val keyManager = AesGcmSivKeyManager(
                                    keySize,
                                    parameters
                                )
                                val keyBuilder = KeyBuilder(17)
                                keyBuilder.keyManager = keyManager
                                keyBuilder.secret = SecretBytes.copyFrom(
                                    key.keyValue.toByteArray(),
                                    InsecureSecretKeyAccess.get()
                                )
                                keyBuilder.idRequirement =
                                    keyTemplate.idRequirement as Int?
                                return keyBuilder.buildGcmSiv()
                            }
                        }
                    } catch (e: InvalidProtocolBufferException) {
                        throw GeneralSecurityException("Parsing AesGcmSivKey failed")
                    }
                }
            }

            12 -> {
                if (keyTemplate!!.typeUrl != "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key") {
                    throw IllegalArgumentException("Wrong type URL in call to ChaCha20Poly1305Parameters.parseParameters")
                } else {
                    try {
                        val key: ChaCha20Poly1305Key = ChaCha20Poly1305Key.parseFrom(
                            keyTemplate.value as ByteString,
                            ExtensionRegistryLite.getEmptyRegistry()
                        )
                        // This branch has no length check; the key bytes go straight to the
                        // factory with the parsed parameters and idRequirement.
                        return if (key.version != 0) {
                            throw GeneralSecurityException("Only version 0 keys are accepted")
                        } else {
                            ChaCha20Poly1305KeyFactory.create(
                                ChaCha20Poly1305KeyManager.parseParameters(keyTemplate.parameters as KeyData?),
                                SecretBytes.copyFrom(key.keyValue.toByteArray(), InsecureSecretKeyAccess.get()),
                                keyTemplate.idRequirement as Int?
                            )
                        }
                    } catch (e: InvalidProtocolBufferException) {
                        throw GeneralSecurityException("Parsing ChaCha20Poly1305Key failed")
                    }
                }
            }

            else -> {
                // Every kind other than 9 to 12 lands here. An unexpected kind is treated as
                // XChaCha20-Poly1305 and is refused by this type-URL check unless the template
                // really is an XChaCha20Poly1305Key.
                if (keyTemplate!!.typeUrl != "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key") {
                    throw IllegalArgumentException("Wrong type URL in call to XChaCha20Poly1305Parameters.parseParameters")
                } else {
                    try {
                        val key: XChaCha20Poly1305Key =
                            XChaCha20Poly1305Key.parseFrom(
                                keyTemplate.value as ByteString,
                                ExtensionRegistryLite.getEmptyRegistry()
                            )
                        return if (key.version != 0) {
                            throw GeneralSecurityException("Only version 0 keys are accepted")
                        } else {
                            XChaCha20Poly1305KeyManager.create(
                                XChaChaKeyFactory.parseParameters(keyTemplate.parameters as KeyData?),
                                SecretBytes.copyFrom(key.keyValue.toByteArray(), InsecureSecretKeyAccess.get()),
                                keyTemplate.idRequirement as Int?
                            )
                        }
                    } catch (e: InvalidProtocolBufferException) {
                        throw GeneralSecurityException("Parsing XChaCha20Poly1305Key failed")
                    }
                }
            }
        }
    }

    /**
     * Kind 8 asks AttachmentsLayout whether the File is listed. Kinds 7, 6 and 20 read the File's
     * image, video and previewable flags. Any other kind checks a String with
     * ChannelSelector.isSet. instance must match the cast for its kind.
     */
    override fun test(instance: Any?): Boolean = when (kind) {
        8 -> AttachmentsLayout.isListed(instance as File)
        7 -> (instance as File).isImage
        6 -> (instance as File).isVideo
        20 -> (instance as File).isPreviewable
        else -> ChannelSelector.isSet(instance as String)
    }

    /**
     * ChannelIO.sleep runs whatever the status, and before the logging. The logged isBooted value
     * therefore reflects the state after sleep, and user may be logged as null.
     */
    override fun onComplete(status: BootStatus, user: User?) {
        ChannelIO.sleep()

        Log.i("channelTalk", "BootStatus : $status")
        Log.i("channelTalk", "User : $user")
        Log.i("channelTalk", "BootStatusCheck : ${ChannelIO.isBooted()}")

    }
}
