/*
 * Lets a window draw behind the status and navigation bars, picking the API by platform level,
 * then makes both bars transparent.
 */
package unnamed;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

/** Lays a window out edge to edge, under transparent system bars. */
public final class Platform {

    public static void setupWindow(Window window) {
        // From API 30 setDecorFitsSystemWindows takes over; older releases need the layout-stable,
        // fullscreen and hide-navigation flags on the decor view instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false);
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }
}
