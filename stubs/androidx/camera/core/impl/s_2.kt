// Stand-in for a CameraX internal result value (obfuscated name).
package androidx.camera.core.impl

class s_2
