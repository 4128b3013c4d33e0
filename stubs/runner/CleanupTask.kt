// Stand-in for the camera's close-and-clean-up step run after a session is released.
package runner

class CleanupTask(private val cleanup: Runnable) : Runnable {
    override fun run() {
        cleanup.run()
    }
}
