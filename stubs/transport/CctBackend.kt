// Stands in for Firebase datatransport's CCT backend, its HTTP request and its send result.
package transport

import com.google.firebase.encoders.JsonDataEncoder
import java.net.URL

class CctBackend(val readTimeout: Int) {
    val encoder = JsonDataEncoder
}

class HttpRequest(val url: URL, val body: Any?, val apiKey: String?)

class HttpResponse(@JvmField val code: Int, @JvmField val redirectUrl: URL?, @JvmField val nextRequestMillis: Long)
