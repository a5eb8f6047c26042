/*
 * Holds one mutable Context reference in a public field.
 */
package unnamed;

import android.content.Context;

public class ReceiverContext {
    public Context context;
}
