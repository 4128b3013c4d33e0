// Stand-in for a CameraX internal capture-result state enum (obfuscated name).
package androidx.camera.core.impl

enum class l {
    UNKNOWN
}
