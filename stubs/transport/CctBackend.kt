// Stands in for Firebase datatransport's CCT backend and its HTTP request.
package transport

import com.google.firebase.encoders.JsonDataEncoder
import java.net.URL

class CctBackend(val readTimeout: Int) {
    val encoder = JsonDataEncoder
}

class HttpRequest(val url: URL, val body: Any?, val apiKey: String?)
