/*
 * Recomputes the globe's vertical focus from window positions on each layout change of the watched
 * view.
 */
package unnamed;

import android.view.View;

import com.braratro.vpn.ui.GlobeBackgroundView;

/** Keeps the globe's centre on the power button's centre whenever the button is laid out. */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final GlobeBackgroundView globe;

    public LayoutChangeListener(GlobeBackgroundView globe) {
        this.globe = globe;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int[] button = new int[2];
        int[] background = new int[2];
        view.getLocationInWindow(button);
        globe.getLocationInWindow(background);
        // The window positions give the button's top relative to the globe, plus half its height:
        // button at 500, globe at 100 and height 120 give a focus of 460.
        globe.setFocusY(button[1] - background[1] + view.getHeight() / 2f);
    }
}
