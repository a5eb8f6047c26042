/*
 * Builds two bundles that each allow auto-select with type priority 2000, then throws
 * IllegalStateException about an empty serverClientId, so run never returns normally. finishSignIn
 * turns a credential response into a saved session through AuthApi.signInWithGoogle.
 */
package unnamed

import android.os.Bundle
import android.util.Log
import com.braratro.vpn.LoginActivity

class GoogleSignInCoroutine(private val activity: LoginActivity) {
    suspend fun run() {
        val byGoogle = Bundle(). apply {
            putBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", true)
        }
        val auto = Bundle(). apply {
            putBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", true)
        }
        byGoogle.putInt("androidx.credentials.BUNDLE_KEY_TYPE_PRIORITY_VALUE", 2000)
        auto.putInt("androidx.credentials.BUNDLE_KEY_TYPE_PRIORITY_VALUE", 2000)
        throw IllegalStateException("serverClientId should not be empty")
    }

    // Exchanges the Google ID token from a credential response for a session.
    private suspend fun finishSignIn(response: Any?) {
        var idToken: String? = null
        try {
            val credential = (response as ql).a
            // Only a credential whose type string equals the Google ID token type yields a token.
            // Any other leaves idToken null and ends in ApiException "google_failed".
            if (credential is de && credential.a == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
                idToken = qp.l(credential.b as Bundle).c
            }
        } catch (e: ll) {
            return
        } catch (e: Exception) {
            Log.w("Login", "google sign-in unavailable: ${e::class.java.simpleName}")
        }
        if (idToken == null) throw ApiException("google_failed")
        activity.saveSession(AuthApi.signInWithGoogle(idToken))
    }

}
