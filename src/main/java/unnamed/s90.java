/*
 * A Binder subclass whose constructor takes a g30 and a kind byte.
 */
package unnamed;

import android.os.Binder;

public final class s90 extends Binder {
    public s90(g30 source, byte kind) {
    }
}
