package com.braratro.vpn.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Fullscreen backdrop: a pure canvas "holographic globe" — a dot-matrix sphere with continent-like
 * clusters, a soft glow and a few faint rings over a vertical gradient, drawn as a dot field rather
 * than a 3D mesh. {@link #setFocusY} moves the globe centre vertically. onDraw allocates nothing.
 */
public final class GlobeBackgroundView extends View {

    /**
     * Scale factor from px to dp; dot spacing, dot size and ring stroke are all multiplied by it.
     */
    public final float density;

    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bgPaint = new Paint();

    /**
     * Set only through setFocusY; computeCy reads it.
     */
    public float cy = -1f;      // globe centre y; <=0 => fall back to 45% of the view height

    {
        density = getResources().getDisplayMetrics().density;
        dotPaint.setColor(0xFFA9C4DD);          // soft blue-grey dots
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(1.2f * density);
    }

    public GlobeBackgroundView(Context context) {
        this(context, null);
    }

    public GlobeBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final float getFocusY() {
        return cy;
    }

    /** Move the globe focus (centre) vertically (px); a value <= 0 restores the default position. */
    public final void setFocusY(float y) {
        cy = y;
        // The glow gradient is centred on computeCy(), so it must be rebuilt whenever the focus
        // moves.
        updateShaders();
        invalidate();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Both gradients depend on width and height, so they are rebuilt on every resize.
        updateShaders();
    }

    public final float computeCy() {
        return cy > 0f ? cy : getHeight() * 0.45f;
    }

    public final void updateShaders() {
        // Before layout the width is 0, and a RadialGradient with radius 0 throws, so shader setup
        // waits for onSizeChanged.
        if (getWidth() == 0) return;
        // Deep navy vertical gradient behind everything.
        bgPaint.setShader(new LinearGradient(
                0, 0, 0, getHeight(),
                new int[]{0xFF0B1A33, 0xFF173A6B, 0xFF12305A, 0xFF0A1730},
                new float[]{0f, 0.42f, 0.7f, 1f},
                Shader.TileMode.CLAMP));
        // Soft central glow behind the sphere (fully transparent at the edges).
        glowPaint.setShader(new RadialGradient(
                getWidth() / 2f, computeCy(), getWidth() * 0.75f,
                new int[]{0x8C4F7FB5, 0x332D5B99, 0}, new float[]{0f, 0.55f, 1f},
                Shader.TileMode.CLAMP));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        final float w = getWidth();
        final float h = getHeight();
        canvas.drawRect(0, 0, w, h, bgPaint);
        canvas.drawRect(0, 0, w, h, glowPaint);

        final float cx = w / 2f;
        final float cy = computeCy();
        // Sphere radius is based on the larger dimension; only dots inside the view are drawn.
        final float radius = Math.max(w, h) * 0.62f;
        final float step = 9f * density;            // dot spacing

        // Simple synthesized landmask (continent-like clusters) modulating dot size/brightness.
        float top = cy - radius;
        // The grid scans the sphere's bounding square; points outside the disc or outside the view
        // are skipped below.
        for (float py = top; py < cy + radius; py += step) {
            for (float px = cx - radius; px < cx + radius; px += step) {
                float nx = (px - cx) / radius;
                float ny = (py - cy) / radius;
                float d2 = nx * nx + ny * ny;
                if (d2 >= 1f || px < 0 || px > w || py < 0 || py > h) continue;
                float nz = (float) Math.sqrt(1f - d2);          // >0 => front hemisphere
                // Multi-frequency noise -> irregular, isolated land masses (not a continuous band).
                float land = (float) Math.cos(6.1f * ny - 1.7f * nx) * (float) Math.sin(7.3f * nx + 2.1f * nz)
                        + 0.6f * (float) Math.sin(4.2f * (nx + ny));
                if (land <= 0.15f) continue;                    // ocean: skip (sparse landmask)
                // Depth-shade: dots grow and brighten toward the globe horizon.
                float depth = 1f - nz;                         // 0 at center -> 1 at horizon
                // Alpha goes from 0.10 at the centre to the 0.5 cap, which is reached once depth
                // passes about 0.89. That is 25 to 127 out of 255.
                float alpha = 0.10f + depth * 0.45f;
                if (alpha > 0.5f) alpha = 0.5f;
                dotPaint.setAlpha((int) (alpha * 255));
                // Dot radius grows from 0.9 dp at the centre to 1.8 dp at the horizon.
                canvas.drawCircle(px, py, (0.9f + depth * 0.9f) * density, dotPaint);
            }
        }

        // A few faint concentric rings hint at the sphere geometry.
        float ringCy = computeCy();
        for (int i = 1; i < 5; i++) {
            // setColor resets alpha to opaque, so setAlpha must follow it.
            ringPaint.setColor(0xFF8FB0D0);
            // For i = 1 to 4 the alpha is 27, 20, 13 and 6; the floor of 6 keeps the outermost
            // ring visible.
            ringPaint.setAlpha(Math.max(6, 34 - i * 7));
            // Ring radii run from 0.41 to 0.74 of the view width.
            canvas.drawCircle(cx, ringCy, w * (0.30f + i * 0.11f), ringPaint);
        }
    }
}
