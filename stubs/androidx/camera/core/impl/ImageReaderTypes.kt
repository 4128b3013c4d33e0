// Stand-in for CameraX's image-reader internals (obfuscated names in the app build).
package androidx.camera.core.impl

import android.util.Size
import android.view.Surface
import camera.CameraImage
import java.util.concurrent.Executor

class D_2

class C_2(@JvmField val surface: D_2, message: String) : Exception(message)

fun interface I_2 {
    fun b(future: J_2)
}

interface J_2 {
    fun close()
    fun getWidth(): Int
    fun getHeight(): Int
    fun acquireLatestImage(): CameraImage?
    fun l(listener: I_2, executor: Executor)
    fun j(): CameraImage?
    fun getSurface(): Surface
    fun h(): Int
    fun a(): Int
    fun d()
}

class O_2 : Comparator<Size> {
    override fun compare(first: Size, second: Size): Int =
        java.lang.Long.signum(first.width.toLong() * first.height - second.width.toLong() * second.height)
}

class s_2
