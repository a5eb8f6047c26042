/*
 * Holds a binder and a string in the public mutable fields b and c.
 */
package unnamed;

import android.os.IBinder;

public class j90 {
    public IBinder b;
    public String c;
}
