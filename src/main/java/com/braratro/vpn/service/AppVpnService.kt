/*
 * Runs one VPN session at a time as a coroutine in a service-wide scope. onStartCommand either
 * launches connect or calls stop. connect reads the saved token, fetches or reloads the server
 * list, starts the core controller, publishes state through VpnState and then loops. stop cancels
 * and joins that coroutine before calling vpnAction and stopSelf, and handle clears the core,
 * server and stats. checkPlan needs the token that connect sets, and the static instance lets
 * probeDelays reach the running service's activeServer.
 */
package com.braratro.vpn.service

import android.app.Notification
import android.content.Intent
import android.net.VpnService
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import libv2ray.Libv2ray
import org.json.JSONArray
import org.json.JSONObject
import site.netstack.nexton.R
import unnamed.ApiException
import unnamed.AuthApi
import unnamed.Server
import unnamed.ServiceWrapper
import unnamed.StateConstants
import unnamed.StatusClient
import unnamed.TrafficSpeedSampler
import unnamed.V2RayCallbackHandler
import unnamed.VpnConnected
import unnamed.VpnConnecting
import unnamed.VpnDelayProbe
import unnamed.VpnDisconnected
import unnamed.VpnError
import unnamed.VpnState
import unnamed.VpnStats
import unnamed.VpnStatus
import unnamed.findFastestServer
import unnamed.pingLatencyUDP
import unnamed.vpnAction

/**
 * The VPN connection. A start loads the server list (kept as c.bin), picks the fastest server,
 * starts the core and then samples traffic, probes the delay and sends heartbeats until stopped.
 */
