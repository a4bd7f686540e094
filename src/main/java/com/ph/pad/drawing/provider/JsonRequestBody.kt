/*
 * Serialises a JSONObject through toString into an OkHttp RequestBody. An unparsable media type
 * gives a null content type.
 */
package com.ph.pad.drawing.provider

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

fun JSONObject.toRequestBody(mediaType: String = "application/json"): RequestBody {
    val MEDIA_TYPE_JSON = mediaType.toMediaTypeOrNull()
    return RequestBody.create(MEDIA_TYPE_JSON, this.toString())
}
