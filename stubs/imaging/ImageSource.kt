// Stand-in for the image reader that a wrapper forwards to.
package imaging

import androidx.camera.core.impl.J_2

interface ImageSource : J_2
