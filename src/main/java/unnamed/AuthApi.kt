/*
 * Calls the backend's auth endpoints. Each method builds a JSON body and passes it, with an
 * optional token, to request, which runs an ApiRequestTask on the IO dispatcher. Endpoints that
 * return a session turn the reply into a LabelWithColor through parseSession.
 */
package unnamed

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import org.json.JSONObject

object AuthApi {
    @JvmField
    val baseUrls = Lists.servers.map { it.removeSuffix("/api/v1/c") }

    @JvmField
    val client = OkHttpClient.Builder().apply {
        connectTimeout(8, TimeUnit.SECONDS)
        readTimeout(15, TimeUnit.SECONDS)
    }.build()

    /**
     * Because put returns the same object, this writes client=app into the caller's JSONObject
     * before sending it without a token.
     */
    suspend fun requestApp(path: String, body: JSONObject): JSONObject = request(path, body.put("client", "app"), null)

    suspend fun resendCode(email: String, purpose: String) {
        requestApp("/api/v1/auth/resend", JSONObject().put("email", email).put("purpose", purpose))
    }

    suspend fun signInWithGoogle(idToken: String): LabelWithColor {
        val response = requestApp("/api/v1/auth/google", JSONObject().put("id_token", idToken))
        return parseSession(response)
    }

    suspend fun login(email: String, password: String): LabelWithColor {
        val response = requestApp("/api/v1/auth/login", JSONObject().put("email", email).put("password", password))
        return parseSession(response)
    }

    suspend fun logout(token: String) {
        // Only ApiException is swallowed here; any other exception still reaches the caller.
        try {
            request("/api/v1/auth/logout", JSONObject(), token)
        } catch (error: ApiException) {
            // a failed logout is ignored
        }
    }

    suspend fun fetchProfile(token: String): AccountPlan = AccountPlan.fromJson(request("/api/v1/me", null, token))

    suspend fun resetPassword(email: String, code: String, password: String): LabelWithColor {
        val response = requestApp("/api/v1/auth/reset", JSONObject().put("email", email).put("code", code).put("password", password))
        return parseSession(response)
    }

    suspend fun verifyCode(email: String, code: String): LabelWithColor {
        val response = requestApp("/api/v1/auth/verify", JSONObject().put("email", email).put("code", code))
        return parseSession(response)
    }

    /**
     * Throws JSONException if the response lacks token or account.
     */
    fun parseSession(response: JSONObject) = LabelWithColor(
        response.getString("token"),
        AccountPlan.fromJson(response.getJSONObject("account")),
    )

    suspend fun request(path: String, body: JSONObject?, token: String?): JSONObject =
        withContext(Dispatchers.IO, ApiRequestTask(path, token, body, null))
}
