// Stand-in for CameraX's capture session.
package capture

class CaptureSessionBase