class AppVpnService : VpnService() {
    /**
     * SupervisorJob keeps one failing coroutine, such as the sampler or a stop, from cancelling
     * the scope's other coroutines; onDestroy cancels all of them.
     */
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Set only after connect finds a token, which is why stop checks isInitialized before using
     * it.
     */
    lateinit var heartbeat: StatusClient
    private lateinit var token: String
    /**
     * Volatile because probeDelays reads it on whatever thread calls it, while connect and handle
     * write it.
     */
    @Volatile var activeServer: Server? = null
    var socksPort = 10808
    /**
     * The running connect job; while it is active, further start intents are ignored.
     */
    private var session: Job? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A stop intent stops even when no session runs; START_NOT_STICKY keeps the system from
        // restarting the service after it is killed.
        if (intent?.action == ACTION_STOP) stop(VpnDisconnected)
        else if (session?.isActive != true) session = scope.launch { connect() }
        return START_NOT_STICKY
    }

    /**
     * coroutineScope makes the sampler a child of the session, so cancelling the session also ends
     * sampling.
     */
    private suspend fun connect() = coroutineScope {
        VpnState.set(VpnConnecting(getString(R.string.status_connecting)))
        token = getSharedPreferences("account", MODE_PRIVATE).getString("token", null)
            ?: return@coroutineScope handleFailure("login_required")
        heartbeat = StatusClient(token)
        // Only ApiException becomes a failure status; its code, such as "network", picks the
        // message in handleFailure.
        val servers = try { loadServers() } catch (e: ApiException) { return@coroutineScope handleFailure(e.code) }
        val server = findFastestServer(servers, ServiceWrapper(this@AppVpnService), emptySet(), "udp").firstOrNull()
            ?: return@coroutineScope handleFailure("no_servers")
        activeServer = server
        val controller = Libv2ray.newCoreController(V2RayCallbackHandler())
        // The core is started before it is published in StateConstants, where handle later finds
        // it to stop it.
        controller.startLoop(coreConfig(server))
        StateConstants.coreController = controller
        VpnState.stats.value = VpnStats(countryCode = server.country, locationLabel = server.name)
        VpnState.set(VpnConnected)
        startForeground(1, Notification.Builder(this@AppVpnService, "vpn").setSmallIcon(R.drawable.ic_status)
            .setContentTitle(getString(R.string.status_on)).setContentText(server.name).build())
        launch { TrafficSpeedSampler(this).run() }
        // Each pass probes up to PROBE_TRIES times and then waits 30 seconds; delay throws on
        // cancellation, which ends the loop.
        while (isActive) {
            VpnDelayProbe(PROBE_TRIES, this@AppVpnService).run(this)
            delay(HEARTBEAT_MS)
        }
    }

    /** The server list from the API, kept in c.bin; the kept one serves while no API server answers. */
    private suspend fun loadServers(): List<Server> {
        val file = File(filesDir, "c.bin")
        val config = try {
            // A successful answer overwrites c.bin before it is parsed.
            AuthApi.request("/api/v1/c", null, token).also { file.writeText(it.toString()) }
        } catch (e: ApiException) {
            // The kept list is used only for a "network" failure with an existing file; any other
            // code, such as "http_401", is rethrown.
            if (e.code != "network" || !file.exists()) throw e
            JSONObject(file.readText())
        }
        val list = config.getJSONArray("servers")
        return (0 until list.length()).map { Server.fromJson(list.getJSONObject(it)) }
    }

    /**
     * Builds one SOCKS inbound on socksPort and one outbound tagged "proxy" from the server's
     * type, address and port.
     */
    private fun coreConfig(server: Server) = JSONObject()
        .put("inbounds", JSONArray().put(JSONObject().put("tag", "socks").put("protocol", "socks").put("port", socksPort)))
        .put("outbounds", JSONArray().put(JSONObject().put("tag", "proxy").put("protocol", server.type)
            .put("settings", JSONObject().put("address", server.address).put("port", server.port))))
        .toString()

    /** Why the API refused a heartbeat: its error code, "trial_used", or null when the profile doesn't say. */
    suspend fun checkPlan(): String? = try {
        val plan = AuthApi.fetchProfile(token)
        // Plan "none" with trial "used" gives "trial_used"; plan "paid" gives null whatever the
        // trial says.
        if (plan.planType != "paid" && plan.trialState == "used") "trial_used" else null
    } catch (e: ApiException) {
        e.code
    }

    /** Stops the VPN and shows the error. */
    fun handleFailure(code: String) {
        // Unknown codes are shown inside vpn_error, e.g. "http_500"; "no_plan" and "trial_used"
        // share one message.
        stop(VpnError(code, when (code) {
            "login_required" -> getString(R.string.vpn_login_required)
            "no_plan", "trial_used" -> getString(R.string.vpn_no_plan)
            "network" -> getString(R.string.err_network)
            else -> getString(R.string.vpn_error, code)
        }))
    }

    /** Sends "off", stops the core, then shows the final status. */
    private fun stop(status: VpnStatus) = scope.launch {
        // Joining waits for connect to end; when connect itself called handleFailure, the join
        // ends once connect returns.
        session?.cancelAndJoin()
        if (::heartbeat.isInitialized) vpnAction(0, heartbeat)
        vpnAction(1, this@AppVpnService)
        VpnState.set(status)
        // Last step, since onDestroy cancels scope and with it this coroutine.
        stopSelf()
    }

    /** Stops the core and forgets the session's server and stats. */
    fun handle() {
        StateConstants.coreController?.let { if (it.isRunning) it.stopLoop() }
        StateConstants.coreController = null
        activeServer = null
        VpnState.stats.value = VpnStats()
        stopForeground(STOP_FOREGROUND_REMOVE)
    }

    override fun onDestroy() {
        scope.cancel()
        // Clears the reference only if no newer service has replaced it.
        if (instance === this) instance = null
        super.onDestroy()
    }

    companion object {
        const val ACTION_STOP = "site.netstack.nexton.STOP"
        const val HEARTBEAT_MS = 30_000L
        const val PROBE_TRIES = 2

        @Volatile private var instance: AppVpnService? = null

        /** Pings the active server up to [mode] times: null once it answers, else the error to report. */
        @JvmStatic fun probeDelays(mode: Int): VpnError? {
            val service = instance ?: return null
            val server = service.activeServer ?: return null
            // A mode of 0 or below still pings once; with mode 2, the first positive result
            // returns null and two non-positive ones give server_unreachable.
            repeat(maxOf(1, mode)) { if (pingLatencyUDP(server) > 0) return null }
            return VpnError("server_unreachable", service.getString(R.string.vpn_error, "server_unreachable"))
        }
    }
}
