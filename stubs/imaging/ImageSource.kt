// Stand-in for the image reader that a wrapper forwards to.
package imaging

import androidx.camera.core.impl.ImageReaderProxy

interface ImageSource : ImageReaderProxy
