package unnamed;

import java.util.ArrayList;

/** The result launchers of one screen, found again by request code when a result comes back. */
public final class ResultRegistry {
    public final ArrayList<ResultLauncher> launchers = new ArrayList<>();
    public Object handler;

    public final void deliver(int requestCode, Object result) {
        for (ResultLauncher launcher : launchers) {
            if (launcher.requestCode == requestCode) {
                launcher.callback.onChanged(result);
            }
        }
    }
}
