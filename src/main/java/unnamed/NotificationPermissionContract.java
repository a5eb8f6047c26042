package unnamed;

import android.view.View;
import android.view.WindowInsets;

/** Kind 15 puts the system bars' insets on the sign-in screen as padding; require fails with a message. */
public final class NotificationPermissionContract implements View.OnApplyWindowInsetsListener {
    public final byte kind;

    public NotificationPermissionContract(byte kind) {
        this.kind = kind;
    }

    public static void require(String message) {
        throw new IllegalStateException(message);
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        return new PaddingInsetsListener(0).onApplyWindowInsets(view, insets);
    }
}
