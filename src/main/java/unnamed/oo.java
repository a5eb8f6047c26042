/*
 * Holds one binder in the public mutable field a.
 */
package unnamed;

import android.os.IBinder;

public class oo {
    public IBinder a;
}
