package unnamed;

import android.view.View;

import com.braratro.vpn.MainActivity;

/** After the menu's closing animation: kind 0 hides the scrim, kind 1 the panel. */
public final class AnimationEndAction implements Runnable {
    public final MainActivity activity;
    public final byte kind;

    public AnimationEndAction(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        (kind == 0 ? activity.menuScrim : activity.menuPanel).setVisibility(View.GONE);
    }
}
