package unnamed

import com.braratro.vpn.LoginActivity
import org.json.JSONObject
import site.netstack.nexton.R

suspend fun LoginActivity.doSignUp(email: String, password: String) {
        val body = JSONObject().put("email", email).put("password", password)
        AuthApi.requestApp("/api/v1/auth/register", body)
        // If the request throws, the mode is never switched to VERIFY.
        setMode(LoginMode.VERIFY, getString(R.string.info_code_sent, getEmail()))
    }
