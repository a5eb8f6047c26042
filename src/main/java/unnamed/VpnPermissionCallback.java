/*
 * Handles the VPN permission result: a Boolean.TRUE result starts AppVpnService from the activity,
 * while false, null or any other value does nothing.
 */
package unnamed;

import android.content.Intent;

import com.braratro.vpn.MainActivity;
import com.braratro.vpn.service.AppVpnService;

/** Starts the VPN service once the VPN permission is given. */
public final class VpnPermissionCallback implements Observer {
    public final MainActivity activity;

    public VpnPermissionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object granted) {
        // Calling equals on Boolean.TRUE means a null result is simply false and never throws.
        if (Boolean.TRUE.equals(granted)) {
            activity.startService(new Intent(activity, AppVpnService.class));
        }
    }
}
