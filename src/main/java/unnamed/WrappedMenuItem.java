/*
 * A MenuItem subtype that adds no members of its own.
 */
package unnamed;

import android.view.MenuItem;

public interface WrappedMenuItem extends MenuItem {
}
