package unnamed

import android.view.View
import com.braratro.vpn.LoginActivity

/** The sign-in screen's buttons: 0 primary, 1 secondary, 2 tertiary, 3 Google; each acts by the mode. */
class LoginClickListener(private val activity: LoginActivity, private val kind: Byte) : View.OnClickListener {
    override fun onClick(view: View) {
        val a = activity
        val email = a.getEmail()
        val password = a.passwordField.text.toString()
        val code = a.codeField.text.toString().trim()
        when (kind.toInt()) {
            0 -> {
                val request: suspend () -> Unit = when (a.mode!!) {
                    LoginMode.LOGIN -> ActivityLoginJob(a, email, password, 0)
                    LoginMode.REGISTER -> suspend { a.doSignUp(email, password) }
                    LoginMode.VERIFY -> ActivityLoginJob(a, email, code, 1)
                    LoginMode.FORGOT -> suspend { a.doForgotPassword(email) }
                    LoginMode.RESET -> suspend { a.saveSession(AuthApi.resetPassword(email, code, password)) }
                }
                a.submit(tk(request))
            }
            1 -> when (a.mode) {
                LoginMode.LOGIN -> a.setMode(LoginMode.REGISTER, null)
                LoginMode.VERIFY -> a.submit(tk(ResendCodeCoroutine(a, "verify")::run))
                LoginMode.RESET -> a.submit(tk(ResendCodeCoroutine(a, "reset")::run))
                else -> a.setMode(LoginMode.LOGIN, null)
            }
            2 -> a.setMode(if (a.mode == LoginMode.LOGIN) LoginMode.FORGOT else LoginMode.LOGIN, null)
            else -> a.submit(tk(GoogleSignInCoroutine(a)::run))
        }
    }
}
