/*
 * Posts the email to /api/v1/auth/forgot, then switches the screen to reset mode with a code-sent
 * notice.
 */
package unnamed

import com.braratro.vpn.LoginActivity
import org.json.JSONObject
import site.netstack.nexton.R

    suspend fun LoginActivity.doForgotPassword(email: String) {
        val body = JSONObject().put("email", email)
        AuthApi.requestApp("/api/v1/auth/forgot", body)
        setMode(LoginMode.RESET, getString(R.string.info_code_sent, getEmail()))
    }
