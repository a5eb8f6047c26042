/*
 * Resources subclass built over another instance's assets, display metrics and configuration.
 */
package unnamed;

import android.content.res.Resources;

public class ThemedResources extends Resources {
    public ThemedResources(Resources base) {
        super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
    }
}
