/*
 * Builds OkHttp request bodies typed application/json from org.json objects.
 */
package app.throttle

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

object JsonBodyFactory {

    /**
     * Produces the body {}.
     */
    fun emptyRequestBody(): RequestBody {
        return toRequestBody(JSONObject())
    }

    fun toRequestBody(json: JSONObject): RequestBody {
        return RequestBody.create(
            "application/json".toMediaTypeOrNull(),
            json.toString()
        )
    }
}
