/*
 * Runs one sign-in step as a suspend function object and hands the resulting session to the
 * activity's saveSession. A not_verified error from login does not end the flow; it puts the
 * activity into verification mode.
 */
package unnamed

import com.braratro.vpn.LoginActivity

import site.netstack.nexton.R

/**
 * Mode 0 logs in, passing secret as the password. Any other mode verifies, passing secret as the
 * code.
 */
class ActivityLoginJob(
    val activity: LoginActivity,
    val email: String,
    val secret: String,
    val mode: Byte
) : suspend () -> Unit {
    override suspend fun invoke() {
        when(mode){
            0.toByte() -> {
                try {
                    activity.saveSession(AuthApi.login(email, secret))

                } catch (error: ApiException) {
                    // The activity then shows VERIFY mode with its own getEmail() in the message,
                    // so a later run with a non-zero mode can submit the code. Any other
                    // ApiException goes on to the caller.
                    if (error.code == "not_verified"){
                        with(activity){
                            val message = getString(R.string.info_code_sent, getEmail())
                            setMode(LoginMode.VERIFY, message)
                        }

                    }
                    else
                        throw error
                }
            }
            else -> {
                activity.saveSession(AuthApi.verifyCode(email, secret))
            }
        }
    }
}
