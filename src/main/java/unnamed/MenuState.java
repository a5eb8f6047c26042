package unnamed;

import com.braratro.vpn.MainActivity;

/** Enabled while the side menu is open, so that Back closes it. */
public final class MenuState {
    public final MainActivity activity;
    public final byte kind;
    public boolean enabled;
    public VoidAction onEnabledChanged;

    public MenuState(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public final void handleOnBackPressed() {
        activity.setMenuOpen(false);
    }
}
