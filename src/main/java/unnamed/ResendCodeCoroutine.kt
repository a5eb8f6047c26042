/*
 * Asks AuthApi to resend a code to the activity's email for the given purpose, then shows a
 * confirmation. If resendCode throws, no message is shown.
 */
package unnamed

import com.braratro.vpn.LoginActivity
import site.netstack.nexton.R

class ResendCodeCoroutine(private val activity: LoginActivity, private val purpose: String) {
    suspend fun run() {
        AuthApi.resendCode(activity.getEmail(), purpose)
        activity.showInfo(activity.getString(R.string.info_code_resent))
    }
}
