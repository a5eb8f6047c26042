package unnamed

import com.braratro.vpn.LoginActivity

import site.netstack.nexton.R

/**
 * Mode 0 logs in, passing purpose as the password. Any other mode verifies, passing purpose as the
 * code.
 */
class ActivityLoginJob(
    val activity: LoginActivity,
    val email: String,
    val purpose: String,
    val mode: Byte
) : suspend () -> Unit {
    override suspend fun invoke() {
        when(mode){
            0.toByte() -> {
                try {
                    activity.saveSession(AuthApi.login(email, purpose))

                } catch (error: ApiException) {
                    // An unverified account switches the screen to code entry instead of failing.
                    // Every other ApiException is rethrown.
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
                activity.saveSession(AuthApi.verifyCode(email, purpose))
            }
        }
    }
}
