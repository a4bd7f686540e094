/*
 * Serializes a JSONObject with toString into an OkHttp request body typed application/json.
 */
package app.throttle

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

object JsonObjectBodyFactory {

    fun toRequestBody(jsonObject: JSONObject): RequestBody {
        return RequestBody.create(
            "application/json".toMediaTypeOrNull(),
            jsonObject.toString()
        )
    }
}
