/*
 * Holds a uj in field t; method t takes request code, result code and intent.
 */
package unnamed;

import android.content.Intent;

public class ij {
    public uj t;

    public void t(int requestCode, int resultCode, Intent data) {
    }
}
