// Stand-in for a pooled message-digest holder of an image-cache library.
package digest

import java.security.MessageDigest

class DigestWrapper(@JvmField val digest: MessageDigest)
