/*
 * Holds one Context in the static mutable field c.
 */
package unnamed;

import android.content.Context;

public final class zd0 {
    public static Context c;
}
