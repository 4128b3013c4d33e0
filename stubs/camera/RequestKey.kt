// Stand-in for a camera capture session's identity (the key of pending sessions).
package camera

class RequestKey
