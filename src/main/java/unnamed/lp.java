/*
 * A Binder subclass whose constructor takes a g30 and declares no fields.
 */
package unnamed;

import android.os.Binder;

public final class lp extends Binder {
    public lp(g30 source) {
    }
}
