package unnamed;

import android.animation.ValueAnimator;

import com.braratro.vpn.ui.PowerButtonView;

/** Each animation frame turns the power button's sweep and pulses its halo, then redraws it. */
public final class PulseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final PowerButtonView view;

    public PulseUpdateListener(PowerButtonView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float degrees = (Float) animation.getAnimatedValue();
        view.rotation = degrees;
        // Two pulses a turn, between 0.55 and 1.
        view.pulse = 0.775f + 0.225f * (float) Math.cos(Math.toRadians(degrees * 2f));
        view.invalidate();
    }
}
