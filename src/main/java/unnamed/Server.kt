/*
 * Parses one server from JSON: a missing id, type, name, address or port throws, a missing country
 * gives an empty string, a missing region gives Int.MAX_VALUE.
 */
package unnamed

import org.json.JSONObject

/** A VPN server from the API's config. */
data class Server(
    val id: Int,
    val type: String,
    val name: String,
    val country: String,
    val address: String,
    val port: Int,
    val region: Int,
) {
    companion object {
        fun fromJson(json: JSONObject) = Server(
            json.getInt("id"), json.getString("type"), json.getString("name"), json.optString("country"),
            json.getString("address"), json.getInt("port"), json.optInt("region", Int.MAX_VALUE),
        )
    }
}
