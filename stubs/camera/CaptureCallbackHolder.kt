// Stand-in for CameraX's executor wrapper of a camera2 capture callback.
package camera

import android.hardware.camera2.CameraCaptureSession

class CaptureCallbackHolder(@JvmField val callback: CameraCaptureSession.CaptureCallback)
