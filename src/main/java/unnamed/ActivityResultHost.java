/*
 * Exposes a host activity, its lifecycle callback and result delivery, and collects resolution
 * callbacks added to it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public interface ActivityResultHost {
    void addCallback(ResolutionCallback callback);

    LifecycleCallback getLifecycleCallback();

    Activity getActivity();

    void onActivityResult(int i, Intent intent);
}
