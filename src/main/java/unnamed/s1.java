/*
 * Holds an int and an Intent in the public mutable fields b and c.
 */
package unnamed;

import android.content.Intent;

public class s1 {
    public int b;
    public Intent c;
}
