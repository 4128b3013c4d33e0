// Stand-in for an image-cache key updater that feeds a key into a digest.
package cache

import java.security.MessageDigest

interface KeyUpdater {
    fun update(bytes: ByteArray, value: Any?, digest: MessageDigest)
}
