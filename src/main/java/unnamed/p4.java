/*
 * Built from an EditText and a kind byte; it declares no fields or methods.
 */
package unnamed;

import android.widget.EditText;

public class p4 {
    public p4(EditText text, byte kind) {
    }
}
