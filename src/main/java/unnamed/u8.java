/*
 * Static helpers: h takes a Context; k takes a Java name and returns a string.
 */
package unnamed;

import android.content.Context;

public final class u8 {
    public static void h(Context context) {
    }

    public static String k(String javaName) {
        throw new UnsupportedOperationException();
    }
}
