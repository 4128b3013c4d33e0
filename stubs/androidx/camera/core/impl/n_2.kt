// Stand-in for CameraX's internal camera capture-result interface (obfuscated name).
package androidx.camera.core.impl

interface n_2 {
    fun b(): f0_2

    fun c(): Long

    fun e(): m

    fun f(): k_2

    fun h(): l
}
