package unnamed;

import android.view.View;
import android.view.WindowInsets;

/**
 * Kind 16 takes the notification permission's answer: either way there is nothing to do, the
 * notifications simply show or not. Kind 17 pads the side menu below and above the system bars.
 */
public final class SimpleHandler implements Observer, View.OnApplyWindowInsetsListener {
    public final byte kind;

    public SimpleHandler(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object granted) {
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        view.setPadding(view.getPaddingLeft(), insets.getSystemWindowInsetTop(),
                view.getPaddingRight(), insets.getSystemWindowInsetBottom());
        return insets;
    }
}
