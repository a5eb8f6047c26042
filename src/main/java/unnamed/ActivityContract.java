package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.VpnService;

/** Kind 1 asks for the runtime permission given as input; kind 2 asks for the VPN permission. */
public final class ActivityContract {
    public final byte kind;

    public ActivityContract(byte kind) {
        this.kind = kind;
    }

    /** Returns true when the permission is held already; null when the answer comes later. */
    public final Object launch(AppCompatHost host, Object input, int requestCode) {
        if (kind == 1) {
            String permission = (String) input;
            if (host.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                return Boolean.TRUE;
            }
            host.requestPermissions(new String[]{permission}, requestCode);
            return null;
        }
        Intent consent = VpnService.prepare(host);
        if (consent == null) {
            return Boolean.TRUE;
        }
        host.startActivityForResult(consent, requestCode);
        return null;
    }
}
