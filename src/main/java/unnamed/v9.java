/*
 * Holds a Handler and a list of u9 in public mutable fields.
 */
package unnamed;

import android.os.Handler;

import java.util.List;

public class v9 {
    public Handler g;
    public List<u9> i;
}
