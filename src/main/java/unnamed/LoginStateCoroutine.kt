/*
 * Wraps one of two suspend actions as a function that is launched with a scope. The constructor
 * chosen fixes the action: a LoginActivity request runs through submit, and a MainActivity token
 * runs through loadAccount. invoke ignores its scope and only calls that action.
 */
package unnamed

import android.content.Context
import android.view.View
import com.braratro.vpn.LoginActivity
import com.braratro.vpn.MainActivity
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Launched as a block: a sign-in request through submit, or the main screen's account through loadAccount. */
class LoginStateCoroutine : suspend (CoroutineScope) -> Unit {
    private val action: suspend () -> Unit

    constructor(request: tk, activity: LoginActivity, label: CharSequence, completion: Continuation<*>?) {
        action = { submit(activity, label, request.block) }
    }

    constructor(activity: MainActivity, token: String, completion: Continuation<*>?, kind: Byte) {
        action = { loadAccount(activity, token) }
    }

    override suspend fun invoke(scope: CoroutineScope) = action()

    /**
     * Runs the request block. An ApiException becomes a visible error message. Any other exception
     * propagates, but the finally block still runs first.
     */
    suspend fun submit(activity: LoginActivity, text: CharSequence, block: suspend () -> Unit) {
        try {
            block.invoke()
        } catch (e: ApiException) {
            activity.errorView.text = activity.getErrorMessage(e.code)
            activity.errorView.visibility = View.VISIBLE
        } finally {
            // Restores the button whether the block succeeded or threw. An emptied label is
            // replaced by text, and the spinner is hidden.
            activity.primaryButton.isEnabled = true
            if (activity.primaryButton.text.isEmpty()) {
                activity.primaryButton.text = text
            }
            activity.progressBar.visibility = View.GONE
        }
    }

    suspend fun loadAccount(activity: MainActivity, token: String) {
        try {
            val plan = AuthApi.fetchProfile(token)
            activity.accountPlan = plan
        } catch (e: ApiException) {
            // Only these two codes sign the user out. Any other ApiException keeps the previously
            // stored accountPlan.
            if (e.code == "login_required" || e.code == "disabled") {
                activity.getSharedPreferences("account", Context.MODE_PRIVATE).edit()
                    .clear()
                    .apply()
                // Sign-out clears the "account" preferences and deletes c.bin under filesDir, so
                // no saved state survives.
                File(activity.filesDir, "c.bin").delete()
                activity.accountPlan = null
            }
        }
        // Runs after success or any ApiException. Other exceptions skip the menu refresh.
        activity.updateMenu()
    }

    suspend fun observe(scope: CoroutineScope, lifecycle: cr, action: suspend CoroutineScope.() -> Unit) {
        // Switches to Main.immediate, which runs at once when already on the main thread, before
        // ObserveLifecycleCoroutine runs.
        withContext(Dispatchers.Main.immediate) {
            ObserveLifecycleCoroutine(lifecycle, scope, action).run()
        }
    }
}
