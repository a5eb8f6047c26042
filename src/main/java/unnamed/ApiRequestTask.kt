package unnamed

import java.io.IOException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject

/**
 * One API call: the JSON body (GET when null) to each base URL in turn, with the token as a bearer
 * header. An error answer throws ApiException with its code; no answer at all, "network".
 */
class ApiRequestTask(
    private val path: String,
    private val token: String?,
    private val body: JSONObject?,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> JSONObject {
    override suspend fun invoke(scope: CoroutineScope): JSONObject {
        for (base in AuthApi.baseUrls) {
            val request = Request.Builder().url(base + path)
            body?.let { request.post(it.toString().toRequestBody("application/json".toMediaType())) }
            token?.let { request.header("Authorization", "Bearer $it") }
            val (status, text) = try {
                AuthApi.client.newCall(request.build()).execute().use { it.code to it.body!!.string() }
            } catch (e: IOException) {
                continue
            }
            val json = try { JSONObject(text) } catch (e: JSONException) { JSONObject() }
            if (status !in 200..299) throw ApiException(json.optString("error").ifEmpty { "http_$status" })
            return json
        }
        throw ApiException("network")
    }
}
