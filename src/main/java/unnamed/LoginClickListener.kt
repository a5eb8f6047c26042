/*
 * Reads the email, password and trimmed code on each click, then picks an action by button kind
 * and the current LoginMode; suspend actions go through tk and activity.submit, while mode
 * switches call setMode directly.
 */
package unnamed

import android.view.View
import com.braratro.vpn.LoginActivity

/** The sign-in screen's buttons: 0 primary, 1 secondary, 2 tertiary, 3 Google; each acts by the mode. */
class LoginClickListener(private val activity: LoginActivity, private val kind: Byte) : View.OnClickListener {
    override fun onClick(view: View) {
        val email = activity.getEmail()
        val password = activity.passwordField.text.toString()
        val code = activity.codeField.text.toString().trim()
        when (kind.toInt()) {
            0 -> {
                // mode!! throws when mode is null, while the other buttons treat null like any
                // non-LOGIN mode and go to LOGIN.
                val request: suspend () -> Unit = when (activity.mode!!) {
                    LoginMode.LOGIN -> ActivityLoginJob(activity, email, password, 0)
                    LoginMode.REGISTER -> suspend { activity.doSignUp(email, password) }
                    LoginMode.VERIFY -> ActivityLoginJob(activity, email, code, 1)
                    LoginMode.FORGOT -> suspend { activity.doForgotPassword(email) }
                    LoginMode.RESET -> suspend { activity.saveSession(AuthApi.resetPassword(email, code, password)) }
                }
                activity.submit(tk(request))
            }
            // VERIFY and RESET resend the code for that purpose; LOGIN goes to REGISTER, and any
            // other mode goes back to LOGIN.
            1 -> when (activity.mode) {
                LoginMode.LOGIN -> activity.setMode(LoginMode.REGISTER, null)
                LoginMode.VERIFY -> activity.submit(tk(ResendCodeCoroutine(activity, "verify")::run))
                LoginMode.RESET -> activity.submit(tk(ResendCodeCoroutine(activity, "reset")::run))
                else -> activity.setMode(LoginMode.LOGIN, null)
            }
            // Turns LOGIN into FORGOT; every other mode returns to LOGIN.
            2 -> activity.setMode(if (activity.mode == LoginMode.LOGIN) LoginMode.FORGOT else LoginMode.LOGIN, null)
            else -> activity.submit(tk(GoogleSignInCoroutine(activity)::run))
        }
    }
}
