// Stands in for the CCT log response: the delay the server asks for before the next request.
package response

import android.util.JsonReader
import java.io.BufferedReader

class ServerResponse(val nextRequestMillis: Long) {
    companion object {
        @JvmStatic
        fun parse(reader: BufferedReader): ServerResponse {
            val json = JsonReader(reader)
            var nextRequestMillis = 0L
            json.beginObject()
            while (json.hasNext()) {
                if (json.nextName() == "nextRequestWaitMillis") nextRequestMillis = json.nextLong() else json.skipValue()
            }
            json.endObject()
            // A missing nextRequestWaitMillis gives 0 here, while the CCT parser throws
            // IOException.
            return ServerResponse(nextRequestMillis)
        }
    }
}
