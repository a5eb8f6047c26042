package com.braratro.vpn.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import unnamed.PowerState;
import unnamed.PulseUpdateListener;
import unnamed.UnmatchedBranchException;

/**
 * The central power control: a luminous ring (sweep gradient) around a dark, glowing core with a
 * power glyph, drawn on the canvas without image assets. State drives the palette: OFF = amber/coral,
 * CONNECTING = gold sweeping arc with a pulsing halo, ON = green with a steady glow.
 */
public final class PowerButtonView extends View {

    /**
     * Change it only through setState, which also restarts or stops the animation and recolours
     * the paints.
     */
    public PowerState state = PowerState.OFF;

    public final float density;
    public final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);   // sweep gradient ring
    public final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);  // blurred ring halo
    public final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // dark core
    public final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);  // inner power glyph

    public final RectF arcRect = new RectF();
    public final Matrix rotateMatrix = new Matrix();
    /**
     * Runs from 0 to 360 over 1400 ms, linearly and without end, but only while the state is
     * CONNECTING.
     */
    public final ValueAnimator animator;

    public float centerX;
    public float centerY;
    public float radius;
    public float rotation;
    public float pulse = 1f;

    public static final int ZERO_VALUE = 0;

    {
        density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(11f * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        glowPaint.setStyle(Paint.Style.STROKE);
        glowPaint.setStrokeWidth(22f * density);
        // The blur needs the software layer set below.
        glowPaint.setMaskFilter(new BlurMaskFilter(26f * density, BlurMaskFilter.Blur.NORMAL));

        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeWidth(5f * density);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);

        // ZERO_VALUE is used as the start value here and for resetting rotation.
        animator = ValueAnimator.ofFloat(ZERO_VALUE, 360f);
        animator.setDuration(1400);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new PulseUpdateListener(this));

        // The blurred glow halo needs a software layer to render.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setClickable(true);
    }

    public PowerButtonView(Context context) {
        this(context, null);
    }

    public PowerButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setState(PowerState newState) {
        state = newState;
        if (state == PowerState.CONNECTING) {
            animator.start();
        } else {
            // Leaving CONNECTING stops the sweep and resets rotation, so the ring comes to rest at
            // its start angle.
            animator.cancel();
            rotation = ZERO_VALUE;
        }
        updateColors();
        invalidate();
    }

    public final PowerState getState() {
        return state;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        centerX = w / 2f;
        centerY = h / 2f;
        // Leaves a 34 dp margin for the blurred halo. Example: 300 px at density 2 gives 150 - 68
        // = 82 px.
        radius = Math.min(w, h) / 2f - 34f * density;
        arcRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        // Inner core: a radial gradient with a lighter spot above centre fading to a darker rim.
        int innerSpot = 0xFF263445;     // lighter spot, shifted up
        int innerFore = 0xFF141D28;     // darker rim
        innerPaint.setShader(new RadialGradient(
                centerX, centerY - radius * 0.3f, radius * 1.2f,
                innerSpot, innerFore, Shader.TileMode.CLAMP));

        // onSizeChanged is the first point where radius is positive, so colours are applied here
        // if setState came earlier.
        updateColors();
    }

    public final void updateColors() {
        // Before layout there is no centre to anchor the sweep gradient, so nothing is built.
        if (radius <= 0) return;
        final float cx = centerX;
        final float cy = centerY;
        int[] colors;
        switch (state) {
            case OFF:           // amber/coral arc (idle)
                // The first and last colours match, so there is no visible seam where the sweep
                // wraps from 360 to 0 degrees.
                colors = new int[]{0xFFFFB547, 0xFFFF6B5B, 0xFFFFB547};
                break;
            case CONNECTING:    // gold sweeping arc fading to translucent gold
                colors = new int[]{0xFFFFC857, 0x33FFC857, 0xFFFFC857};
                break;
            case ON:            // green arc (connected)
                colors = new int[]{0xFFB4EC51, 0xFF2BD2A0, 0xFFB4EC51};
                break;
            default:
                // Unreachable while PowerState has only these three values; a new value must be
                // added here and in getAccentColor.
                throw new UnmatchedBranchException();
        }
        arcPaint.setShader(new SweepGradient(cx, cy, colors, null));

        // Matching halo, a fainter wash of the active colour.
        glowPaint.setColor(getAccentColor());

        // Inner glyph mirrors the accent; when ON it takes the ring's deeper green.
        int tick = state != PowerState.ON ? getAccentColor() : 0xFF2BD2A0;
        tickPaint.setColor(tick);
    }

    public final int getAccentColor() {
        switch (state) {
            case OFF:
                return 0xFFFF8A65;
            case CONNECTING:
                return 0xFFFFC857;
            case ON:            // connected
                return 0xFF9BE15D;
            default:
                throw new UnmatchedBranchException();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Halo pulses while connecting, steady otherwise.
        float alpha = 150f * (state == PowerState.CONNECTING ? pulse : 1f);
        // setColor in updateColors overwrites alpha, so alpha is reapplied on every frame.
        glowPaint.setAlpha((int) alpha);
        canvas.drawCircle(centerX, centerY, radius, glowPaint);

        // Dark core.
        canvas.drawCircle(centerX, centerY, radius - arcPaint.getStrokeWidth() / 2f, innerPaint);

        // Gradient ring, rotated during CONNECTING by rotating the sweep shader.
        float rot = rotation - 90f;
        rotateMatrix.setRotate(rot, centerX, centerY);
        Shader shader = arcPaint.getShader();
        if (shader != null) shader.setLocalMatrix(rotateMatrix);
        canvas.drawCircle(centerX, centerY, radius, arcPaint);

        // Inner "power" glyph: an open arc with a vertical stroke through the top.
        float ir = radius * 0.30f;
        canvas.drawArc(centerX - ir, centerY - ir, centerX + ir, centerY + ir,
                -60f, 300f, false, tickPaint);
        // The stroke runs from 1.25 to 0.15 ir above centre, passing through the arc's gap.
        canvas.drawLine(centerX, centerY - ir * 1.25f, centerX, centerY - ir * 0.15f, tickPaint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                animate().scaleX(0.95f).scaleY(0.95f).setDuration(90).start();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                animate().scaleX(1f).scaleY(1f).setDuration(120).start();
                break;
        }
        // Delegating keeps click handling, which is enabled by setClickable(true).
        return super.onTouchEvent(event);
    }

    @Override
    public final void onDetachedFromWindow() {
        // The infinite animator would otherwise keep running after the view is gone.
        animator.cancel();
        super.onDetachedFromWindow();
    }
}
