/*
 * Logs in through AuthApi, then saves the returned session.
 */
package unnamed

import com.braratro.vpn.LoginActivity

suspend fun LoginActivity.doLogin(email: String, password: String, deviceId: String) {
        val session = AuthApi.login(email, password)
        saveSession(session)
    }
