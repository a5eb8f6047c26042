package unnamed;

import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;

/** Hands Back to the newest enabled callback; returns false when none takes it. */
public final class BackDispatcher {
    public final ArrayList<MenuState> callbacks = new ArrayList<>();

    public final void addCallback(LifecycleOwner owner, MenuState callback) {
        callbacks.add(callback);
    }

    public final boolean onBackPressed() {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            MenuState callback = callbacks.get(i);
            if (callback.enabled) {
                callback.handleOnBackPressed();
                return true;
            }
        }
        return false;
    }
}
