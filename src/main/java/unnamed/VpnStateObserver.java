/*
 * Renders VPN state into MainActivity. With kind 0 it takes a VpnStatus and updates the power
 * button, status text, description, colours and icon, then refreshes stats; with any other kind it
 * passes VpnStats straight to updateStats. A login_required error instead marks the VPN
 * disconnected and opens the login screen. Equality and hashing go through createRenderer, so two
 * observers compare equal when their renderer references do.
 */
package unnamed;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braratro.vpn.LoginActivity;
import com.braratro.vpn.MainActivity;
import com.braratro.vpn.ui.PowerButtonView;

import site.netstack.nexton.R;

public final class VpnStateObserver implements Observer {
    /**
     * 0 selects status rendering; every other value selects stats rendering.
     */
    public final byte kind;
    public final MainActivity activity;

    public VpnStateObserver(MainActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                VpnStatus vpnStatus = (VpnStatus) value;
                boolean isError = vpnStatus instanceof VpnError;
                VpnDisconnected vpnDisconnected = VpnDisconnected.INSTANCE;
                VpnConnected vpnConnected = VpnConnected.INSTANCE;
                // Stops rendering here: the global state becomes disconnected, the menu is
                // updated, and LoginActivity is started.
                if (isError && Checks.areEqual(((VpnError) vpnStatus).code, "login_required")) {
                    VpnState.set(vpnDisconnected);
                    mainActivity.updateMenu();
                    mainActivity.startActivity(new Intent(mainActivity, LoginActivity.class));
                    return;
                }
                // Groups as (error with a code) or connected, so either refreshes the account; a
                // connecting or disconnected state does not.
                if (isError && ((VpnError) vpnStatus).code != null || Checks.areEqual(vpnStatus, vpnConnected)) {
                    mainActivity.refreshAccount();
                }
                PowerButtonView powerButtonView = mainActivity.power;
                if (powerButtonView == null) {
                    // The activity's views are filled in later; reaching this before they exist
                    // throws through Checks.
                    Checks.throwUninitialized("power");
                    throw null;
                }
                // Connected maps to ON, VpnConnecting to CONNECTING, and every other status to
                // OFF.
                powerButtonView.setState(Checks.areEqual(vpnStatus, vpnConnected) ? PowerState.ON : vpnStatus instanceof VpnConnecting ? PowerState.CONNECTING : PowerState.OFF);
                TextView textView = mainActivity.status;
                if (textView == null) {
                    Checks.throwUninitialized("status");
                    throw null;
                }
                String text;
                // Text per status: the off string, the connecting state's own text, the on string,
                // or the error message; an unknown status throws UnmatchedBranchException.
                if (Checks.areEqual(vpnStatus, vpnDisconnected)) {
                    text = mainActivity.getString(R.string.status_off);
                } else if (vpnStatus instanceof VpnConnecting) {
                    text = ((VpnConnecting) vpnStatus).text;
                } else if (Checks.areEqual(vpnStatus, vpnConnected)) {
                    text = mainActivity.getString(R.string.status_on);
                } else {
                    if (!isError) {
                        throw new UnmatchedBranchException();
                    }
                    text = ((VpnError) vpnStatus).message;
                }
                textView.setText(text);
                View view = mainActivity.power;
                if (view == null) {
                    Checks.throwUninitialized("power");
                    throw null;
                }
                String description;
                // Connect while disconnected or failed, disconnect while connecting or connected.
                if ((vpnStatus instanceof VpnDisconnected) || (vpnStatus instanceof VpnError)) {
                    description = mainActivity.getString(R.string.connect);
                } else {
                    description = mainActivity.getString(R.string.disconnect);
                }
                view.setContentDescription(description);
                TextView textView2 = mainActivity.status;
                if (textView2 == null) {
                    Checks.throwUninitialized("status");
                    throw null;
                }
                PowerButtonView powerButtonView2 = mainActivity.power;
                if (powerButtonView2 == null) {
                    Checks.throwUninitialized("power");
                    throw null;
                }
                // Text colour and, below, the icon tint both take the power button's accent
                // colour, read after its state was set above.
                textView2.setTextColor(powerButtonView2.getAccentColor());
                ImageView imageView = mainActivity.statusIcon;
                if (imageView == null) {
                    Checks.throwUninitialized("statusIcon");
                    throw null;
                }
                PowerButtonView powerButtonView3 = mainActivity.power;
                if (powerButtonView3 == null) {
                    Checks.throwUninitialized("power");
                    throw null;
                }
                imageView.setImageTintList(ColorStateList.valueOf(powerButtonView3.getAccentColor()));
                ImageView imageView2 = mainActivity.statusIcon;
                if (imageView2 == null) {
                    Checks.throwUninitialized("statusIcon");
                    throw null;
                }
                // Full opacity only when connected, otherwise 0.85.
                imageView2.setAlpha(Checks.areEqual(vpnStatus, vpnConnected) ? 1.0f : 0.85f);
                // A status change also redraws the stats from the current VpnState.stats value.
                mainActivity.updateStats(VpnState.stats.getValue());
                return;
            default:
                // Values that are not VpnStats fail with ClassCastException.
                VpnStats stats = (VpnStats) value;
                mainActivity.updateStats(stats);
                return;
        }
    }

    /**
     * Describes the bound render method, renderStatus or renderStats on this activity, for
     * equality and hashing.
     */
    public final MethodReference createRenderer() {
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                return new MethodReference(mainActivity, "renderStatus", "renderStatus(Lcom/braratro/vpn/service/VpnStatus;)V");
            default:
                return new MethodReference(mainActivity, "renderStats", "renderStats(Lcom/braratro/vpn/service/VpnStats;)V");
        }
    }

    @Override
    public final boolean equals(Object obj) {
        switch (this.kind) {
            case 0:
                // Both branches are the same: equal when the other is a VpnStateObserver whose
                // renderer reference is equal.
                return (obj instanceof Observer) && (obj instanceof VpnStateObserver) && createRenderer().equals(((VpnStateObserver) obj).createRenderer());
            default:
                return (obj instanceof Observer) && (obj instanceof VpnStateObserver) && createRenderer().equals(((VpnStateObserver) obj).createRenderer());
        }
    }

    @Override
    public final int hashCode() {
        switch (this.kind) {
            case 0:
                // Hashes the same renderer reference that equals compares, keeping the two
                // consistent.
                return createRenderer().hashCode();
            default:
                return createRenderer().hashCode();
        }
    }
}
