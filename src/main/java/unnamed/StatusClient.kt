package unnamed

import org.json.JSONObject

/** Reports the tunnel's state to the API with the account's token. */
class StatusClient(private val token: String) {
    /** True when the API took it, false when it refused, null when no server answered. */
    suspend fun sendStatus(state: String, serverId: Int?, errorCode: String?, port: Int): Boolean? = try {
        val body = JSONObject().put("state", state).put("server", serverId ?: JSONObject.NULL)
            .put("error", errorCode ?: JSONObject.NULL).put("port", port)
        AuthApi.request("/api/v1/status", body, token)
        true
    } catch (e: ApiException) {
        if (e.code == "network") null else false
    }
}
