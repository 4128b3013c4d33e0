// Stand-in for CameraX's image-reader internals (obfuscated names in the app build).
package androidx.camera.core.impl

import android.util.Size

class D_2

class C_2(@JvmField val surface: D_2, message: String) : Exception(message)

class O_2 : Comparator<Size> {
    override fun compare(first: Size, second: Size): Int =
        java.lang.Long.signum(first.width.toLong() * first.height - second.width.toLong() * second.height)
}

class s_2
