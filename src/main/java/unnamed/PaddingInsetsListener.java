package unnamed;

import android.view.View;
import android.view.WindowInsets;

/** The view keeps its own padding and adds the system bars' insets to it. */
public final class PaddingInsetsListener implements View.OnApplyWindowInsetsListener {
    public final int padding;

    public PaddingInsetsListener(int padding) {
        this.padding = padding;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        view.setPadding(padding + insets.getSystemWindowInsetLeft(), padding + insets.getSystemWindowInsetTop(),
                padding + insets.getSystemWindowInsetRight(), padding + insets.getSystemWindowInsetBottom());
        return insets;
    }
}
