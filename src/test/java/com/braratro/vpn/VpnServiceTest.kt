package com.braratro.vpn

import android.app.Activity
import android.net.VpnService
import com.braratro.vpn.service.AppVpnService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import unnamed.AuthApi
import unnamed.Server
import unnamed.ServiceWrapper
import unnamed.StateConstants
import unnamed.VpnConnected
import unnamed.VpnConnecting
import unnamed.VpnDisconnected
import unnamed.VpnError
import unnamed.VpnState
import unnamed.VpnStatus
import unnamed.findFastestServer
import java.net.DatagramSocket

@RunWith(RobolectricTestRunner::class)
class VpnServiceTest {
    private lateinit var screen: MainActivity
    /**
     * Both controllers stay null until start() runs, so tearDown skips them in fastestServerRules,
     * which builds its own service outside them.
     */
    private var ui: ActivityController<MainActivity>? = null
    private var host: ServiceController<AppVpnService>? = null
    private val email = Host.newEmail()

    @Before fun setUp() = Host.reset()

    @After fun tearDown() {
        host?.get()?.run { scope.cancel(); handle() }
        ui?.close() // a screen left started would take the next test's status changes
    }

    /** Signs in, opens the main screen, taps power, accepts the VPN consent and runs the service it starts. */
    private fun start(before: () -> Unit = {}): AppVpnService {
        Host.signIn(email)
        ui = Robolectric.buildActivity(MainActivity::class.java).setup()
        screen = ui!!.get()
        before()
        screen.power.performClick()
        // Other activities may be started for result first, so the sequence pulls from the
        // shadow's queue until an intent matches the one VpnService.prepare gives. The sequence
        // ends when the queue gives null, so first() throws NoSuchElementException if no consent
        // was requested.
        val consent = generateSequence { shadowOf(screen).nextStartedActivityForResult }.first { it.intent.filterEquals(VpnService.prepare(screen)) }
        shadowOf(screen).receiveResult(consent.intent, Activity.RESULT_OK, null)
        val started = shadowOf(screen).nextStartedService
        assertEquals(AppVpnService::class.java.name, started.component!!.className)
        // Until here the service was only recorded. Now it is created and given the intent with
        // start id 1; powerWhileConnectedDisconnects reuses this controller with id 2.
        host = Robolectric.buildService(AppVpnService::class.java, started).create().startCommand(0, 1)
        return host!!.get()
    }

    private fun status() = screen.status.text.toString()

    @Test fun connectPicksTheFastestServer() {
        val seen = mutableListOf<VpnStatus>()
        val watch = CoroutineScope(Dispatchers.Unconfined).launch { VpnState.state.collect { seen += it } }
        val service = start()
        Host.waitFor("on") { status() == "on" }
        watch.cancel()
        assertTrue(seen.any { it is VpnConnecting })
        assertEquals("Amsterdam", service.activeServer!!.name)
        assertTrue(screen.location.text.endsWith("  Amsterdam"))
    }

    @Test fun statsShowWhileConnected() {
        start()
        Host.waitFor("stats") { screen.ping.text.endsWith(" ms") && screen.download.text.endsWith("bps") && screen.upload.text.endsWith("bps") }
    }

    @Test fun refusedHeartbeatStopsWithThePlanError() {
        start { Host.api.endTrial(email) }
        Host.waitFor("plan error") { status() == screen.getString(site.netstack.nexton.R.string.vpn_no_plan) }
        assertEquals("trial_used", (VpnState.state.value as VpnError).code)
        assertNull(StateConstants.coreController)
    }

    @Test fun powerWhileConnectedDisconnects() {
        start()
        Host.waitFor("on") { VpnState.state.value == VpnConnected }
        screen.power.performClick()
        val stop = shadowOf(screen).nextStartedService
        assertEquals(AppVpnService.ACTION_STOP, stop.action)
        host!!.withIntent(stop).startCommand(0, 2)
        Host.waitFor("off") { status() == "off" }
        assertEquals("off", Host.api.lastStatus(email))
        assertNull(StateConstants.coreController)
        assertEquals("-", screen.download.text.toString())
    }

    @Test fun unknownTokenOpensSignIn() {
        start { screen.getSharedPreferences("account", 0).edit().putString("token", "bogus").commit() }
        Host.waitFor("sign-in") { shadowOf(screen).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name }
        assertEquals(VpnDisconnected, VpnState.state.value)
        assertEquals("off", status())
    }

    @Test fun fastestServerRules() = runBlocking {
        val service = Robolectric.buildService(AppVpnService::class.java).create().get()
        val prefs = service.getSharedPreferences("sel", 0)
        val config = AuthApi.request("/api/v1/c", null, Host.account(email)).getJSONArray("servers")
        val listed = (0 until config.length()).map { Server.fromJson(config.getJSONObject(it)) }
        // The socket is closed at once, leaving a just-released local port, so the Dead server
        // placed there gets no echo.
        val deadPort = DatagramSocket().use { it.localPort }
        val dead = Server(9, "vless", "Dead", "XX", "127.0.0.1", deadPort, 0)
        val all = listed + dead
        suspend fun ids() = findFastestServer(all, ServiceWrapper(service), emptySet(), "udp").map { it.id }
        // A remembered best that answers stays first; the rest are not probed, in region order.
        prefs.edit().putInt("best_udp", 3).commit()
        // Dead's last constructor argument is 0, which puts it ahead of Amsterdam (region 1) and
        // Frankfurt (region 2); the dns_tunnel server 4 is not in the result.
        assertEquals(listOf(3, 9, 2, 1), ids())
        // A remembered best that is silent: all are probed, the silent one dropped, the best stored.
        prefs.edit().putInt("best_udp", 9).commit()
        // When all are probed, the order follows echo delay: Amsterdam at 10 ms, Paris at 60,
        // Frankfurt at 150. Dead times out and is left out.
        assertEquals(listOf(2, 3, 1), ids())
        assertEquals(2, prefs.getInt("best_udp", -1))
        prefs.edit().clear().commit()
        // With prefs cleared and only the silent server listed, nothing answers, so the result is
        // empty and no best is written.
        assertEquals(emptyList<Server>(), findFastestServer(listOf(dead), ServiceWrapper(service), emptySet(), "udp"))
        assertFalse(prefs.contains("best_udp"))
    }
}
