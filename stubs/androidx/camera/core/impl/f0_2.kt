// Stand-in for a CameraX internal capture-result value (obfuscated name).
package androidx.camera.core.impl

class f0_2 {
    companion object {
        @JvmField
        val b = f0_2()
    }
}
