/*
 * Robolectric tests of the main screen: its start state, the side menu, the plan row, token
 * refusal, log-in and log-out from the menu, the contact mail and how each VPN status renders.
 * Host.reset gives each test a disconnected status and fresh stats; start builds a fully set-up
 * activity. The helpers run the main looper: idle advances it one second, resume pauses and
 * resumes so the screen fetches the profile again, and planShows polls until the plan row shows
 * the given text.
 */
package com.braratro.vpn

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import com.braratro.vpn.ui.GlobeBackgroundView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import site.netstack.nexton.R
import unnamed.*
import java.io.File
import java.text.DateFormat
import java.time.Duration
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var run: ActivityController<MainActivity>
    /**
     * A getter, so it reads the current controller's activity each time; it throws if used before
     * start.
     */
    private val screen get() = run.get()

    @Before fun setUp() = Host.reset()

    // A screen left started would take the next test's status changes.
    @After fun tearDown() { if (::run.isInitialized) run.close() }

    private fun start(): MainActivity { run = Robolectric.buildActivity(MainActivity::class.java).setup(); return screen }
    /**
     * idleFor also moves the looper clock on by a second, so posts delayed within that time run
     * too.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    /**
     * Pausing and resuming reruns onResume, which these tests rely on to make the screen fetch the
     * profile again.
     */
    private fun resume() = run.pause().resume()
    /**
     * An older text still showing keeps it polling until the new text arrives or the wait times
     * out.
     */
    private fun planShows(text: String) = Host.waitFor(text) { screen.menuPlan.visibility == View.VISIBLE && screen.menuPlan.text.toString() == text }
    private fun <T : View> v(id: Int): T = screen.findViewById<T>(id)!!
    /**
     * Takes the next started intent from the shadow and consumes it, so each call sees a new
     * launch.
     */
    private fun started() = shadowOf(screen).nextStartedActivity
    private fun prefs() = screen.getSharedPreferences("account", 0)
    private fun loggedOut() {
        assertEquals("not logged in", screen.menuEmail.text.toString())
        assertEquals(View.VISIBLE, screen.menuLogin.visibility)
        assertEquals(View.GONE, screen.menuLogout.visibility)
        assertEquals(View.GONE, screen.menuPlan.visibility)
    }

    @Test fun appStartShowsOffAndAsksForNotifications() {
        val a = start()
        assertNotNull(a.getSystemService(NotificationManager::class.java)!!.getNotificationChannel("vpn"))
        idle()
        assertEquals("off", a.status.text.toString())
        assertEquals(PowerState.OFF, a.power.state)
        assertEquals(a.power.accentColor, a.status.currentTextColor)
        // single() fails unless the last request asked for exactly this one permission.
        assertEquals("android.permission.POST_NOTIFICATIONS", shadowOf(a).lastRequestedPermission.requestedPermissions.single())
        val globe = v<GlobeBackgroundView>(R.id.background)
        assertTrue(a.power.height > 0)
        // The globe's focus must be the button's centre in globe coordinates, within one pixel:
        // with content top 100, button top 200 and height 160, focusY is 100 + 200 + 80 = 380.
        assertEquals(a.power.top + v<View>(R.id.content).top + a.power.height / 2f, globe.focusY, 1f)
    }

    @Test fun menuOpensAndClosesByScrimAndBack() {
        val a = start()
        // Opening must show the scrim and the panel and enable menuState; closed() checks that all
        // three are reversed.
        fun open() {
            v<View>(R.id.menuButton).performClick(); idle()
            assertEquals(View.VISIBLE, a.menuScrim.visibility)
            assertEquals(View.VISIBLE, a.menuPanel.visibility)
            assertTrue(a.menuState.enabled)
        }
        fun closed() {
            idle()
            assertEquals(View.GONE, a.menuScrim.visibility)
            assertEquals(View.GONE, a.menuPanel.visibility)
            assertFalse(a.menuState.enabled)
        }
        open()
        loggedOut()
        assertEquals("Version 1.2.0", v<android.widget.TextView>(R.id.menuVersion).text.toString())
        a.menuScrim.performClick(); closed()
        open()
        // With the menu open, back only closes it; a second back, with the menu closed, finishes
        // the activity.
        a.onBackPressed(); closed()
        assertFalse(a.isFinishing)
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }

    @Test fun planRowFollowsTheProfileOnEachResume() {
        val email = Host.newEmail()
        val token = Host.signIn(email)
        val a = start()
        val label = a.getColor(R.color.stat_label)
        // A new account starts with an unstarted free trial of 1000 MB and 60 minutes.
        planShows("Free trial: 1000 MB, 60 min (not started)")
        assertEquals(email, a.menuEmail.text.toString())
        assertEquals(View.GONE, a.menuLogin.visibility)
        assertEquals(View.VISIBLE, a.menuLogout.visibility)
        assertEquals(label, a.menuPlan.currentTextColor)
        // Reporting the tunnel as on starts the trial, so the next resume shows the allowance left
        // rather than not started.
        runBlocking { StatusClient(token).sendStatus("on", 1, null, 0) }
        resume(); planShows("Trial left: 1000 MB, 60 min")
        // until is in seconds, now plus 30 days of 86,400 s; the expected text multiplies it by
        // 1000 for Date and formats it with the medium date format.
        val until = System.currentTimeMillis() / 1000 + 86_400 * 30
        Host.api.makePaid(email, until)
        resume(); planShows("Paid until " + DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(until * 1000)))
        // A paid-until of 1 s past the epoch is long over, so the row falls back to No plan in a
        // warning colour that differs from the label colour read above.
        Host.api.makePaid(email, 1)
        resume(); planShows("No plan")
        assertEquals(0xFFFFB547.toInt(), a.menuPlan.currentTextColor)
        Host.api.endTrial(email)
        resume(); planShows("Free trial used")
    }

    @Test fun refusedTokenWipesTheAccountAndConfig() {
        for (revoke in listOf<(String) -> Unit>({ Host.api.disable(it) }, { prefs().edit().putString("token", "unknown").commit() })) {
            val email = Host.newEmail()
            Host.signIn(email)
            start()
            planShows("Free trial: 1000 MB, 60 min (not started)")
            val config = File(screen.filesDir, "c.bin").apply { writeText("{}") }
            revoke(email)
            resume()
            // The wipe follows the resume's refused profile request, so the test polls until the
            // preferences are empty.
            Host.waitFor("wiped") { prefs().all.isEmpty() }
            assertFalse(config.exists())
            loggedOut()
        }
    }

    @Test fun menuLogInOpensSignInThenShowsTheAccount() {
        val a = start()
        a.menuLogin.performClick()
        val intent = started()
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        val email = Host.newEmail()
        Host.account(email)
        // The launched intent builds the sign-in screen; once it finishes, a resume makes the main
        // screen show the stored account.
        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        login.emailField.setText(email)
        login.passwordField.setText("password1")
        login.primaryButton.performClick()
        Host.waitFor("sign-in") { login.isFinishing }
        resume()
        planShows("Free trial: 1000 MB, 60 min (not started)")
        assertEquals(email, a.menuEmail.text.toString())
    }

    @Test fun logOutRevokesTheTokenAndClearsTheMenu() {
        val token = Host.signIn()
        val a = start()
        planShows("Free trial: 1000 MB, 60 min (not started)")
        // The menu and preferences are cleared at once, but the server learns of the revocation
        // later, hence the polling wait below.
        a.menuLogout.performClick()
        loggedOut()
        assertTrue(prefs().all.isEmpty())
        Host.waitFor("token revoked") {
            runBlocking { try { AuthApi.fetchProfile(token); false } catch (e: ApiException) { e.code == "login_required" } }
        }
    }

    @Test fun contactMailsTheAddressFromTheSettings() {
        val a = start()
        v<View>(R.id.menuContact).performClick()
        val intent = started()
        assertEquals(Intent.ACTION_SENDTO, intent.action)
        assertEquals("mailto:" + a.getString(R.string.contact_email), intent.dataString)
    }

    @Test fun eachStatusKindRenders() {
        val a = start()
        // Sets a status, runs the looper, then checks button state, status text, button
        // description and the download, upload, ping and location texts.
        fun show(s: VpnStatus, power: PowerState, text: String, action: String, vararg stats: String) {
            VpnState.set(s); idle()
            assertEquals(power, a.power.state)
            assertEquals(text, a.status.text.toString())
            assertEquals(action, a.power.contentDescription)
            assertEquals(stats.toList(), listOf(a.download, a.upload, a.ping, a.location).map { it.text.toString() })
        }
        VpnState.stats.value = VpnStats(150_000, 500, 42, "us", "New York")
        show(VpnConnecting("connecting"), PowerState.CONNECTING, "connecting", "Disconnect", "-", "-", "-", "")
        // Rates show in bits per second: 150,000 B/s × 8 = 1.2 Mbps and 500 × 8 = 4,000 = 4 Kbps;
        // ping reads 42 ms.
        show(VpnConnected, PowerState.ON, "on", "Disconnect", "1.2 Mbps", "4 Kbps", "42 ms", "\uD83C\uDDFA\uD83C\uDDF8  New York")
        // Zero download shows 0 bps, an upload of -1 and a ping of 0 show dashes, and a missing
        // location shows Locating….
        VpnState.stats.value = VpnStats(0, -1, 0); idle()
        assertEquals(listOf("0 bps", "-", "-", "Locating…"), listOf(a.download, a.upload, a.ping, a.location).map { it.text.toString() })
        // An error puts its message in the status line and returns the button to off with the
        // Connect action.
        show(VpnError("no_plan", "No plan left"), PowerState.OFF, "No plan left", "Connect", "-", "-", "-", "")
        show(VpnDisconnected, PowerState.OFF, "off", "Connect", "-", "-", "-", "")
    }
}
