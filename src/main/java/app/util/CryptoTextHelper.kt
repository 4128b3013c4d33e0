/*
 * Gathers small implementations of many single-method interfaces in one class whose integer type
 * changes only what create() builds and what toString() returns; every other override returns a
 * fixed value, passes its input through or does nothing. create() can yield an executor service,
 * which close() shuts down, and reset() empties a list. The companion adds static helpers that
 * turn hex or UTF-8 text into a ByteSequence, plus a routine that deletes text around a caret,
 * widened to cover every AtomicSpan it meets, inside one batch edit.
 */
package app.util

import rpc.RpcUtil
import rpc.SharedResource

import android.text.Editable
import android.text.Selection
import android.view.inputmethod.InputConnection

import androidx.camera.core.impl.f0_2
import androidx.camera.core.impl.k_2
import androidx.camera.core.impl.l
import androidx.camera.core.impl.m
import androidx.camera.core.impl.n_2
import androidx.fragment.app.j0_2

import com.google.crypto.tink.shaded.protobuf.E_2
import com.google.crypto.tink.subtle.EngineWrapper

import storage.Container

import bytes.ByteSequence
import cache.KeyUpdater
import crypto.AlgorithmSource
import database.DatabaseOpenHelper
import digest.DigestWrapper
import events.EventListener
import factory.InstanceFactory
import function.Transform
import hex.HexDigits
import mapping.Mapper
import model.Record
import pool.Resetter
import spans.AtomicSpan
import sqlite.OpenHelper
import sqlite.OpenHelperConfig
import sqlite.OpenHelperFactory
import time.TimeSource

import java.io.Serializable
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.math.max
import kotlin.math.min
import kotlin.text.Charsets

