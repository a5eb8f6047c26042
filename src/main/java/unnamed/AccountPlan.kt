package unnamed

import org.json.JSONObject

/** The account and its plan as the API describes them; expiresAt in epoch seconds. */
class AccountPlan(
    @JvmField val email: String?,
    @JvmField val planType: String,
    @JvmField val trialState: String,
    @JvmField val remainingSeconds: Long,
    @JvmField val remainingBytes: Long,
    @JvmField val expiresAt: Long,
) {
    companion object {
        @JvmStatic fun fromJson(json: JSONObject) = AccountPlan(
            json.optString("email").ifEmpty { null },
            json.optString("plan", "none"),
            json.optString("trial", "none"),
            json.optLong("remaining_seconds"),
            json.optLong("remaining_bytes"),
            json.optLong("expires_at"),
        )
    }
}
