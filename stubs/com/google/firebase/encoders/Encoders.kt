// Stands in for Firebase's data encoders: a JSON encoder and its failure.
package com.google.firebase.encoders

import java.io.Writer
import org.json.JSONObject

class EncodingException(message: String) : Exception(message)

object JsonDataEncoder {
    fun encode(obj: Any?, writer: Writer) {
        val json = (JSONObject.wrap(obj) as? JSONObject)?.toString()
            ?: throw EncodingException("Couldn't encode $obj as a JSON object")
        writer.write(json)
        writer.flush()
    }
}