class CryptoTextHelper(@JvmField val type: Int) : EngineWrapper<KeyPairGenerator>, SharedResource, TimeSource, OpenHelperFactory, Transform, n_2,
        KeyUpdater, AlgorithmSource, E_2, Mapper,
        Resetter, InstanceFactory, EventListener {

    /**
     * Both arguments are ignored and type becomes 24, which matches neither 15 nor 5, so create()
     * on such an instance returns a SHA-256 DigestWrapper.
     */
    constructor(record: Record, fragmentComponent: j0_2) : this(24)

    override fun getTime(): Long {
        return System.currentTimeMillis()
    }

    override fun b(): f0_2 {
        return f0_2.b
    }

    override fun c(): Long {
        return -1L
    }

    /**
     * Each of the five configuration fields is passed through unchanged to a new
     * DatabaseOpenHelper on every call.
     */
    override fun createInstance(configuration: OpenHelperConfig): OpenHelper {
        return DatabaseOpenHelper(configuration.context, configuration.name, configuration.callback, configuration.useNoBackupDirectory, configuration.allowDataLossOnRecovery)
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun getInstance(
            algorithm: String,
            provider: Provider?
    ): KeyPairGenerator {
        // With a null provider the platform's default provider lookup is used; otherwise the given
        // Provider object must support the algorithm or NoSuchAlgorithmException is thrown.
        return if (provider == null) {
            KeyPairGenerator.getInstance(algorithm)
        } else KeyPairGenerator.getInstance(algorithm, provider)
    }

    override fun h(): l {
        return l.UNKNOWN
    }

    override fun e(): m {
        return m.UNKNOWN
    }

    override fun f(): k_2 {
        return k_2.UNKNOWN
    }

    /**
     * The argument must be an ExecutorService; shutdown stops new tasks from being accepted while
     * tasks already submitted still run.
     */
    override fun close(o: Any) {
        (o as ExecutorService).shutdown()
    }

    /**
     * Anything other than a mutable list throws a ClassCastException, and a null argument throws
     * as well.
     */
    override fun reset(o: Any?) {
        (o as MutableList<*>).clear()
    }

    override fun update(
        bytes: ByteArray,
        value: Any?,
        digest: MessageDigest
    ) {
    }

    /**
     * Returns its input unchanged; with type 9 the instance also reports itself as
     * IdentityFunction in toString().
     */
    override fun apply(o: Any?): Any? {
        return o
    }

    /**
     * Every call builds a new object: type 15 a Container, type 5 a cached thread pool whose
     * threads are named from the grpc-okhttp-%d pattern, any other type a DigestWrapper over a
     * fresh SHA-256 digest.
     */
    override fun create(): Any = when(type){
        15-> Container()
        5 -> Executors.newCachedThreadPool(
            RpcUtil.threadFactory("grpc-okhttp-%d")
        )
        else -> try {
            DigestWrapper(MessageDigest.getInstance("SHA-256"))
        } catch (e: NoSuchAlgorithmException) {
            // SHA-256 is one of the digests every Java platform must provide, so this only turns
            // the checked exception into an unchecked one.
            throw RuntimeException(e)
        }
    }

    override fun onItem(i: Int, serializable: Serializable?) {

    }

    override fun noOp() {

    }

    override fun toString() = when(type){
        9->"IdentityFunction"
        else -> super.toString()
    }

    companion object {
        @JvmField
        var instance: CryptoTextHelper? = null

        @JvmStatic
        fun bytesOfHex(str: String): ByteSequence {
            // An odd length throws IllegalArgumentException; for "0F" one byte is built from the
            // digits at offsets 0 and 1, with the first one shifted into the high four bits.
            require(str.length % 2 == 0) { "Unexpected hex string: $str" }
            val bytes = ByteArray(str.length / 2)
            for (i in bytes.indices) {
                val offset = i * 2
                // toByte keeps the low eight bits, so pairs whose value is above 127 are stored as
                // negative bytes.
                bytes[i] = ((HexDigits.decodeDigit(str[offset]) shl 4) + HexDigits.decodeDigit(str[offset + 1])).toByte()
            }
            return ByteSequence(bytes)
        }

        @JvmStatic
        fun utf8Bytes(c: String): ByteSequence {
            // The source string is kept in utf8 next to the encoded bytes.
            return ByteSequence(c.toByteArray(Charsets.UTF_8)).apply {
                this.utf8 = c
            }
        }

        /**
         * Deletes the spans touching the text around a collapsed selection, widened to the spans' bounds.
         */
        @JvmStatic
        fun deleteSpansAroundSelection(
            inputConnection: InputConnection,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            inCodePoints: Boolean
        ): Boolean {
            // Stays false when the editable is null, either length is negative, there is no caret,
            // a surrogate pair is broken, or no AtomicSpan lies in the range; in each of those
            // cases the text is left unchanged.
            var deleted = false
            if (editable != null && beforeLength >= 0 && afterLength >= 0) {
                val selectionStart = Selection.getSelectionStart(editable)
                val selectionEnd = Selection.getSelectionEnd(editable)
                // A value of -1 means there is no selection, and only a collapsed selection, a
                // caret, is handled.
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    var start: Int
                    var end: Int
                    if (inCodePoints) {
                        // Walk back by code points; -1 when a surrogate pair is broken
                        start = -1
                        val before = max(beforeLength, 0)
                        if (selectionStart >= 0 && editable.length >= selectionStart && before >= 0) {
                            // Trace for "a" followed by one emoji (units a, high, low) with the
                            // caret at 3 and one code point before: offset 2 is low, so the pair
                            // is opened; offset 1 is high, which closes it and leaves remaining 0,
                            // so start becomes 1.
                            var offset = selectionStart
                            var remaining = before
                            var inSurrogatePair = false
                            while (true) {
                                if (remaining == 0) {
                                    start = offset
                                    break
                                }
                                offset--
                                if (offset < 0) {
                                    // Running off the front with a pair still open leaves start at
                                    // -1; otherwise fewer code points than requested simply clamp
                                    // start to 0.
                                    if (!inSurrogatePair) {
                                        start = 0
                                    }
                                    break
                                }
                                val charAt = editable[offset]
                                if (inSurrogatePair) {
                                    if (!Character.isHighSurrogate(charAt)) {
                                        break
                                    }
                                    remaining--
                                    inSurrogatePair = false
                                } else if (!Character.isSurrogate(charAt)) {
                                    remaining--
                                } else if (Character.isHighSurrogate(charAt)) {
                                    // A high surrogate met while no pair is open has no low
                                    // surrogate after it, so the walk stops with start still -1.
                                    break
                                } else {
                                    inSurrogatePair = true
                                }
                            }
                        }
                        // Walk forward by code points; -1 when a surrogate pair is broken
                        end = -1
                        val after = max(afterLength, 0)
                        val length = editable.length
                        if (selectionEnd >= 0 && length >= selectionEnd && after >= 0) {
                            // Trace for the same text with the caret at 1 and one code point
                            // after: offset 1 is high, so the pair is opened and offset moves to
                            // 2; the low surrogate there closes it, offset becomes 3 and end is 3.
                            var offset = selectionEnd
                            var remaining = after
                            var inSurrogatePair = false
                            while (true) {
                                if (remaining == 0) {
                                    end = offset
                                    break
                                }
                                if (offset >= length) {
                                    if (!inSurrogatePair) {
                                        end = length
                                    }
                                    break
                                }
                                val charAt = editable[offset]
                                if (inSurrogatePair) {
                                    if (!Character.isLowSurrogate(charAt)) {
                                        break
                                    }
                                    remaining--
                                    offset++
                                    inSurrogatePair = false
                                } else if (!Character.isSurrogate(charAt)) {
                                    remaining--
                                    offset++
                                } else if (Character.isLowSurrogate(charAt)) {
                                    // A low surrogate with no high surrogate before it stops the
                                    // walk with end still -1.
                                    break
                                } else {
                                    offset++
                                    inSurrogatePair = true
                                }
                            }
                        }
                    } else {
                        // Here lengths count UTF-16 units and clamp to the text: for length 10,
                        // caret 4, before 6 and after 10, start is 0 and end is 10.
                        start = max(selectionStart - beforeLength, 0)
                        end = min(selectionEnd + afterLength, editable.length)
                    }
                    // A broken surrogate pair on either side skips the deletion entirely.
                    if (start != -1 && end != -1) {
                        val spans = editable.getSpans(start, end, AtomicSpan::class.java)
                        if (spans != null && spans.isNotEmpty()) {
                            for (span in spans) {
                                val spanStart = editable.getSpanStart(span)
                                val spanEnd = editable.getSpanEnd(span)
                                // The range grows to the union of itself and every span found: a
                                // span over 2..8 with a range of 4..6 widens the deletion to 2..8.
                                start = min(spanStart, start)
                                end = max(spanEnd, end)
                            }
                            // The bounds are clamped to the text again before deleting.
                            val deleteStart = max(start, 0)
                            val deleteEnd = min(end, editable.length)
                            // The delete is wrapped in a batch edit so the input method sees it as
                            // one change.
                            inputConnection.beginBatchEdit()
                            editable.delete(deleteStart, deleteEnd)
                            inputConnection.endBatchEdit()
                            deleted = true
                        }
                    }
                }
            }
            return deleted
        }
    }
}
