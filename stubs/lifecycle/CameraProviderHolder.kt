// Stand-in for CameraX's process camera provider, which serialises its initialisation.
package lifecycle

class CameraProviderHolder {
    @JvmField val lock = Any()
}
