package com.braratro.vpn

import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.ApiServer
import unnamed.AuthApi
import unnamed.VpnDisconnected
import unnamed.VpnState
import unnamed.VpnStats
import java.util.concurrent.atomic.AtomicInteger

/** What the tests share: the API stand-in on loopback, fresh VPN state, and waits that run the main looper. */
object Host {
    val api: ApiServer = ApiServer.start(0).also {
        System.setProperty("api.servers", it.configUrl())
        it.setResendIntervalMillis(0)
    }
    private val count = AtomicInteger()

    fun reset() {
        api.setResendIntervalMillis(0)
        VpnState.set(VpnDisconnected)
        VpnState.stats.value = VpnStats()
    }

    fun newEmail() = "user${count.incrementAndGet()}.${System.nanoTime()}@test.example"

    /** Runs the main looper until the condition holds; fails after the time limit. */
    fun waitFor(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** A registered and verified account; returns its token. */
    fun account(email: String, password: String = "password1"): String = runBlocking {
        AuthApi.requestApp("/api/v1/auth/register", JSONObject().put("email", email).put("password", password))
        AuthApi.verifyCode(email, api.lastCode(email)).first as String
    }

    /** Stores a new verified account as signed in, as the sign-in screen does. */
    fun signIn(email: String = newEmail()): String {
        val token = account(email)
        RuntimeEnvironment.getApplication().getSharedPreferences("account", 0).edit()
            .putString("token", token).putString("email", email).commit()
        return token
    }
}
