package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.braratro.vpn.LoginActivity
import com.braratro.vpn.MainActivity
import com.braratro.vpn.service.AppVpnService
import kotlinx.coroutines.launch
import site.netstack.nexton.R

/** The main screen's buttons: 0 menu Log in, 1 Contact, 2 Log out, 3 power, 4 opens the menu, 5 the scrim closes it. */
class ClickListener(private val activity: MainActivity, private val kind: Byte) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind.toInt()) {
            0 -> activity.startActivity(Intent(activity, LoginActivity::class.java))
            1 -> activity.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.contact_email))))
            2 -> {
                val account = activity.getSharedPreferences("account", Context.MODE_PRIVATE)
                account.getString("token", null)?.let { token -> LifecycleScopes.of(activity).launch { vpnAction(2, token) } }
                account.edit().clear().apply()
                activity.accountPlan = null
                activity.updateMenu()
            }
            // While connected or connecting the button disconnects; otherwise the VPN permission
            // is asked for, and the service starts once it is given.
            3 -> if (VpnState.state.value is VpnConnected || VpnState.state.value is VpnConnecting) {
                activity.startService(Intent(activity, AppVpnService::class.java).setAction(AppVpnService.ACTION_STOP))
            } else {
                activity.vpnPermissionLauncher.launch(null)
            }
            4 -> activity.setMenuOpen(true)
            else -> activity.setMenuOpen(false)
        }
    }
}
